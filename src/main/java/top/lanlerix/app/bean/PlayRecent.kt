/*
 * Room entity for table t_recent holding one recently played title, with its season, episode and
 * playback progress; the caller supplies the id because it is not generated.
 */
package top.lanlerix.app.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "t_recent")
class PlayRecent(
    @PrimaryKey(autoGenerate = false)
    var id: Long,
    var mediaType: Int,
    var tmdbId: Long,
    var title: String,
    var postImg: String,
    var seasonId: Int,
    var seasonNum: Int,
    var episodeId: Int,
    var episodeNum: Int,
    var progress: Long
) {
    /**
     * Room ignores this constructor; it sets -1 for media type and all season and episode fields,
     * and zero or empty for the rest.
     */
    @Ignore
    constructor() : this(0L, -1, 0L, "", "", -1, -1, -1, -1, 0L)

    companion object
}
