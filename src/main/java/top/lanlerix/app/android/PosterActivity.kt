/*
 * Shows a single poster full screen from the URL in the "poster_url" extra, which start() writes.
 * The download button passes that same URL to ImageLoader.downloadImage, and the back icon
 * finishes the activity.
 */
package top.lanlerix.app.android

import android.content.Context
import android.content.Intent
import android.view.View
import app.core.BaseBindingActivity
import image.ImageLoader
import top.lanlerix.app.databinding.AthenaActivityPosterBinding

class PosterActivity : BaseBindingActivity<AthenaActivityPosterBinding>() {

    override fun initViews() {
        // This is null if the extra is missing, and the null is passed unchanged to both the load
        // and the download calls.
        val posterUrl = intent.getStringExtra("poster_url")
        ImageLoader.loadImage(posterUrl, binding.photoView)
        binding.btnDownload.setOnClickListener { downloadPoster(this, posterUrl, it) }
        binding.ivBack.setOnClickListener { onBackClick(this, it) }
    }

    private fun downloadPoster(posterActivity: PosterActivity, posterUrl: String?, view: View) {
        ImageLoader.downloadImage(posterActivity, posterUrl)
    }

    private fun onBackClick(posterActivity: PosterActivity, it: View) {
        posterActivity.finish()
    }

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, PosterActivity::class.java)
            intent.putExtra("poster_url", url)
            context.startActivity(intent)
        }
    }
}
