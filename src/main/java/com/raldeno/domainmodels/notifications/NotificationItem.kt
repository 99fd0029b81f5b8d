/*
 * Holds one push notification's fields as parsed from JSON by Gson, keeping every value as a
 * nullable string under its wire key. Derived getters turn the comma-joined `ids` and
 * `designer_id` strings into lists and the gender string into an Int through `toIntOrInvalid`,
 * working out each result afresh on every access. `toString` prints only the fields that are set,
 * and the companion repeats the wire keys as constants.
 */
package com.raldeno.domainmodels.notifications

import com.raldeno.common.extensions.toIntOrInvalid
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use;
 * a key absent from the JSON leaves its field null. Flags and numbers such as `is_retargeting`
 * stay raw strings.
 */
data class NotificationItem(
    @SerializedName("deep_link")
    var deepLink: String? = null,

    @SerializedName("product_id")
    var productId: String? = null,

    @SerializedName("merchant_id")
    var merchantId: String? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("screen_title")
    var screenTitle: String? = null,

    @SerializedName("gender")
    var gender: String? = null,

    @SerializedName("price_type")
    var priceType: String? = null,

    @SerializedName("is_retargeting")
    var isRetargeting: String? = null,

    @SerializedName("c")
    var campaign: String? = null,

    @SerializedName("pid")
    var pid: String? = null,

    @SerializedName("media_type")
    var mediaType: String? = null,

    @SerializedName("action_type")
    var actionType: String? = null,

    @SerializedName("subtitle")
    var subtitle: String? = null,

    @SerializedName("p_img")
    var mediaUrl: String? = null,

    @SerializedName("message")
    var contentMessage: String? = null,

    @SerializedName("activation_code")
    var activationCode: String? = null,

    @SerializedName("designer_id")
    var designerId: String? = null,

    @SerializedName("onboarding_flavor")
    var onBoardingFlavor: String? = null,

    @SerializedName("ids")
    var ids: String? = null,

    @SerializedName("department")
    var department: String? = null,

    @SerializedName("external_subscriber_id")
    var externalSubscriberId: String? = null,

    @SerializedName("strategy_name")
    var strategyName: String? = null
) {

    // Splits on bare commas with no trimming, so "a, b" yields "a" and " b"; a null `ids` gives
    // null rather than a list.
    val splitIds: List<String>? get() = ids?.split(",")

    // Not cached, so every read converts the current `gender` string again, null included, with
    // whatever `toIntOrInvalid` returns.
    val genderPush: Int get() = gender.toIntOrInvalid()

    // Builds a new mutable list on each access, so changing it never writes back to `designerId`;
    // "x,y" gives [x, y].
    val brands: MutableList<String>? get() = designerId?.split(regex = Regex(","))?.toMutableList()

    // Replaces the generated data-class `toString`: it skips null fields and lists them in its own
    // order, with `id` before `productId`.
    override fun toString(): String = buildString {
        append("NotificationItem(\n")
        deepLink?.let { append("\tdeepLink= ").append(it).append("\n") }
        id?.let { append("\tid= ").append(it).append("\n") }
        productId?.let { append("\tproductId= ").append(it).append("\n") }
        merchantId?.let { append("\tmerchantId= ").append(it).append("\n") }
        type?.let { append("\ttype= ").append(it).append("\n") }
        screenTitle?.let { append("\tscreenTitle= ").append(it).append("\n") }
        gender?.let { append("\tgender= ").append(it).append("\n") }
        priceType?.let { append("\tpriceType= ").append(it).append("\n") }
        isRetargeting?.let { append("\tisRetargeting= ").append(it).append("\n") }
        campaign?.let { append("\tcampaign= ").append(it).append("\n") }
        pid?.let { append("\tpid= ").append(it).append("\n") }
        mediaType?.let { append("\tmediaType= ").append(it).append("\n") }
        actionType?.let { append("\tactionType= ").append(it).append("\n") }
        subtitle?.let { append("\tsubtitle= ").append(it).append("\n") }
        mediaUrl?.let { append("\tmediaUrl= ").append(it).append("\n") }
        contentMessage?.let { append("\tcontentMessage= ").append(it).append("\n") }
        designerId?.let { append("\tdesignerId = ").append(it).append("\n") }
        activationCode?.let { append("\tactivationCode= ").append(it).append("\n") }
        onBoardingFlavor?.let { append("\tonBoardingFlavor= ").append(it).append("\n") }
        ids?.let { append("\tids= ").append(it).append("\n") }
        // Unlike the other fields, `department` is also left out when it is empty, not only when
        // it is null.
        if (!department.isNullOrEmpty()) append("\tdepartment= ").append(department).append("\n")
        externalSubscriberId?.let { append("\texternalSubscriberId= ").append(it).append("\n") }
        strategyName?.let { append("\tstrategyName= ").append(it).append("\n") }
        append(")")
    }

    // These strings repeat the `@SerializedName` keys, so renaming a key in one place leaves the
    // two apart. `deep_link`, `gender`, `media_type`, `subtitle`, `p_img` and `message` have no
    // constant here.
    companion object {
        const val KEY_ID = "id"
        const val KEY_PRODUCT_ID = "product_id"
        const val KEY_DESIGNER = "designer_id"
        const val KEY_MERCHANT_ID = "merchant_id"
        const val KEY_PRICE_TYPE = "price_type"
        const val KEY_TYPE = "type"
        const val KEY_SCREEN_TITLE = "screen_title"
        const val KEY_CAMPAIGN = "c"
        const val KEY_PID = "pid"
        const val KEY_ACTION_TYPE = "action_type"
        const val KEY_ACTIVATION_CODE = "activation_code"
        const val KEY_IDS = "ids"
        const val KEY_IS_RETARGETING = "is_retargeting"
        const val KEY_ONBOARDING_FLAVOR = "onboarding_flavor"
        const val KEY_EXTERNAL_SUBSCRIBER_ID = "external_subscriber_id"
        const val KEY_DEPARTMENT = "department"
        const val STRATEGY_NAME = "strategy_name"
    }
}
