package common

/**
 * A page that fills what it shows again when it is selected.
 */
interface Refreshable {
    fun refresh()
}
