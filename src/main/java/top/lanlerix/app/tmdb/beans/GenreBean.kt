/*
 * Holds one genre as a numeric id paired with its name.
 */
package top.lanlerix.app.tmdb.beans

data class GenreBean(
    val id:Int,val name:String
) {

}
