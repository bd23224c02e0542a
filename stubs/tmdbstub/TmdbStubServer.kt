// Stand-in for the TMDB web API (api.themoviedb.org/3) and its image host (image.tmdb.org), which
// these machines can't reach: a small local HTTP server answering every endpoint the app calls from
// the made-up data in tmdb-data.json (class path /tmdbstub/tmdb-data.json), with images as small
// generated PNGs. The app's system property tmdb.base.url points the TMDB hosts at it.
package tmdbstub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

object TmdbStubServer {
    private const val PAGE_SIZE = 20

    private class Answer(val status: Int, val body: ByteArray, val type: String = "application/json;charset=utf-8")

    private var server: HttpServer? = null

    private val data: JsonObject by lazy {
        TmdbStubServer::class.java.getResourceAsStream("/tmdbstub/tmdb-data.json")!!.reader(Charsets.UTF_8)
            .use { JsonParser.parseReader(it).asJsonObject }
    }
    private val people by lazy { data["people"].asJsonArray.associate { it.asJsonArray[0].asInt to it.asJsonArray[1].asString } }
    private val movies by lazy { data["movies"].asJsonArray.map { it.asJsonObject } }
    private val shows by lazy { data["tv"].asJsonArray.map { it.asJsonObject } }

    /** Every image path the data names: posters, backdrops, extra posters and cast profiles. */
    private val imagePaths by lazy {
        val paths = people.keys.map { "/p$it.png" }.toMutableSet()
        for ((items, prefix) in listOf(movies to "m", shows to "t")) {
            for (item in items) {
                val id = item["id"].asInt
                paths += posterPaths(prefix, id, item["posters"].asInt)
                paths += "/$prefix${id}b.png"
            }
        }
        paths
    }

    /** Starts the server on port (0 picks a free one) and returns its base URL. */
    @Synchronized
    fun start(port: Int = 0): String {
        stop()
        val httpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        httpServer.createContext("/") { handle(it) }
        httpServer.start()
        server = httpServer
        return "http://127.0.0.1:${httpServer.address.port}"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Runs the server alone: the optional argument is the port. */
    @JvmStatic
    fun main(args: Array<String>) {
        println("TMDB stand-in at " + start(args.firstOrNull()?.toInt() ?: 0))
    }

    private fun handle(exchange: HttpExchange) {
        val answer = try {
            route(exchange.requestURI.rawPath, query(exchange.requestURI.rawQuery))
        } catch (e: Exception) {
            error(500, 11, "Internal error: $e")
        }
        exchange.responseHeaders.add("Content-Type", answer.type)
        exchange.sendResponseHeaders(answer.status, answer.body.size.toLong())
        exchange.responseBody.use { it.write(answer.body) }
    }

    private fun query(rawQuery: String?): Map<String, String> =
        rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    private fun route(path: String, q: Map<String, String>): Answer {
        val parts = path.trim('/').split('/')
        if (parts.size == 4 && parts[0] == "t" && parts[1] == "p") return image(parts[2], "/" + parts[3])
        if (parts[0] != "3") return notFound()
        // Only the api_key query parameter is checked here, so a request that carries only an
        // Authorization bearer token gets 401, while TMDB accepts that token in place of api_key.
        if (q["api_key"].isNullOrEmpty()) return error(401, 7, "Invalid API key: You must be granted a valid key.")
        val rest = parts.drop(1)
        return when {
            // sort_by is ignored and results keep the data file's order, while TMDB's discover
            // sorts by popularity, descending, when sort_by is absent.
            rest == listOf("discover", "movie") -> page(discover(q), q)
            rest == listOf("search", "movie") -> page(search(movies, "title", q["query"]).map { media(it, true) }, q)
            rest == listOf("search", "tv") -> page(search(shows, "name", q["query"]).map { media(it, false) }, q)
            rest.size == 2 && rest[0] == "list" -> list(rest[1])
            rest.size == 3 && (rest[0] == "movie" || rest[0] == "tv") -> {
                val isMovie = rest[0] == "movie"
                val item = (if (isMovie) movies else shows).find { it["id"].asString == rest[1] } ?: return notFound()
                when (rest[2]) {
                    "credits" -> credits(item)
                    "images" -> images(item, if (isMovie) "m" else "t")
                    else -> notFound()
                }
            }
            else -> notFound()
        }
    }

    /** with_cast and with_genres: ids split by ',' must all match, by '|' any; primary_release_year. */
    private fun discover(q: Map<String, String>): List<JsonObject> = movies.filter { movie ->
        matches(movie["cast"].asJsonArray, q["with_cast"]) &&
            matches(movie["genres"].asJsonArray, q["with_genres"]) &&
            (q["primary_release_year"] == null || movie["date"].asString.startsWith(q["primary_release_year"] + "-"))
    }.map { media(it, true) }

    private fun matches(ids: JsonArray, filter: String?): Boolean {
        if (filter.isNullOrEmpty()) return true
        val have = ids.map { it.asString }
        return if (filter.contains('|')) filter.split('|').any { it.trim() in have }
        else filter.split(',').all { it.trim() in have }
    }

    private fun search(items: List<JsonObject>, key: String, keyword: String?): List<JsonObject> {
        if (keyword.isNullOrBlank()) return emptyList()
        return items.filter { it[key].asString.contains(keyword.trim(), ignoreCase = true) }
    }

    private fun page(results: List<JsonObject>, q: Map<String, String>): Answer {
        val page = q["page"]?.toIntOrNull() ?: 1
        // A page above 500 is still served here, with an empty results array once past the data,
        // while TMDB answers 400 with status_code 22 for it, as this message says.
        if (page < 1) return error(400, 22, "Invalid page: Pages start at 1 and max at 500.")
        val body = JsonObject()
        body.addProperty("page", page)
        body.add("results", JsonArray().apply { results.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { add(it) } })
        body.addProperty("total_pages", maxOf(1, (results.size + PAGE_SIZE - 1) / PAGE_SIZE))
        body.addProperty("total_results", results.size)
        return json(body)
    }

    private fun list(id: String): Answer {
        val list = data["lists"].asJsonArray.map { it.asJsonObject }.find { it["id"].asString == id } ?: return notFound()
        val ids = list["items"].asJsonArray.map { it.asInt }
        val items = JsonArray()
        ids.mapNotNull { movieId -> movies.find { it["id"].asInt == movieId } }.forEach { items.add(media(it, true)) }
        val body = JsonObject()
        body.addProperty("id", list["id"].asInt)
        body.addProperty("name", list["name"].asString)
        body.addProperty("item_count", items.size())
        body.add("items", items)
        return json(body)
    }

    private fun media(item: JsonObject, isMovie: Boolean): JsonObject {
        val id = item["id"].asInt
        val prefix = if (isMovie) "m" else "t"
        val body = JsonObject()
        body.addProperty("id", id)
        if (isMovie) {
            body.addProperty("title", item["title"].asString)
            body.addProperty("original_title", item["title"].asString)
            body.addProperty("release_date", item["date"].asString)
        } else {
            body.addProperty("name", item["name"].asString)
            body.addProperty("original_name", item["name"].asString)
            body.addProperty("first_air_date", item["date"].asString)
            // original_language is always "en" for shows and absent for movies, while TMDB gives
            // each movie and show its own language.
            body.addProperty("original_language", "en")
        }
        body.addProperty("overview", item["overview"].asString)
        body.addProperty("poster_path", "/$prefix$id.png")
        body.addProperty("backdrop_path", "/$prefix${id}b.png")
        body.addProperty("popularity", item["count"].asInt / 100.0)
        body.addProperty("vote_average", item["vote"].asDouble)
        body.addProperty("vote_count", item["count"].asInt)
        body.add("genre_ids", item["genres"])
        body.addProperty("media_type", if (isMovie) "movie" else "tv")
        return body
    }

    /**
     * Only a cast array is built, with no character names and no crew array, while TMDB's credits
     * endpoint returns both cast and crew.
     */
    private fun credits(item: JsonObject): Answer {
        val cast = JsonArray()
        item["cast"].asJsonArray.forEachIndexed { order, person ->
            val member = JsonObject()
            member.addProperty("id", person.asInt)
            member.addProperty("name", people[person.asInt])
            member.addProperty("original_name", people[person.asInt])
            member.addProperty("profile_path", "/p${person.asInt}.png")
            member.addProperty("order", order)
            cast.add(member)
        }
        val body = JsonObject()
        body.addProperty("id", item["id"].asInt)
        body.add("cast", cast)
        return json(body)
    }

    /**
     * Only posters are listed, with a fixed 1000 by 1500 size that does not match the small PNGs
     * served, while TMDB's images endpoint also returns backdrops and logos with their real sizes.
     */
    private fun images(item: JsonObject, prefix: String): Answer {
        val posters = JsonArray()
        for (path in posterPaths(prefix, item["id"].asInt, item["posters"].asInt)) {
            val poster = JsonObject()
            poster.addProperty("file_path", path)
            poster.addProperty("width", 1000)
            poster.addProperty("height", 1500)
            posters.add(poster)
        }
        val body = JsonObject()
        body.addProperty("id", item["id"].asInt)
        body.add("posters", posters)
        return json(body)
    }

    /** The first poster is the item's poster_path; the others are numbered from 2. */
    private fun posterPaths(prefix: String, id: Int, count: Int) =
        (1..count).map { if (it == 1) "/$prefix$id.png" else "/$prefix$id-$it.png" }

    /**
     * A PNG a tenth of the size's width (original counts as 1000), posters 2:3 and backdrops 16:9,
     * in a shade taken from the file name that darkens downwards.
     */
    private fun image(size: String, file: String): Answer {
        val sizeWidth = if (size == "original") 1000 else size.removePrefix("w").toIntOrNull()
        if (sizeWidth == null || file !in imagePaths) return notFound()
        val width = maxOf(4, sizeWidth / 10)
        val height = if (file.endsWith("b.png")) width * 9 / 16 else width * 3 / 2
        val color = file.hashCode() or 0x404040
        val raw = ByteArrayOutputStream()
        for (y in 0 until height) {
            raw.write(0)
            for (x in 0 until width) {
                for (shift in intArrayOf(16, 8, 0)) raw.write(((color shr shift) and 0xff) * (2 * height - y) / (2 * height))
            }
        }
        val idat = ByteArrayOutputStream()
        DeflaterOutputStream(idat).use { it.write(raw.toByteArray()) }
        val png = ByteArrayOutputStream()
        png.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(byteArrayOf(8, 2, 0, 0, 0)).array())
        chunk(png, "IDAT", idat.toByteArray())
        chunk(png, "IEND", ByteArray(0))
        return Answer(200, png.toByteArray(), "image/png")
    }

    private fun chunk(out: ByteArrayOutputStream, type: String, body: ByteArray) {
        val typeBytes = type.toByteArray(Charsets.US_ASCII)
        val crc = CRC32()
        crc.update(typeBytes)
        crc.update(body)
        out.write(ByteBuffer.allocate(4).putInt(body.size).array())
        out.write(typeBytes)
        out.write(body)
        out.write(ByteBuffer.allocate(4).putInt(crc.value.toInt()).array())
    }

    private fun json(body: JsonObject) = Answer(200, body.toString().toByteArray(Charsets.UTF_8))

    private fun notFound() = error(404, 34, "The resource you requested could not be found.")

    private fun error(status: Int, code: Int, message: String): Answer {
        val body = JsonObject()
        body.addProperty("success", false)
        body.addProperty("status_code", code)
        body.addProperty("status_message", message)
        return Answer(status, body.toString().toByteArray(Charsets.UTF_8))
    }
}
