/*
 * Blurs a loaded image by shrinking it, running a horizontal and then a vertical box-average pass
 * over its pixels, and building a new bitmap from the result. setBlurImageByUrl passes blur to
 * ImageLoader.load as its lambda.
 */
package top.lanlerix.app.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import image.ImageLoader
import kotlin.math.max
import kotlin.math.min

/**
 * An ImageView that shows an image blurred: scaled down to a quarter, box-blurred across and
 * down, then stretched back by the view.
 */
class BlurImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    fun setBlurImageByUrl(url: String) {
        ImageLoader.load(url, this, 0) { blur(it) }
    }

    private fun blur(source: Bitmap): Bitmap {
        // Quarter size, clamped to at least 1 px: a 1000x600 source becomes 250x150, and a 3x3
        // source becomes 1x1.
        val width = max(1, source.width / 4)
        val height = max(1, source.height / 4)
        val small = Bitmap.createScaledBitmap(source, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        // Two one-dimensional passes give a square box of up to 9x9 pixels, since RADIUS is 4.
        val blurred = blurPass(blurPass(pixels, width, height, true), width, height, false)
        return Bitmap.createBitmap(blurred, width, height, Bitmap.Config.ARGB_8888)
    }

    /** Averages each channel over RADIUS pixels either side, along rows or along columns. */
    private fun blurPass(src: IntArray, width: Int, height: Int, horizontal: Boolean): IntArray {
        val out = IntArray(src.size)
        val length = if (horizontal) width else height
        val lines = if (horizontal) height else width
        for (line in 0 until lines) {
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0
                val from = max(0, i - RADIUS)
                // The window is clamped at the edges, so at i = 0 it covers 0..4 and averages 5
                // pixels, not 9.
                val to = min(length - 1, i + RADIUS)
                for (k in from..to) {
                    val c = src[if (horizontal) line * width + k else k * width + line]
                    // ushr keeps alpha unsigned, and a channel sum is at most 9 * 255, far from
                    // overflow.
                    a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                }
                val n = to - from + 1
                out[if (horizontal) line * width + i else i * width + line] =
                    ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
        return out
    }

    companion object {
        private const val RADIUS = 4
    }
}
