/*
 * Pairs an id with a cast list of any element type.
 */
package top.lanlerix.app.tmdb.beans

data class CreditBeanList<T>(
    val id:Int,val cast:List<T>
) {

}
