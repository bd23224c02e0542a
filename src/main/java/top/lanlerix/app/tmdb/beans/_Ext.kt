/*
 * Each extension parses a JSON string with a new Gson into a generic wrapper of T. Because the
 * functions are inline with reified T, the anonymous TypeToken records the full parameterized
 * type, so Gson builds the inner items as T and not as generic maps.
 */
package top.lanlerix.app.tmdb.beans

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> String.toTmdbResult(): TmdbList<T> {
    val gson = Gson()
    return gson.fromJson<TmdbList<T>>(
        this,
        object : TypeToken<TmdbList<T>>() {}.type
    )
}

inline fun <reified T> String.toServerResult(): ServerResult<T> {
    val gson = Gson()
    return gson.fromJson<ServerResult<T>>(
        this,
        object : TypeToken<ServerResult<T>>() {}.type
    )
}


inline fun <reified T> String.toCreditList(): CreditBeanList<T> {
    val gson = Gson()
    return gson.fromJson<CreditBeanList<T>>(
        this,
        object : TypeToken<CreditBeanList<T>>() {}.type
    )
}

inline fun <reified T> String.toListDetail(): ListDetailBean<T> {
    val gson = Gson()
    return gson.fromJson<ListDetailBean<T>>(
        this,
        object : TypeToken<ListDetailBean<T>>() {}.type
    )
}
