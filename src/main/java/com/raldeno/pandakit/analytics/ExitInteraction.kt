package com.raldeno.pandakit.analytics

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import org.json.JSONObject

/** What the user interacted with when leaving a page, sent as the page view's exit interaction. */
object ExitInteraction {

    enum class ContentType(val value: String) { CURATED("curated"), DYNAMIC("dynamic") }

    enum class InteractionType(val value: String) {
        CELL("cell"), TITLE("title"), IMAGE("image"), CTA("cta"), PRODUCT("product"), BANNER("banner"), SHOWMORE("showmore"),
    }

    enum class TargetType(val value: String) { PRODUCT("product") }

    /**
     * Target of a deep link as (type, id): the page name and its "id" query value or last path
     * segment, e.g. raldeno://product_detail?id=42 gives ("product_detail", "42").
     */
    fun parseExitInteractionIdentifiers(uri: Uri): Pair<String, String>? {
        val type = uri.host ?: return null
        return type to (uri.getQueryParameter("id") ?: uri.lastPathSegment).orEmpty()
    }

    /** See [parseExitInteractionIdentifiers]. */
    fun destinationOf(uri: Uri): Pair<String, String>? = parseExitInteractionIdentifiers(uri)

    /** [destinationOf] the link [url]; null without one. */
    fun destinationOfUrl(url: String?): Pair<String, String>? = url?.let { destinationOf(Uri.parse(it)) }

    /**
     * The exit interaction of a page left without a tracked click: the name of the page shown in
     * its place, or null while [fragment] is still the current page (e.g. the app went to the
     * background).
     */
    fun fromFragment(fragment: Fragment): String? {
        val destination = runCatching { fragment.findNavController().currentDestination }.getOrNull()
        val className = (destination as? FragmentNavigator.Destination)?.className
        return if (destination == null || className == fragment.javaClass.name) {
            null
        } else {
            destination.label?.toString() ?: destination.route ?: className
        }
    }

    /**
     * The "productId" argument of [fragment], else of the nearest page below it in the back stack
     * (the product a size guide or filter was opened from); "" without one.
     */
    fun routeProductIdOrEmpty(fragment: Fragment): String =
        fragment.arguments?.getString("productId")
            ?: runCatching { fragment.findNavController().currentBackStack.value }.getOrNull().orEmpty()
                .asReversed().firstNotNullOfOrNull { it.arguments?.getString("productId") }
            ?: ""

    /** See [fromFragment]. */
    fun getExitInteraction(fragment: Fragment): String? = fromFragment(fragment)

    /** See [fromFragment]. */
    fun getUniqueId(fragment: Fragment): String? = fromFragment(fragment)

    /** See [fromFragment]. */
    fun of(fragment: Fragment): String? = fromFragment(fragment)

    /** See [fromFragment]. */
    fun defaultExitInteraction(fragment: Fragment): String? = fromFragment(fragment)

    /** See [fromFragment]. */
    fun pageViewIdFromFragment(fragment: Fragment): String? = fromFragment(fragment)

    /** The interaction's fields; [toString] gives the JSON of those that are set. */
    data class Fields(
        var contentId: String? = null,
        var contentName: String? = null,
        var contentType: String? = null,
        var destinationId: String? = null,
        var destinationType: String? = null,
        var index: String? = null,
        var interactionContextPath: String? = null,
        var interactionContextPathLabel: String? = null,
        var interactionElement: String? = null,
        var interactionName: String? = null,
        var interactionType: String? = null,
        var itemIndex: String? = null,
        var mediaType: String? = null,
        var moduleName: String? = null,
        var moduleTitle: String? = null,
        var moduleType: String? = null,
        var position: String? = null,
        var productId: String? = null,
        var sourceType: String? = null,
        var targetContentId: String? = null,
        var targetId: String? = null,
        var targetLabel: String? = null,
        var targetType: String? = null,
        var targetedTo: String? = null,
        var title: String? = null,
        var location: String? = null,
        var type: String? = null,
        var value: String? = null,
        var linkType: String? = null,
        var linkValue: String? = null,
        var submoduleTitle: String? = null,
        var itemCoordinates: String? = null,
    ) {
        /** The (type, id) of the page [uri] links to, see [parseExitInteractionIdentifiers]. */
        fun resolveLink(uri: Uri): Pair<String, String>? = parseExitInteractionIdentifiers(uri)

        fun parseTarget(uri: Uri): Pair<String, String>? = resolveLink(uri)

        override fun toString(): String = JSONObject().apply {
            listOf(
                "contentId" to contentId, "contentName" to contentName, "contentType" to contentType,
                "destinationId" to destinationId, "destinationType" to destinationType, "index" to index,
                "interactionContextPath" to interactionContextPath,
                "interactionContextPathLabel" to interactionContextPathLabel,
                "interactionElement" to interactionElement, "interactionName" to interactionName,
                "interactionType" to interactionType, "itemIndex" to itemIndex, "mediaType" to mediaType,
                "moduleName" to moduleName, "moduleTitle" to moduleTitle, "moduleType" to moduleType,
                "position" to position, "productId" to productId, "sourceType" to sourceType,
                "targetContentId" to targetContentId, "targetId" to targetId, "targetLabel" to targetLabel,
                "targetType" to targetType, "targetedTo" to targetedTo, "title" to title,
                "location" to location, "type" to type, "value" to value, "linkType" to linkType,
                "linkValue" to linkValue, "submoduleTitle" to submoduleTitle, "itemCoordinates" to itemCoordinates,
            ).forEach { (key, value) -> value?.let { put(key, it) } }
        }.toString()
    }
}
