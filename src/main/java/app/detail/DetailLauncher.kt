/*
 * Opens the detail screen for a TMDB media item by starting AthenaDetailActivity with the bean
 * attached to the intent.
 */
package app.detail

import android.content.Context
import android.content.Intent
import top.lanlerix.app.android.AthenaDetailActivity
import top.lanlerix.app.tmdb.beans.TmdbMediaBean

class DetailLauncher {

    companion object {
        fun launchDetail(context: Context, tmdbMediaBean: TmdbMediaBean) {
            // 跳转到详情页
            val intent = Intent(context, AthenaDetailActivity::class.java)
                .putExtra("key_tmdb_bean", tmdbMediaBean)
            // No FLAG_ACTIVITY_NEW_TASK is set, so callers should pass an Activity context rather
            // than an application context.
            context.startActivity(intent)
        }
    }

}
