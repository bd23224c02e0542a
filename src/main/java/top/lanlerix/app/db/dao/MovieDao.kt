/*
 * Room access to t_movie: fetch one movie by id, returning null when it is absent, and insert one,
 * replacing any row with the same key.
 */
package top.lanlerix.app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import top.lanlerix.app.tmdb.beans.TmdbMovie

@Dao
interface MovieDao {

    @Query("select * from t_movie where id=:id")
    fun getSingleMovie(id: Long): TmdbMovie?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOne(tmdbMovie: TmdbMovie): Long

}
