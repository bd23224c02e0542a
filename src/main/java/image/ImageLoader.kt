package image

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.widget.ImageView
import android.widget.Toast
import http.HttpClient
import thread.ThreadUtils
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.WeakHashMap

/**
 * Loads images into views: the placeholder shows at once, the image is fetched and decoded off
 * the main thread, and it is set only if the view is still bound to that url (rows are recycled).
 */
object ImageLoader {
    /** The url each view is bound to now; read and written on the main thread only. */
    private val boundUrls = WeakHashMap<ImageView, String>()

    /**
     * placeholder 0 clears the view while loading. transform, if given, runs on the background
     * thread before the bitmap is set.
     */
    fun load(url: String?, view: ImageView, placeholder: Int = 0, transform: ((Bitmap) -> Bitmap)? = null) {
        if (placeholder != 0) view.setImageResource(placeholder) else view.setImageDrawable(null)
        if (url.isNullOrEmpty()) {
            boundUrls.remove(view)
            return
        }
        boundUrls[view] = url
        ThreadUtils.runOnBackground {
            val bitmap = try {
                val bytes = fetch(url)
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { transform?.invoke(it) ?: it }
            } catch (e: Exception) {
                null
            }
            ThreadUtils.runOnMain {
                if (bitmap != null && boundUrls[view] == url) view.setImageBitmap(bitmap)
            }
        }
    }

    fun loadImage(url: String?, view: ImageView) {
        load(url, view)
    }

    /** Saves the image in the app's pictures folder and says where in a toast. */
    fun downloadImage(activity: Activity, url: String?) {
        val context = activity.applicationContext
        ThreadUtils.runOnBackground {
            val message = try {
                val bytes = fetch(url ?: throw IOException("no url"))
                val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
                val file = File(dir, url.substringAfterLast('/'))
                file.writeBytes(bytes)
                "Saved to ${file.absolutePath}"
            } catch (e: Exception) {
                "Download failed"
            }
            ThreadUtils.runOnMain { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
        }
    }

    private fun fetch(url: String): ByteArray {
        val connection = URL(HttpClient.tmdbUrl(url)).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            val status = connection.responseCode
            if (status !in 200..299) throw IOException("HTTP $status")
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }
}
