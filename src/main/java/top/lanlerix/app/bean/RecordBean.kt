/*
 * Room entity for table t_record with one row per tracked title. The type field holds a TYPE_
 * constant, and tmdbBean carries loaded media details only in memory.
 */
package top.lanlerix.app.bean

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import top.lanlerix.app.tmdb.beans.TmdbMediaBean

@Entity(tableName = "t_record")
data class RecordBean(
    @PrimaryKey(autoGenerate = false)
    var id: Long = 0,
    var updateTime: Long,
    var progress: Long?,
    var vote: Float?,
    var type: Int,
    var movieId: Long,
    var releaseDate: String,
    var genres: String?,
    var extInfo: String,
    var mediaType: Int
) {
    /**
     * Values for the type field; a row is watched, watching or expected by storing 1, 2 or 3.
     */
    companion object {
        @Ignore
        const val TYPE_WATCHED = 1
        @Ignore
        const val TYPE_WATCHING = 2
        @Ignore
        const val TYPE_EXPECT = 3
    }

    /**
     * Not a table column, so the value is null after every load from the database until it is set
     * again.
     */
    @Ignore
    var tmdbBean: TmdbMediaBean? = null

    /**
     * Stamps updateTime with the current clock and sets mediaType to 1; type starts at 0, which
     * matches no TYPE_ constant.
     */
    @Ignore
    constructor() : this(0, System.currentTimeMillis(), null, null, 0, 0, "", "", "", 1)
}
