/*
 * Maps a null string to empty and passes any other string through.
 */
package app.util

object StringUtils {
    fun nullToEmpty(value: String?): String {
        return value ?: ""
    }
}
