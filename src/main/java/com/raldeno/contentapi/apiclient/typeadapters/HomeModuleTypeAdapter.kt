/*
 * Turns one home-page module JSON object into a HomeModuleDTO. It derives a ModuleType from "name"
 * and "displayOptions", then passes either the "fields" subtree or the whole object, plus the
 * parsed metadata, to the matching per-type deserializer. The shared properties type, name, newIn,
 * textColor and id are then copied onto the result. Any exception while building or filling the
 * DTO becomes an ErrorModuleDTO holding the raw JSON, so one broken module does not fail the whole
 * page.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.apiclient.deserializers.HomeGenderImagesDeserializer
import com.raldeno.contentapi.apiclient.deserializers.homemodules.FSTDeserializer
import com.raldeno.contentapi.apiclient.deserializers.homemodules.HeroDeserializer
import com.raldeno.contentapi.apiclient.deserializers.homemodules.HeroEditorialDeserializer
import com.raldeno.contentapi.apiclient.deserializers.homemodules.HeroPromoDeserializer
import com.raldeno.contentapi.apiclient.deserializers.homemodules.PremiumBrandsDeserializer
import com.raldeno.contentapi.apiclient.deserializers.homemodules.ProductListDeserializer
import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.raldeno.contentapi.models.homepage.ModuleType
import com.raldeno.contentapi.models.homepage.homemodules.ErrorModuleDTO
import com.raldeno.contentapi.models.homepage.mapToType
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class HomeModuleTypeAdapter: JsonDeserializer<HomeModuleDTO> {

    companion object {
        /**
         * Only these exact lowercase values survive as textColor; anything else, such as "red" or
         * "Black", becomes null.
         */
        val VALID_TEXT_COLORS = listOf("black", "white")
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): HomeModuleDTO {
        // Steps before the try block are not caught, so a non-object element, a missing or
        // non-string "name", or malformed metadata throws out of deserialize instead of yielding
        // an ErrorModuleDTO.
        val asJsonObject = json.asJsonObject
        val moduleTypeKey = asJsonObject["name"]
        val moduleDisplayOptions = asJsonObject["displayOptions"]
        val moduleType = Pair(moduleTypeKey, moduleDisplayOptions).mapToType()
        val moduleName = asJsonObject["name"].asString
        val moduleNewIn = moduleDisplayOptions?.asJsonObject?.get("newIn")?.asString
        val moduleTextColor = moduleDisplayOptions?.asJsonObject?.get("textColor")?.asString
        val fields = asJsonObject["fields"]
        val metadataJson = asJsonObject["metadata"]
        val metadata = if (metadataJson != null) {
            // A fresh Gson is used here, so deserializers registered on the calling Gson are not
            // applied to MetadataDTO.
            val metadataTypeToken = object: TypeToken<MetadataDTO>() {}.type
            Gson().fromJson<MetadataDTO>(metadataJson, metadataTypeToken)
        } else null

        try {
            val dto = when (moduleType) {
                // Hero, promo, editorial and product-list deserializers get only "fields", while
                // gender, premium-brand and FST get the whole module; promo and FST also get
                // displayOptions.
                ModuleType.HERO_OVER, ModuleType.HERO_UNDER, ModuleType.HERO_SHOPPABLE -> HeroDeserializer.deserialize(fields,context,metadata = metadata)
                ModuleType.HERO_MESSAGING_OVER -> HeroPromoDeserializer.deserialize(fields, context, moduleDisplayOptions,metadata)
                ModuleType.HERO_EDITORIAL -> HeroEditorialDeserializer.deserialize(fields,context,metadata = metadata)
                ModuleType.PRODUCT_LIST -> ProductListDeserializer.deserialize(fields,context,metadata = metadata)
                ModuleType.GENDER_CHANGE -> HomeGenderImagesDeserializer.deserialize(json,context,metadata = metadata)
                ModuleType.PREMIUM_BRANDS -> PremiumBrandsDeserializer.deserialize(json,context,metadata = metadata)
                ModuleType.FST -> FSTDeserializer.deserialize(json,context, moduleDisplayOptions,metadata)
                else -> ErrorModuleDTO("Wrong mapping.", "Wrong mapping.", "Wrong mapping.")
            }
            dto.type = moduleType
            dto.name = moduleName
            dto.newIn = moduleNewIn
            dto.textColor = if (moduleTextColor in VALID_TEXT_COLORS) moduleTextColor else null
            // Without a tracking id, this falls back to the hashCode of the module's own JSON,
            // so modules with different content get different ids.
            dto.id = (asJsonObject["metadata"]?.asJsonObject?.get("tracking")?.asJsonObject?.get("id")?.asInt) ?: asJsonObject.hashCode()
            return dto
        } catch (exp: Exception) {
            // On failure only the type is copied, so the error module keeps its default name,
            // newIn, textColor and id.
            val errorDTO = ErrorModuleDTO(asJsonObject.toString(), exp.message, exp.cause?.message)
            errorDTO.type = moduleType
            return errorDTO
        }
    }
}
