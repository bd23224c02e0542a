/*
 * Person details kept as four plain strings with no derived values.
 */
package top.lanlerix.app.tmdb.beans

data class PersonDetailBean(
    val biography:String,val birthday:String,val place_of_birth:String,val profile_path:String
) {
}
