/*
 * Custom Gson deserializer that turns a content entry JSON object into an EntryDTO, choosing how
 * to read its components array from the entry's code. The string fields and optional metadata are
 * read first. A when over the lowercased code then picks a TypeToken subclass from this package
 * and deserializes through the calling context, either replacing the component list with a typed
 * list or appending single objects. Codes with no exact match fall to space and substring checks,
 * and an entry matching none keeps an empty component list.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.api.interfaces.SearchContentAPI.Code
import com.raldeno.contentapi.models.bwcontents.ComponentDTO
import com.raldeno.contentapi.models.bwcontents.EntryDTO
import com.raldeno.contentapi.models.bwcontents.MetadataDTO
import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.util.Locale

/**
 * Registered for EntryDTO?, yet deserialize never returns null: it returns an EntryDTO or throws.
 */
internal class EntryTypeAdapter : JsonDeserializer<EntryDTO?> {

    /**
     * Covers the unchecked cast of the mixed component list in the return.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): EntryDTO {
        val obj = json.asJsonObject
        // These five fields are required: a missing key gives null, and calling asString on it
        // throws before any component is read.
        val code = obj["code"].asString
        val environmentCode = obj["environmentCode"].asString
        val spaceCode = obj["spaceCode"].asString
        val contentTypeCode = obj["contentTypeCode"].asString
        val publicationId = obj["publicationId"].asString

        // Starts empty; list branches replace it with the list Gson returns and single-object
        // branches append to it, so element types vary by branch.
        var components = mutableListOf<Any>()
        val componentsJA = obj["components"].asJsonArray

        // Metadata is optional and is parsed with a new Gson, so adapters registered on the
        // calling Gson do not apply; an absent key leaves metadata null.
        val metadata = (obj["metadata"]?.asJsonObject)?.let { metaJA ->
            val metaType = MetadataType().type
            Gson().fromJson(metaJA, metaType) as MetadataDTO?
        }

        when {
            // The code is lowercased with the default locale before each comparison, and the first
            // matching branch wins.
            code.lowercase(Locale.getDefault()) == Code.TERMS_AND_CONDITIONS.def ||
                    code.lowercase(Locale.getDefault()) == Code.WELCOME_GIFT_TERMS_CONDITIONS.def ||
                    code.lowercase(Locale.getDefault()) == Code.ANNIVERSARY_GIFT_TERMS_CONDITIONS.def ||
                    code.lowercase(Locale.getDefault()) == Code.EXCLUSIVE_DISCOUNTS_TERMS_CONDITIONS.def ||
                    code.lowercase(Locale.getDefault()) == Code.FREE_SHIPPING_TERMS_CONDITIONS.def -> {
                val termsAndConditionsListType =  TermsAndConditionsListType().type
                // Deserializing through context reuses the calling Gson's adapters; the result
                // replaces components outright.
                components = context.deserialize(componentsJA, termsAndConditionsListType)
            }

            code.lowercase(Locale.getDefault()) == Code.CONTACT_INFO.def -> {
                val contactUsInfoListType = ContactUsInfoListType().type
                components = context.deserialize(componentsJA, contactUsInfoListType)
            }
            code.lowercase(Locale.getDefault()) == Code.HOME_POS.def ||
                    code.lowercase(Locale.getDefault()) == Code.POS_WIDGET.def -> {
                // An empty components array makes componentsJA[0] throw.
                val posWidgetListType = PosWidgetListType().type
                // The widgets are read from the nested "components" array of the first component
                components = context.deserialize(
                    componentsJA[0]
                        .asJsonObject["components"], posWidgetListType
                )
            }
            code.lowercase(Locale.getDefault()) == Code.ACCESS_DASHBOARD.def -> {
                val accessListType = AccessListType().type
                components = context.deserialize(componentsJA, accessListType)
            }
            code.lowercase(Locale.getDefault()) == Code.ACCESS_REWARDS.def -> {
                val accessRewardsType = AccessRewardsType().type
                // Items are filtered one by one and only those whose customType is exactly
                // serviceAccessRewardsV2 are kept, so three items with one match give a
                // one-element list; an item without customType throws.
                componentsJA.forEach { rewardItem ->
                    if (rewardItem.asJsonObject["customType"].asString == "serviceAccessRewardsV2") {
                            components.add(
                                context.deserialize(rewardItem, accessRewardsType)
                            )
                        }
                }
            }
            code.lowercase(Locale.getDefault()) == Code.ACCESS_LOYALTY.def -> {
                val accessLoyaltyListItemListType =  AccessLoyaltyItemsListType().type
                components = context.deserialize(componentsJA, accessLoyaltyListItemListType)
            }
            code.lowercase(Locale.getDefault()) == Code.GENDER_MODULE.def -> {
                val homeGenderImagesListType = HomeGenderImagesListType().type
                components = context.deserialize(componentsJA, homeGenderImagesListType)
            }
            code.lowercase(Locale.getDefault()) == Code.MEN_HOMEPAGE.def ||
                    code.lowercase(Locale.getDefault()) == Code.WOMEN_HOMEPAGE.def ||
                    code.lowercase(Locale.getDefault()) == Code.BEAUTY_HOMEPAGE.def -> {
                // Each module is deserialized separately as a HomeModuleDTO, keeping the array's
                // order.
                componentsJA.forEach {
                    components.add(
                        context.deserialize(it, HomeModuleItemType().type) as HomeModuleDTO
                    )
                }
            }
            code.lowercase(Locale.getDefault()) == Code.MENU.def -> {
                val menuType =  MenuType().type
                // The whole array becomes one MenuDTO, so components ends with exactly one
                // element.
                components.add(context.deserialize(componentsJA, menuType))
            }
            code.lowercase(Locale.getDefault()) == Code.MEGANAV_APP.def -> {
                val menuType =  MegaNavType().type
                components.add(context.deserialize(componentsJA, menuType))
            }
            code.lowercase(Locale.getDefault()) == Code.DYNAMIC_HIGHLIGHTS.def -> {
                val dynamicHighlightType =  DynamicHighlightType().type
                components.add(context.deserialize(componentsJA, dynamicHighlightType))
            }
            code.lowercase(Locale.getDefault()) == Code.CONTACT_US.def -> {
                val contactUsType =  ContactUsType().type
                components.add(context.deserialize(componentsJA, contactUsType))
            }
            else -> {
                // These checks are not exclusive; each matching one contributes to the components
                if (spaceCode.equals("description_tool")) {
                    // This assignment replaces the list, so it must stay ahead of the appends
                    // below or it would discard them; unlike the code checks, the spaceCode
                    // comparison is case-sensitive.
                    val descriptionToolInfoListType =  DescriptionToolInfoListType().type
                    components = context.deserialize(componentsJA, descriptionToolInfoListType)
                }
                // Substring match, so the HERO_PREMIUM check below can match the same code and
                // append after the header.
                if (code.lowercase(Locale.getDefault()).contains(Code.BRANDED_HEADER.def)) {
                    val premiumBrandsHeaderType =  PremiumBrandsHeaderType().type
                    components.add(context.deserialize(componentsJA, premiumBrandsHeaderType))
                }
                if (code.lowercase(Locale.getDefault()).contains(Code.HERO_PREMIUM.def)) {
                    componentsJA.forEach {
                        components.add(
                            context.deserialize(it, HeroPremiumHomeModuleType().type) as
                                    HomeModuleDTO
                        )
                    }
                }
            }
        }
        // Generics are erased, so this cast does not check that elements are ComponentDTO.
        return EntryDTO(publicationId, spaceCode,contentTypeCode, environmentCode, code,
            components as List<ComponentDTO>, metadata)
    }


}
