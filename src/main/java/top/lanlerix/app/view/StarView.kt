/*
 * Renders a five-star rating row from a numeric score, scaling it to a 0–5 range and rounding to
 * the nearest half star. initViews inflates the star layout into this LinearLayout and sets a
 * default icon size. setScore picks a fill value per star, and setStarIcons applies the size,
 * drawable and optional tint to the five image views. setScoreWithSize replaces the size and then
 * delegates with a fixed 10-point scale.
 */
package top.lanlerix.app.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.LinearLayout
import utils.DensityUtil
import top.lanlerix.app.R
import top.lanlerix.app.databinding.AthLayStarViewBinding

class StarView : LinearLayout {

    lateinit var binding: AthLayStarViewBinding
    /**
     * Icon edge in pixels, rewritten onto every star on each setStarIcons call; initViews sets it
     * to 10dp.
     */
    private var iconSize: Int = 0
    /**
     * While null, setStarIcons leaves the stars' tint untouched and the drawables keep their own
     * colors.
     */
    private var tintColor: Int? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    /**
     * Matches by exact float equality: 1.0 is full and 0.5 is half, while anything else, such as
     * 0.75, falls to the empty icon.
     */
    private fun getStarIcon(status: Float): Int {
        return when (status) {
            1.0f -> R.drawable.ath_star_p
            0.5f -> R.drawable.ath_star_h
            else -> R.drawable.ath_star_n
        }
    }

    private fun initViews(context: Context) {
        iconSize = DensityUtil.dp2px(context, 10f)
        // Inflating with this view as root attaches the layout's children here, so bind finds the
        // five star views among them.
        binding = AthLayStarViewBinding.bind(LinearLayout.inflate(
            context,
            R.layout.ath_lay_star_view,
            this
        ))
    }

    fun setScore(score: Double, outOf: Double) {
        val scoreMax = 5.0
        // For example, score 7.3 out of 10 gives fx 3.65, which lands in the [3.25, 3.75) band and
        // shows three full stars and a half.
        val fx = score / outOf * scoreMax
        // Each band is half a star wide around a half-star step, so fx rounds to the nearest 0.5;
        // negative scores also land here, while NaN fails every comparison and falls through to
        // five full stars.
        if (fx < 0.25) {
            // 全空
            setStarIcons(0f, 0f, 0f, 0f, 0f)
        } else if (fx < 0.75) {
            setStarIcons(0.5f, 0f, 0f, 0f, 0f)
        } else if (fx < 1.25) {
            setStarIcons(1f, 0f, 0f, 0f, 0f)
        } else if (fx < 1.75) {
            setStarIcons(1f, 0.5f, 0f, 0f, 0f)
        } else if (fx < 2.25) {
            setStarIcons(1f, 1f, 0f, 0f, 0f)
        } else if (fx < 2.75) {
            setStarIcons(1f, 1f, 0.5f, 0f, 0f)
        } else if (fx < 3.25) {
            setStarIcons(1f, 1f, 1f, 0f, 0f)
        } else if (fx < 3.75) {
            setStarIcons(1f, 1f, 1f, 0.5f, 0f)
        } else if (fx < 4.25) {
            setStarIcons(1f, 1f, 1f, 1f, 0f)
        } else if (fx < 4.75) {
            setStarIcons(1f, 1f, 1f, 1f, 0.5f)
        } else {
            setStarIcons(1f, 1f, 1f, 1f, 1f)
        }
    }

    /**
     * Sizes are rewritten on every call, so a size set by setScoreWithSize reaches all five stars
     * before their icons change.
     */
    private fun setStarIcons(s1: Float, s2: Float, s3: Float, s4: Float, s5: Float) {
        binding.ivStar1.layoutParams.width = iconSize
        binding.ivStar1.layoutParams.height = iconSize
        binding.ivStar2.layoutParams.width = iconSize
        binding.ivStar2.layoutParams.height = iconSize
        binding.ivStar3.layoutParams.width = iconSize
        binding.ivStar3.layoutParams.height = iconSize
        binding.ivStar4.layoutParams.width = iconSize
        binding.ivStar4.layoutParams.height = iconSize
        binding.ivStar5.layoutParams.width = iconSize
        binding.ivStar5.layoutParams.height = iconSize
        binding.ivStar1.setImageResource(getStarIcon(s1))
        binding.ivStar2.setImageResource(getStarIcon(s2))
        binding.ivStar3.setImageResource(getStarIcon(s3))
        binding.ivStar4.setImageResource(getStarIcon(s4))
        binding.ivStar5.setImageResource(getStarIcon(s5))
        // A tint list is assigned only when a color is set; otherwise each star keeps whatever
        // tint it already had.
        if (tintColor != null) {
            val colorStateList = ColorStateList.valueOf(tintColor!!)
            binding.ivStar1.imageTintList = colorStateList
            binding.ivStar2.imageTintList = colorStateList
            binding.ivStar3.imageTintList = colorStateList
            binding.ivStar4.imageTintList = colorStateList
            binding.ivStar5.imageTintList = colorStateList
        }
    }

    /**
     * The size argument is in dp and converted to pixels, and the score is always read as out of
     * 10; for example, 8.0 gives fx 4.0 and four full stars.
     */
    fun setScoreWithSize(score: Double, iconSize: Float) {
        this.iconSize = DensityUtil.dp2px(context, iconSize)
        setScore(score, 10.0)
    }
}
