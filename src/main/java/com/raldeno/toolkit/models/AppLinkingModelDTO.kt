/*
 * Listing IDs read from JSON by Gson. The setters are private, so values come only from
 * deserialization or from code inside this class.
 */
package com.raldeno.toolkit.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AppLinkingModelDTO : Serializable {

    @Expose
    @SerializedName("DesignerId")
    var designerId = 0
        private set

    @Expose
    @SerializedName("PromotionId")
    var promotionId: String? = null
        private set

    @Expose
    @SerializedName("BoutiqueId")
    var boutiqueId = 0
        private set

    @Expose
    @SerializedName("CategoryId")
    var categoryId = 0
        private set

    @SerializedName("SetId")
    @Expose
    var setId = 0
        private set
}
