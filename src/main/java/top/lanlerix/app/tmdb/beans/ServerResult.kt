/*
 * Response envelope pairing a code and message with a payload of type T.
 */
package top.lanlerix.app.tmdb.beans

data class ServerResult<T>(
    val code:Int,val msg:String,val data:T
) {

}
