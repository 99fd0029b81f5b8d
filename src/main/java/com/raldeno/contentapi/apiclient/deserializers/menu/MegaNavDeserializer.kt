/*
 * Builds a MegaNavDTO menu tree from a content API JSON payload through Gson's JsonDeserializer
 * hook. Only the "components" array inside the first element of the top-level array is read, and
 * each component becomes a top-level navigation item. An item's children are routed by their
 * "name" string to per-type parsers, and groups and brand lists recurse back into the same
 * routing. Exceptions raised while parsing a component or child are caught and turn that entry
 * into null, so one malformed entry is dropped and its siblings still load.
 */
package com.raldeno.contentapi.apiclient.deserializers.menu

import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImagesDTO
import com.raldeno.contentapi.models.menu.BrandsAZDTO
import com.raldeno.contentapi.models.menu.FavouriteBrandsDTO
import com.raldeno.contentapi.models.menu.FeatureBrandsDTO
import com.raldeno.contentapi.models.menu.MegaNavColorDTO
import com.raldeno.contentapi.models.menu.MegaNavDTO
import com.raldeno.contentapi.models.menu.MegaNavEntryDTO
import com.raldeno.contentapi.models.menu.NavigationGroupDTO
import com.raldeno.contentapi.models.menu.NavigationItemDTO
import com.raldeno.contentapi.models.menu.NavigationLinkEntryDTO
import com.raldeno.contentapi.models.menu.SpotlightDTO
import com.raldeno.contentapi.utils.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * @suppress
 */
internal class MegaNavDeserializer : JsonDeserializer<MegaNavDTO> {
    /**
     * A null payload, an empty array, or a first element without "components" all yield an empty
     * MegaNavDTO() rather than an error.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): MegaNavDTO {
        val components = json?.asJsonArray
            ?.firstOrNull()?.asJsonObject
            ?.get("components")?.asJsonArray ?: return MegaNavDTO()

        // Top-level components always go through parseNavigationItem, whatever their "name", and
        // only non-null items that pass isValidEntry are kept.
        return MegaNavDTO(
            components.mapNotNull { element -> element.asJsonObject.let { parseNavigationItem(it) } }
                .filter { isValidEntry(it.title, it.url, it.children) },
        )
    }

    /**
     * Reads the label, url and display options from fields.link and builds the children from
     * fields.children.components through parseEntry. A missing "fields" or "link" object throws
     * inside the try, and the catch turns that into null.
     */
    private fun parseNavigationItem(json: JsonObject): NavigationItemDTO? {
        return try {
            val fields = json["fields"].asJsonObject
            val link = fields["link"].asJsonObject
            val children = (
                JsonUtils.searchObject(fields, "children")
                    ?.get("components")
                    ?.asJsonArray
                    ?: JsonArray()
                ).mapNotNull { parseEntry(it.asJsonObject) }

            // Missing strings become "", so the emptiness check below also covers absent keys.
            val title = JsonUtils.getAsString(link, "text") ?: ""
            val contentId = JsonUtils.getAsString(json, "contentId", "displayOptions") ?: ""
            val url = JsonUtils.getAsString(link, "url") ?: ""
            val analyticGroup = JsonUtils.getAsString(link, "trackingValue", "displayOptions") ?: ""
            // Any colour value that find does not recognise, including an absent one, falls back
            // to MegaNavColorDTO.DEFAULT.
            val color = MegaNavColorDTO.find(JsonUtils.getAsString(link, "customColor", "displayOptions") ?: "")
                ?: MegaNavColorDTO.DEFAULT
            val hasBoldedTitle = JsonUtils.getAsBoolean(link, "bold", "displayOptions") ?: false
            // iconId is the only value left nullable here, so the DTO receives null when it is
            // absent.
            val iconId = JsonUtils.getAsInt(link, "referenceId", "displayOptions")

            // This repeats the isValidEntry rule: a title of "Women" with no url and two children
            // is kept, while the same title with no url and no children is dropped.
            if (title.isEmpty() || (url.isEmpty() && children.isEmpty())) {
                null
            } else {
                NavigationItemDTO(
                    title,
                    contentId,
                    iconId,
                    url,
                    analyticGroup,
                    color,
                    hasBoldedTitle,
                    children,
                )
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Dispatches on the "name" string. Any unrecognised or missing name falls through to
     * parseNavigationLink, which reads "text" and "url" directly on the component and not under
     * "fields".
     */
    private fun parseEntry(json: JsonObject): MegaNavEntryDTO? {
        return try {
            when (JsonUtils.getAsString(json, "name") ?: "") {
                "NavigationItem" -> parseNavigationItem(json)
                "NavigationGroup" -> parseNavigationGroup(json)
                "AppNavigationGroup" -> parseNavigationGroup(json)
                "BrandsAZ" -> parseBrandsAZ(json)
                "FeaturedBrands" -> parseFeaturedBrands(json)
                "FavouriteBrands" -> parseFavouriteBrands(json)
                "Spotlight" -> parseSpotlight(json)
                else -> parseNavigationLink(json)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Has no try of its own, so a missing "fields" throws to the caller, which is the catch in
     * parseEntry or the per-child catch below.
     */
    private fun parseNavigationGroup(json: JsonObject): NavigationGroupDTO? {
        val fields = json["fields"].asJsonObject

        // The group title comes from fields.value.title and not from a link object, so a group can
        // exist with no link at all.
        val title = JsonUtils.getAsString(fields, "value", "title") ?: ""
        val children = (
            JsonUtils.searchObject(fields, "children")
                ?.get("components")
                ?.asJsonArray
                ?: JsonArray()
            ).mapNotNull {
            // Children of a group accept only nested groups and plain links. A "Spotlight" or
            // "BrandsAZ" child here is parsed as a link and is kept only if it carries top-level
            // "text" and "url".
            val objectContent = it.asJsonObject
            try {
                when (JsonUtils.getAsString(objectContent, "name") ?: "") {
                    "NavigationGroup" -> parseNavigationGroup(objectContent)
                    "AppNavigationGroup" -> parseNavigationGroup(objectContent)

                    else -> parseNavigationLink(objectContent)
                }
            } catch (e: Exception) {
                null
            }
        }

        // The link is optional for groups. Every value read from it falls back to "", DEFAULT or
        // false when it is absent.
        val links = JsonUtils.searchObject(fields, "link")
        val url = links?.let { JsonUtils.getAsString(it, "url") } ?: ""
        val analyticGroup = links?.let { JsonUtils.getAsString(it, "trackingValue", "displayOptions") } ?: ""
        val color = links
            ?.let { MegaNavColorDTO.find(JsonUtils.getAsString(it, "customColor", "displayOptions") ?: "") }
            ?: MegaNavColorDTO.DEFAULT

        val hasBoldedTitle = links?.let { JsonUtils.getAsBoolean(it, "bold", "displayOptions") } ?: false

        // A titled group with no url survives only if at least one child parsed successfully.
        return if (!isValidEntry(title, url, children)) null else NavigationGroupDTO(
            title,
            url,
            analyticGroup,
            color,
            hasBoldedTitle,
            children,
        )
    }

    private fun parseNavigationLink(json: JsonObject): NavigationLinkEntryDTO? {
        val title = JsonUtils.getAsString(json, "text") ?: ""
        val url = JsonUtils.getAsString(json, "url") ?: ""
        val analyticGroup = JsonUtils.getAsString(json, "trackingValue", "displayOptions") ?: ""
        val color = MegaNavColorDTO.find(JsonUtils.getAsString(json, "customColor", "displayOptions") ?: "")
            ?: MegaNavColorDTO.DEFAULT

        // Unlike items and groups, a link needs both a title and a url, because it has no children
        // to fall back on.
        return if (url.isEmpty() || title.isEmpty()) null else NavigationLinkEntryDTO(
            title,
            url,
            analyticGroup,
            color,
        )
    }

    /**
     * Returns a non-null result even when the title is empty or no children parse, because this
     * type gets no validity check.
     */
    private fun parseBrandsAZ(json: JsonObject): BrandsAZDTO {
        val fields = json["fields"].asJsonObject

        val title = JsonUtils.getAsString(fields, "value", "title") ?: ""
        val children = (JsonUtils.searchObject(fields, "children")?.get("components")?.asJsonArray ?: JsonArray())
            .mapNotNull { parseEntry(it.asJsonObject) }

        return BrandsAZDTO(title, children)
    }

    private fun parseFeaturedBrands(json: JsonObject): FeatureBrandsDTO {
        val fields = json["fields"].asJsonObject
        // The settings are read from displayOptions on the component itself, outside "fields". A
        // missing object throws and parseEntry drops the entry.
        val displayOptions = json["displayOptions"].asJsonObject

        // maxBrands and categoryId stay null when absent and are passed on as they are.
        val maxBrands = JsonUtils.getAsInt(displayOptions, "maxBrands")
        val categoryId = JsonUtils.getAsInt(displayOptions, "categoryId")
        val analyticGroup = JsonUtils.getAsString(displayOptions, "trackingValue") ?: ""
        val title = JsonUtils.getAsString(fields, "value", "title") ?: ""

        return FeatureBrandsDTO(title, maxBrands, categoryId, analyticGroup)
    }

    private fun parseFavouriteBrands(json: JsonObject): FavouriteBrandsDTO {
        val fields = json["fields"].asJsonObject

        val title = JsonUtils.getAsString(fields, "value", "title") ?: ""
        val children = (JsonUtils.searchObject(fields, "children")?.get("components")?.asJsonArray ?: JsonArray())
            .mapNotNull { parseEntry(it.asJsonObject) }

        return FavouriteBrandsDTO(title, children)
    }

    /**
     * Requires fields.body and fields.link. A missing one throws and is caught in parseEntry.
     */
    private fun parseSpotlight(json: JsonObject): SpotlightDTO? {
        val fields = json["fields"].asJsonObject
        val cta = fields["body"].asJsonObject
        val link = fields["link"].asJsonObject
        val uncheckedImages = JsonUtils.searchObject(fields, "image")?.get("components")?.asJsonArray
        // When there is no image block the spotlight gets an empty list, not a null.
        val images = if (uncheckedImages == null) emptyList() else {

            // The type test lowercases first, so "Image" and "IMAGE" both pass, while "video" or a
            // missing type is skipped.
            uncheckedImages
                .filter { it.asJsonObject.get("type")?.asString?.lowercase() == "image" }
                .map {
                    val type = object : TypeToken<HeroImagesDTO>() {}.type
                    // Each image element is mapped straight onto HeroImagesDTO by a fresh default
                    // Gson instance, without this deserializer's registrations.
                    Gson().fromJson<HeroImagesDTO>(it, type)
                }
        }

        val description = JsonUtils.getAsString(cta, "value") ?: ""
        val title = JsonUtils.getAsString(link, "text") ?: ""
        val url = JsonUtils.getAsString(link, "url") ?: ""
        val color = MegaNavColorDTO.find(JsonUtils.getAsString(link, "customColor", "displayOptions") ?: "")
            ?: MegaNavColorDTO.DEFAULT

        // A spotlight without a link url or link text is dropped, even if it has images and a
        // description.
        return if (url.isEmpty() || title.isEmpty()) null else SpotlightDTO(
            title,
            description,
            url,
            images,
            color,
        )
    }

    /**
     * Children are typed as List<*> so that item children and group children share this check. The
     * title must be non-empty, and either the url or the children must be non-empty.
     */
    private fun isValidEntry(title: String, url: String, children: List<*>): Boolean {
        return title.isNotEmpty() && (url.isNotEmpty() || children.isNotEmpty())
    }
}
