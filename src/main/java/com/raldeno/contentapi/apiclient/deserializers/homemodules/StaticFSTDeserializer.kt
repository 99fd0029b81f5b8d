/*
 * Builds a FeatureStoryTellingDTO from a home-module JSON object. It reads title and subhead text
 * and a top-level reference, built with deserializeFacet and deserializeReference. It then
 * flattens a two-level list of components into cards. Each inner component is matched on its
 * lowercased name to one of five card DTOs, and unknown names are dropped. Card metadata goes
 * through a plain Gson instance, while CTA objects go through the supplied context. The CTA of the
 * last ctacard becomes the module's own cta, which is only settled once the card list has been
 * fully built.
 */
package com.raldeno.contentapi.apiclient.deserializers.homemodules

import android.annotation.SuppressLint

import com.raldeno.contentapi.apiclient.typeadapters.HomeModuleTypeAdapter
import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.CTACardDTO
import com.raldeno.contentapi.models.homepage.homemodules.EditorialCreditsCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.FeatureStoryTellingDTO
import com.raldeno.contentapi.models.homepage.homemodules.ImageCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.ProductCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.TextCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImagesDTO
import com.raldeno.contentapi.utils.deserializeFacet
import com.raldeno.contentapi.utils.deserializeReference
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

import java.util.Locale

internal object StaticFSTDeserializer : HomeModuleDeserializer<FeatureStoryTellingDTO> {

    @SuppressLint("DefaultLocale")
    override fun deserialize(
        json: JsonElement,
        context: JsonDeserializationContext,
        displayOptions: JsonElement?,
        metadata: MetadataDTO?
    ): FeatureStoryTellingDTO {

        val dataJson = json.asJsonObject

        // A missing "title" key gives null, which later becomes an empty string. A present title
        // object without "value" throws instead.
        val title = dataJson["title"]?.asJsonObject?.let { it["value"].asString }
        val subhead = dataJson["subhead"]?.asJsonObject?.let { it["value"].asString }
        // The reference is required: if "reference" is absent or not an object, the whole module
        // fails.
        val referenceJson = dataJson["reference"].asJsonObject
        val facet = deserializeFacet(referenceJson)
        val reference = deserializeReference(from = referenceJson, facet = facet)
        // An empty components array yields null rather than an empty list, so the DTO's cards stay
        // null in that case.
        val listItems =
            dataJson["list"].asJsonObject["components"].asJsonArray.takeIf { it.size() > 0 }
        // Written by the ctacard branch while the sequence is consumed. Each ctacard overwrites
        // it, so the last one wins.
        var cta: CtaDTO? = null

        // Each outer component carries its own "components" array, and flatMap joins them in
        // order. For example, outer items with 2 and 3 inner entries give 5 entries before null
        // filtering.
        val list = listItems?.asSequence()?.flatMap {
            val components = it.asJsonObject["components"].asJsonArray
            components.map { componentElement ->
                componentElement.asJsonObject.let { componentObj ->
                    val itemMetadata = componentObj["metadata"]?.run {
                        // This is a fresh default Gson rather than the context, so type adapters
                        // registered on the context do not apply to card metadata.
                        Gson().fromJson<MetadataDTO>(
                            this,
                            object : TypeToken<MetadataDTO>() {}.type
                        )
                    }
                    // Lowercasing with Locale.ROOT makes matching case-insensitive, for example
                    // "ImageCard" matches "imagecard".
                    val moduleName = componentObj["name"].asString.lowercase(Locale.ROOT)
                    // Only read for the known card types
                    val fields by lazy { componentObj["fields"].asJsonObject }
                    when (moduleName) {
                        "productcard" -> {
                            ProductCardDTO(
                                reference = fields["reference"]?.asJsonObject?.let { refObj ->
                                    deserializeReference(
                                        from = refObj,
                                        facet = deserializeFacet(refObj)
                                    )
                                },
                                metadata = itemMetadata
                            )
                        }
                        "imagecard" -> {
                            ImageCardDTO(
                                images = fields["image"].asJsonObject["components"].asJsonArray.run {
                                    Gson().fromJson<List<HeroImagesDTO>>(
                                        this,
                                        object : TypeToken<List<HeroImagesDTO>>() {}.type
                                    )
                                },
                                paragraph = fields["paragraph"]?.let { it.asJsonObject["value"].asString },
                                cta = fields["cta"]?.asJsonObject?.let { context.deserialize(it, CtaDTO::class.java) },
                                reference = fields["reference"]?.asJsonObject?.run {
                                    deserializeReference(
                                        from = this,
                                        facet = deserializeFacet(this)
                                    )
                                },
                                editorCredit = fields["editorCredit"]?.asJsonObject?.let { it["value"].asString },
                                metadata = itemMetadata
                            ).apply {
                                val displayOptions =
                                    componentObj["displayOptions"]?.asJsonObject
                                // isViewTheLook is only assigned when the flag is present, so the
                                // DTO's own default stays otherwise.
                                displayOptions?.get("isViewTheLook")?.asBoolean?.let { viewTheLook ->
                                    isViewTheLook = viewTheLook
                                }
                                // A font colour is applied only if it appears in
                                // HomeModuleTypeAdapter.VALID_TEXT_COLORS. Any other value is
                                // silently ignored and the default colour remains.
                                displayOptions?.get("fontColor")?.asString
                                    ?.takeIf { color ->
                                        HomeModuleTypeAdapter.VALID_TEXT_COLORS.contains(
                                            color
                                        )
                                    }
                                    ?.let { foundFontColor ->
                                        fontColor = foundFontColor
                                    }
                            }
                        }
                        "textcard" -> {
                            TextCardDTO(
                                paragraph = fields["paragraph"]?.let { it.asJsonObject["value"].asString },
                                cta = fields["cta"]?.asJsonObject?.let { context.deserialize(it, CtaDTO::class.java) },
                                reference = fields["reference"]?.asJsonObject?.run {
                                    deserializeReference(
                                        from = this,
                                        facet = deserializeFacet(this)
                                    )
                                },
                                editorCredit = fields["editorCredit"]?.asJsonObject?.let { it["value"].asString },
                                background = fields["background"]?.asJsonObject?.run {
                                    // A solid background maps to (hex, null) and a gradient to
                                    // (start hex, end hex). Any other name throws, which aborts
                                    // the whole module, not just this card.
                                    when (this["name"].asString.lowercase(Locale.ROOT)) {
                                        "background" -> this["hex"].asString to null
                                        "gradient" -> this["start"].asJsonObject["hex"].asString to this["end"].asJsonObject["hex"].asString
                                        else -> error("Error mapping background in TextCard (FST).")
                                    }
                                },
                                metadata = itemMetadata
                            ).apply {
                                componentObj["displayOptions"]?.asJsonObject?.get("fontColor")?.asString
                                    ?.takeIf { color -> HomeModuleTypeAdapter.VALID_TEXT_COLORS.contains(color) }
                                    ?.let { foundFontColor ->
                                        fontColor = foundFontColor
                                    }
                            }
                        }
                        "editorialcreditscard" -> {
                            EditorialCreditsCardDTO(
                                credits = fields["credits"].asJsonObject.let { creditsObj ->
                                    val components =
                                        creditsObj["fields"].asJsonObject["list"].asJsonObject["components"].asJsonArray
                                    // Credits are joined as "header\nbody" blocks separated by a
                                    // blank line. For example, ("A","x") then ("B","y") gives
                                    // "A\nx\n\nB\ny".
                                    val sb = StringBuilder()
                                    components?.forEach {
                                        val innerFields = it.asJsonObject["fields"].asJsonObject
                                        val header = innerFields["title"]?.let { title -> title.asJsonObject["value"].asString }
                                        val body = innerFields["paragraph"]?.let { paragraph -> paragraph.asJsonObject["value"].asString }
                                        // The separator depends on non-blank content, not on
                                        // position. An entry with neither title nor paragraph
                                        // leaves only "\n", so the next block follows without a
                                        // blank line.
                                        if (!sb.isBlank()) sb.append("\n\n")
                                        // A missing title or paragraph contributes an empty
                                        // string, but the newline between them is still written.
                                        sb.append(header.orEmpty())
                                        sb.append("\n")
                                        sb.append(body.orEmpty())
                                    }
                                    sb.toString()
                                },
                                metadata = itemMetadata
                            )
                        }
                        "ctacard" -> {
                            // A ctacard without a "cta" object still produces a card, with a null
                            // cta.
                            val ctaItem = fields["cta"]?.asJsonObject?.let { itemObject ->
                                context.deserialize<CtaDTO>(itemObject, CtaDTO::class.java)
                            }
                            CTACardDTO(
                                cta = ctaItem,
                                metadata = itemMetadata
                            ).also {
                                // Because toMutableList forces the lazy sequence before the return
                                // statement, this assignment has already happened when the DTO
                                // below is constructed.
                                cta = it.cta
                            }
                        }
                        else -> null
                    }
                }
            }
        }?.filterNotNull()?.toMutableList()
        // Missing title text becomes an empty string, while the subtitle stays nullable. Metadata
        // is the one passed in, not parsed from the JSON here.
        return FeatureStoryTellingDTO(
            title = title.orEmpty(),
            subtitle = subhead,
            cta = cta,
            reference = reference,
            cards = list,
            metadata = metadata
        )
    }

}
