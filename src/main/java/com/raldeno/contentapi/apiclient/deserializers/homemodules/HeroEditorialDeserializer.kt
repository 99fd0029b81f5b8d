/*
 * Parses a hero editorial module into a title, a top-level cta and up to MAX_POST editorial posts.
 * Components under "list" are kept only if they are editorial posts with a headline. Each kept
 * component is mapped to an EditorialPostDTO with its subhead, link cta, metadata, reference and
 * image. The list is capped after mapping, and an empty result makes parsing fail.
 */
package com.raldeno.contentapi.apiclient.deserializers.homemodules

import android.annotation.SuppressLint
import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.homemodules.EditorialPostDTO
import com.raldeno.contentapi.models.homepage.homemodules.HeroEditorialDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO
import com.raldeno.contentapi.models.homepage.homemodules.shared.HeroImagesDTO
import com.raldeno.contentapi.utils.deserializeFacet
import com.raldeno.contentapi.utils.deserializeReference
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

internal object HeroEditorialDeserializer : HomeModuleDeserializer<HeroEditorialDTO> {

    @SuppressLint("DefaultLocale")
    override fun deserialize(
        json: JsonElement,
        context: JsonDeserializationContext,
        displayOptions: JsonElement?,
        metadata: MetadataDTO?
    ): HeroEditorialDTO {
        json.asJsonObject.apply {

            // The title is optional and becomes an empty string in the result.
            val title = this["title"]?.asJsonObject?.let { it["value"].asString }

            // As in HeroDeserializer, only the first cta component is used, and a ctas entry whose
            // components array is empty throws.
            val ctaTop: CtaDTO? = this["ctas"]
                ?.let { it.asJsonObject["components"].asJsonArray.first().asJsonObject }
                ?.let { context.deserialize(it, CtaDTO::class.java) }

            // Collection operations here are eager, so every filtered post is fully parsed before
            // take keeps the first MAX_POST. For example, with six posts all six are mapped and
            // four remain.
            val cards = this["list"]
                .asJsonObject["components"]
                .asJsonArray
                .filter {
                    val coreContent = it.asJsonObject
                    // Name matching is case-insensitive, and any component not named
                    // "editorialpost" is dropped.
                    val contentTypeValue = coreContent["name"].asString.lowercase()
                    // check if editorial post has headline
                    if ("editorialpost" == contentTypeValue) {
                        val editorialFields = coreContent["fields"]?.asJsonObject
                        // Posts without fields.headline.value are filtered out here, so every
                        // mapped post has a non-null headline.
                        editorialFields?.get("headline")
                            ?.asJsonObject
                            ?.get("value")
                            ?.asString != null
                    } else {
                        false
                    }
                }
                .map { editorialComponent ->

                    val coreContent = editorialComponent.asJsonObject
                    // apply runs its block exactly once, which lets these vals be declared here
                    // and assigned inside it.
                    val headline: String?
                    val subhead: String?
                    coreContent["fields"]
                        .asJsonObject
                        .apply {
                            headline = this["headline"]?.asJsonObject?.get("value")?.asString

                            subhead = this["subhead"]?.asJsonObject?.let { it["value"].asString }
                            // A link cta is built only when fields.url has a "url" entry. Its
                            // "type" and "text" are then required, and its optional metadata is
                            // parsed with a standalone Gson.
                            val cta = this["url"]?.asJsonObject?.let { url ->
                                url["url"]?.let {
                                    CtaDTO(
                                        contentType = url["type"].asString,
                                        url = it.asString,
                                        text = url["text"].asString,
                                        metaData = url["metadata"]?.let { meta ->
                                            object : TypeToken<MetadataDTO>() {}.type.let { type ->
                                                val gson = Gson()
                                                gson.fromJson(meta, type)
                                            }
                                        }
                                    )
                                }
                            }

                            // METADATA

                            val metaData = editorialComponent
                                .asJsonObject["metadata"]
                                ?.let { meta ->
                                    object : TypeToken<MetadataDTO>() {}.type.let { type ->
                                        val gson = Gson()
                                        // Post metadata is read from the component itself, not
                                        // from its fields. Here editorialComponent still refers to
                                        // the map parameter, because the shadowing declaration
                                        // comes after this line.
                                        gson.fromJson<MetadataDTO>(meta, type)
                                    }
                                }

                            // reference taken from the post's list

                            val editorialComponent = this["list"]?.asJsonObject
                            // In this block, editorialComponent names fields.list and shadows the
                            // map parameter. A post without a list gets a null reference.
                            val reference = editorialComponent?.let { edComp ->
                                val facet = edComp.deserializeFacet()
                                edComp.deserializeReference(facet)
                            }

                            val item = EditorialPostDTO(
                                headline = headline,
                                subhead = subhead,
                                cta = cta,
                                reference = reference,
                                metadata = metaData
                            )

                            // Only "image" media set item.image, and each one overwrites the
                            // previous one. For components [image A, video, image B], the post
                            // ends up with image B.
                            val onMedia: (String, JsonElement) -> Unit = { mediaType, media ->
                                if (mediaType == "image") {
                                    item.image = object : TypeToken<HeroImagesDTO>() {}.type.let { type ->
                                        val gson = Gson()
                                        gson.fromJson(media, type)
                                    }
                                }
                            }

                            // each featured media component is handled by its lowercased type
                            this["featuredMedia"]?.let { featuredMedia ->
                                featuredMedia.asJsonObject["components"].asJsonArray.map { media ->
                                    val mediaType = media.asJsonObject["type"].asString.lowercase()
                                    // Media types are lowercased before onMedia compares them, so
                                    // "Image" also counts. A present featuredMedia must contain a
                                    // "components" array.
                                    onMedia(mediaType, media)
                                }
                            }

                            // Returns from the map lambda, not from deserialize, and hands this
                            // post to the list.
                            return@map item
                        }
                }.take(MAX_POST)

            // The check runs after take, but take only shortens a non-empty list to MAX_POST. It
            // therefore fires only when no component passed the filter, and error() throws
            // IllegalStateException.
            if (cards.takeIf { it.isEmpty() } != null) {
                error("Editorial Post should contain at least ONE available.")
            }

            return HeroEditorialDTO(
                title = title ?: "",
                cta = ctaTop,
                modules = cards.filterIsInstance<EditorialPostDTO>(),
                metadata = metadata
            )
        }
    }
}
