/*
 * Room entity for table t_history storing a searched keyword and its time. save writes the row
 * through the history DAO off the main thread.
 */
package top.lanlerix.app.bean

import android.content.Context
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import thread.ThreadUtils
import top.lanlerix.app.db.MovieDatabase

@Entity(tableName = "t_history")
data class SearchHistoryBean(
    @PrimaryKey(autoGenerate = true)
    var id: Long,
    var keyword: String,
    var time: Long
) {
    /**
     * id 0 lets Room's auto-generation assign a new key when the row is inserted.
     */
    @Ignore
    constructor() : this(0L, "", System.currentTimeMillis())

    @Ignore
    fun save(context: Context) {
        // save returns before the insert runs and reports no result or failure to the caller.
        ThreadUtils.runOnBackground {
            MovieDatabase.getInstance(context).historyDao().insertOne(this)
        }
    }
}
