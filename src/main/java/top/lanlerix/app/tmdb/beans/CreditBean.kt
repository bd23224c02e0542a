/*
 * Cast member record; getProfilePath prefixes profile_path with the fixed w185 image base URL.
 */
package top.lanlerix.app.tmdb.beans

data class CreditBean(
    val id:Int,val name:String,val original_name:String,val profile_path:String
) {
    fun getProfilePath():String = "https://image.tmdb.org/t/p/w185${profile_path}"
}
