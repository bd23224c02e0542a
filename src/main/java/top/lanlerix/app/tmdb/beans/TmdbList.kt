/*
 * One page of results with its page number and overall page and result totals.
 */
package top.lanlerix.app.tmdb.beans

data class TmdbList<T>(
    val page:Int,val total_pages:Int,val total_results:Int,val results:List<T>
) {

}
