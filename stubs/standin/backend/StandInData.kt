package standin.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import domain.AiVideoFormat
import domain.AiVideoStatus
import domain.Audience
import domain.BannerSize
import domain.MlMechanic
import revive.app.core.domain.model.LayoutBanner
import revive.app.core.domain.model.LayoutCollection
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.core.domain.model.Resolution

/**
 * Stand-in for the app's backend (part of [BackendStandIn]): the content it serves, read from a
 * JSON file (src/test/resources/backend/standin.json for the start command and the tests) into the
 * app's own domain models. `layouts` maps a layout id to its blocks in order (`{"collection": id}`
 * or `{"banner": {...}}`); `collections` hold every collection by id, with items in the form of
 * the layout service's Item oneof (`{"motion": {...}}`, `{"cover"}`, `{"aiVideoStyle"}`,
 * `{"postcardStyle"}`, `{"rediffusionStyle"}`), field names as in layout/v1/LayoutMessages.kt.
 * URLs without a scheme are resolved against `mediaBaseUrl`.
 */
class StandInData(json: String) {
    private val root: JsonObject = JsonParser.parseString(json).asJsonObject

    val mediaBaseUrl: String = root.str("mediaBaseUrl").trimEnd('/')

    /** How many items one collection page holds. */
    val pageSize: Int = root.int("pageSize", 10).coerceAtLeast(1)

    /** How long a generation (animate, AI video, postcard) takes, unless the server is told otherwise. */
    val processingMs: Long = root.long("processingMs", 3000)

    /** Resolution reported for generated videos and postcards, e.g. "720x1280". */
    val resultResolution: String = root.str("resultResolution", "720x1280")

    /** How long a finished generation's results are kept. */
    val resultLifetimeMs: Long = root.long("resultLifetimeHours", 24) * 3_600_000L

    /** The country the geo service reports ("zz": unknown, as for an address it cannot place). */
    val countryCode: String = root.str("countryCode", "zz")

    /** Every collection by id, with all its items. */
    val collections: Map<Long, LayoutCollection> =
        root.array("collections").map { it.asJsonObject }.associate { it.long("id") to collection(it) }

    /** The blocks of layout [layoutId] in order (a [LayoutCollection] or a [LayoutBanner]); null if unknown. */
    fun layout(layoutId: String): List<Any>? {
        val blocks = root.getAsJsonObject("layouts")?.get(layoutId)?.asJsonArray ?: return null
        return blocks.mapNotNull { block ->
            val o = block.asJsonObject
            when {
                o.has("collection") -> collections[o.long("collection")]
                o.has("banner") -> banner(o.getAsJsonObject("banner"))
                else -> null
            }
        }
    }

    /** An absolute URL for [path] (one with a scheme stays as it is). */
    fun url(path: String): String =
        if (path.isEmpty() || "://" in path || path.startsWith("content:") || path.startsWith("file:")) path
        else "$mediaBaseUrl/${path.trimStart('/')}"

    private fun collection(o: JsonObject) = LayoutCollection(
        id = o.long("id"),
        title = o.str("title"),
        mlMechanic = MlMechanic.fromName(o.str("mlMechanic")),
        items = o.array("items").mapNotNull { item(it.asJsonObject) },
        withSeeAll = o.bool("withSeeAll"),
        isPro = o.bool("isPro"),
        nextCursor = null,
    )

    private fun banner(o: JsonObject) = LayoutBanner(
        id = o.long("id"),
        resolution = Resolution(o.int("width"), o.int("height")),
        anchorUrl = o.str("anchorUrl"),
        imageUrl = url(o.str("imageUrl")),
        title = o.str("title"),
        subtitle = o.str("subtitle"),
        mlMechanic = MlMechanic.fromName(o.str("mlMechanic")),
        buttonText = o.str("buttonText"),
        contentId = o.str("contentId"),
        size = BannerSize.fromName(o.str("size")),
        audience = Audience.fromName(o.str("audience")),
    )

    private fun item(item: JsonObject): LayoutCollectionItem? {
        item.getAsJsonObject("motion")?.let { o ->
            return LayoutCollectionItem.Motion(
                o.long("id"), o.long("updatedAt"), o.str("title"), url(o.str("imageUrl")), url(o.str("videoUrl")),
                o.bool("isPro"), Audience.fromName(o.str("audience")), o.int("width", 720), o.int("height", 1280),
            )
        }
        item.getAsJsonObject("cover")?.let { o ->
            return LayoutCollectionItem.Cover(
                o.long("id"), o.long("updatedAt"), o.str("type"), url(o.str("image")), o.str("url"),
                Audience.fromName(o.str("audience")),
            )
        }
        item.getAsJsonObject("aiVideoStyle")?.let { o ->
            return LayoutCollectionItem.MivoViaStyle(
                id = o.str("id"),
                updatedAt = o.long("updatedAt"),
                neuralTask = o.str("neuralTask"),
                neuralArtStyleId = o.str("neuralArtStyleId"),
                previewUrl = url(o.str("previewUrl")),
                videoUrl = url(o.str("videoUrl")),
                tip = null,
                videoStatus = AiVideoStatus.fromOrdinal(o.int("status")),
                videoFormat = AiVideoFormat.fromOrdinal(o.int("format")),
                title = o.str("title"),
            )
        }
        item.getAsJsonObject("postcardStyle")?.let { o ->
            return LayoutCollectionItem.PostcardStyle(
                o.str("id"), o.long("updatedAt"), o.str("title"), url(o.str("previewUrl")),
                o.str("neuralTask"), o.str("neuralArtStyleId"),
            )
        }
        item.getAsJsonObject("rediffusionStyle")?.let { o ->
            return LayoutCollectionItem.RediffusionStyle(
                o.long("id"), o.str("rediffusionId"), url(o.str("url")), url(o.str("boxedImageUrl")),
            )
        }
        return null
    }

    companion object {
        /** The data file on the class path that [BackendStandIn.start] reads by default. */
        const val RESOURCE = "backend/standin.json"

        /** Reads [resource] from the class path. */
        fun fromResource(resource: String = RESOURCE): StandInData {
            val stream = StandInData::class.java.classLoader?.getResourceAsStream(resource)
                ?: throw IllegalStateException("No backend stand-in data at $resource on the class path")
            return StandInData(stream.use { it.readBytes().toString(Charsets.UTF_8) })
        }
    }
}

private fun JsonObject.value(name: String): JsonElement? = get(name)?.takeUnless { it.isJsonNull }

private fun JsonObject.str(name: String, default: String = ""): String = value(name)?.asString ?: default

private fun JsonObject.long(name: String, default: Long = 0L): Long = value(name)?.asLong ?: default

private fun JsonObject.int(name: String, default: Int = 0): Int = value(name)?.asInt ?: default

private fun JsonObject.bool(name: String): Boolean = value(name)?.asBoolean ?: false

private fun JsonObject.array(name: String) = value(name)?.asJsonArray ?: com.google.gson.JsonArray()
