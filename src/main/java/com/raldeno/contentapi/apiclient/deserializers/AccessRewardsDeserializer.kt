/*
 * Turns a content response holding five access-level reward groups into an AccessRewardsDTO with
 * one reward list per level. deserialize walks the path fields, then the level key, then its
 * fields object for Bronze, Silver, Gold, Platinum and PrivateClient in that order, and hands each
 * level's object to parseRewards. parseRewards maps each entry key to a reward subtype and fills
 * the shared name, type and active flag. It then fills the subtype-specific fields through the
 * private extract helpers and finally drops entries typed notMapped.
 */
package com.raldeno.contentapi.apiclient.deserializers

import com.raldeno.contentapi.models.bwcontents.AccessRewardDetailDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardsDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardsItemType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class AccessRewardsDeserializer :
    JsonDeserializer<AccessRewardsDTO> {


    /**
     * Maps each level to the key its reward group sits under in the response's fields object;
     * deserialize reads the levels only through title.
     */
    enum class AccessLevels(val title: String) {
        Bronze("bronzeAccessReward"),
        Silver("silverAccessReward"),
        Gold("goldAccessRewardV2"),
        Platinum("platinumAccessReward"),
        PrivateClient("privateClientAccessReward")
    }

    /**
     * Builds the rewards of one level from its fields object, in the JSON's entry order; each
     * entry's key picks the subtype and its value carries that reward's own fields. Unknown keys
     * become DefaultDTO and still go through the common steps below.
     */
    fun parseRewards(jsonObject: JsonObject, level: AccessLevels): ArrayList<AccessRewardDetailDTO> {

        val rewardList = ArrayList<AccessRewardDetailDTO>()

        jsonObject.entrySet().forEach {
            val rewardDetail = when (it.key) {
                "personalStyling" -> {
                    AccessRewardDetailDTO.PersonalStylingDTO()
                }
                "premiumSelection" -> {
                    AccessRewardDetailDTO.PremiumSelectionDTO()
                }
                "welcomeGift" -> {
                    AccessRewardDetailDTO.WelcomeGiftDTO()
                }
                "vipSale" -> {
                    AccessRewardDetailDTO.VipSaleDTO()
                }
                "freeShipping" -> {
                    // The same key gives two subtypes depending on the level: under PrivateClient,
                    // freeShipping becomes FreeShippingPrivateClientDTO, and under any other level
                    // it becomes FreeShippingDTO.
                    if (level == AccessLevels.PrivateClient) {
                        AccessRewardDetailDTO.FreeShippingPrivateClientDTO()
                    } else {
                        AccessRewardDetailDTO.FreeShippingDTO()
                    }
                }
                "priorityCustomerCare" -> {
                    AccessRewardDetailDTO.PriorityCustomerCareDTO()
                }
                "appUpgrade" -> {
                    AccessRewardDetailDTO.ExclusiveDesignersDTO()
                }
                "fashionConcierge" -> {
                    AccessRewardDetailDTO.FashionConciergeDTO()
                }
                "anniversaryGift" -> {
                    AccessRewardDetailDTO.AnniversaryGiftDTO()
                }
                "earlySaleAccess" -> {
                    AccessRewardDetailDTO.EarlySaleAccessDTO()
                }
                "exclusiveDiscounts" -> {
                    AccessRewardDetailDTO.ExclusiveDiscountsDTO()
                }
                else -> {
                    AccessRewardDetailDTO.DefaultDTO()
                }
            }
            // A non-object value makes this cast throw, which aborts the whole deserialize call
            // rather than skipping the entry.
            val jsonReward = it.value as JsonObject
            // A missing customType or name leaves an empty string.
            rewardDetail.customType = jsonReward.get("customType")?.asString ?: ""
            rewardDetail.rewardName = jsonReward.get("name")?.asString ?: ""
            // Unlike the other fields, fields.active.value is read with non-null casts, so an
            // entry without it throws instead of getting a default.
            rewardDetail.isRewardActive =
                ((jsonReward.get("fields") as JsonObject).get("active") as JsonObject).get(
                    "value"
                ).asBoolean


            // Subtype-specific fields are read with nullable casts and safe calls, so any missing
            // node falls back to an empty string, false or 0f.
            if (rewardDetail is AccessRewardDetailDTO.EarlySaleAccessDTO) {

                rewardDetail.hours =
                    ((jsonReward.get("fields") as JsonObject?)?.get("numberOfHours") as JsonObject?)
                        ?.get("value")?.asString
                        ?: ""
            } else if (rewardDetail is AccessRewardDetailDTO.FreeShippingDTO) {
                rewardDetail.startDate = extractStartDate(jsonReward)
                rewardDetail.endDate = extractEndDate(jsonReward)
                rewardDetail.isSaleIncluded = extractSaleIncluded(jsonReward)
                rewardDetail.freeShippingOnSaleCountries = extractFreeShippingCountries(jsonReward)
                rewardDetail.months = extractNumberOfMonths(jsonReward)

            } else if (rewardDetail is AccessRewardDetailDTO.FreeShippingPrivateClientDTO) {
                rewardDetail.startDate = extractStartDate(jsonReward)
                rewardDetail.endDate = extractEndDate(jsonReward)
                rewardDetail.isSaleIncluded = extractSaleIncluded(jsonReward)
                rewardDetail.freeShippingOnSaleCountries = extractFreeShippingCountries(jsonReward)
                rewardDetail.months = extractNumberOfMonths(jsonReward)

            } else if (rewardDetail is AccessRewardDetailDTO.ExclusiveDiscountsDTO) {

                rewardDetail.startDate = extractStartDate(jsonReward)
                rewardDetail.endDate = extractEndDate(jsonReward)
                rewardDetail.promocode =
                    ((jsonReward.get("fields") as JsonObject?)?.get("promocode") as JsonObject?)?.get(
                        "value"
                    )?.asString ?: ""
                // Both values are read as floats, so a discountPercentage value of 15 becomes
                // 15.0f, and a missing node gives 0f.
                rewardDetail.validNumberOfDays = ((jsonReward.get("fields") as JsonObject?)?.get("validNumberOfDays") as JsonObject?)?.get("value")?.asFloat ?: 0f
                rewardDetail.discountPercentage = ((jsonReward.get("fields") as JsonObject?)?.get("discountPercentage") as JsonObject?)?.get("value")?.asFloat ?: 0f

            }

            rewardList.add(rewardDetail)
        }


        // This second pass removes entries whose type reports notMapped, so the list can be
        // shorter than the JSON: four entries with one notMapped yield three.
        val cleanedList = ArrayList<AccessRewardDetailDTO>()
        rewardList.forEach {
            if (it.type != AccessRewardsItemType.notMapped) {
                cleanedList.add(it)

            }
        }


        return cleanedList
    }


    /**
     * The date helpers return the utcDate string as given, without parsing it, or an empty string
     * when fields, the date node or utcDate is missing.
     */
    private fun extractStartDate(
        jsonObject: JsonObject,
    ): String {
        val date = ((jsonObject.get("fields") as JsonObject?)
            ?.get("startDate") as JsonObject?)
            ?.get("utcDate")
            ?.asString ?:""
        return date
    }

    private fun extractEndDate(jsonObject: JsonObject): String {
        return ((jsonObject.get("fields") as JsonObject?)
            ?.get("endDate") as JsonObject?)
            ?.get("utcDate")
            ?.asString ?: ""
    }

    private fun extractSaleIncluded(jsonObject: JsonObject): Boolean {
        return ((jsonObject.get("fields") as JsonObject?)
            ?.get("isSaleIncluded") as JsonObject?)
            ?.get("value")
            ?.asBoolean ?: false
    }
    /**
     * Reads the name string of the freeShippingOnSaleCountries node rather than a value field.
     */
    private fun extractFreeShippingCountries(jsonObject: JsonObject): String {
        return ((jsonObject.get("fields") as JsonObject?)
            ?.get("freeShippingOnSaleCountries") as JsonObject?)
            ?.get("name")
            ?.asString ?: ""
    }
    /**
     * The month count is kept as the raw string, empty when absent.
     */
    private fun extractNumberOfMonths(jsonObject: JsonObject): String {
        return ((jsonObject.get("fields") as JsonObject?)
            ?.get("numberOfMonths") as JsonObject?)
            ?.get("value")
            ?.asString ?: ""
    }

    /**
     * Every level key and its nested fields object is required: json!! and the non-null casts
     * throw on a null element or a missing level instead of returning partial results.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): AccessRewardsDTO {

        val rewardsJsonObject = json!!.asJsonObject.get("fields").asJsonObject

        val bronzeRewardJsonObject = rewardsJsonObject.get(AccessLevels.Bronze.title).asJsonObject.get("fields") as JsonObject
        val bronzeRewards = parseRewards(bronzeRewardJsonObject, level = AccessLevels.Bronze)

        val silverRewardJsonObject = rewardsJsonObject.get(AccessLevels.Silver.title).asJsonObject.get("fields") as JsonObject
        val silverRewards = parseRewards(silverRewardJsonObject, level = AccessLevels.Silver)

        val goldRewardJsonObject = rewardsJsonObject.get(AccessLevels.Gold.title).asJsonObject.get("fields") as JsonObject
        val goldRewards = parseRewards(goldRewardJsonObject, level = AccessLevels.Gold)

        val platinumRewardJsonObject = rewardsJsonObject.get(AccessLevels.Platinum.title).asJsonObject.get("fields") as JsonObject
        val platinumRewards = parseRewards(platinumRewardJsonObject, level = AccessLevels.Platinum)

        val privateClientRewardJsonObject = rewardsJsonObject.get(AccessLevels.PrivateClient.title).asJsonObject.get("fields") as JsonObject
        val privateClientRewards = parseRewards(privateClientRewardJsonObject, level = AccessLevels.PrivateClient)

        // The positional arguments follow the level order from Bronze to PrivateClient, so
        // reordering the constructor's parameters would swap the tiers.
        return AccessRewardsDTO(
            bronzeRewards,
            silverRewards,
            goldRewards,
            platinumRewards,
            privateClientRewards
        )
    }
}
