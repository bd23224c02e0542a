/*
 * Pairs an id with generic items; hasMore always returns false.
 */
package top.lanlerix.app.tmdb.beans

data class ListDetailBean<T>(
    val id:Int,val items:List<T>
) {
    fun hasMore():Boolean = false
}
