package com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values

import com.google.gson.annotations.SerializedName

@Deprecated("Used OTFieldContract instead.")
class OTFieldValues {
    enum class ViewSubType : RawValue {
        @SerializedName("Category")
        CATEGORY {
            override fun rawValue(): String = "Category"
        },
        @SerializedName("Designer")
        DESIGNER {
            override fun rawValue(): String = "Designer"
        },
        @SerializedName("Sets")
        SETS {
            override fun rawValue(): String = "Sets"
        },
        @SerializedName("New In")
        NEW_IN {
            override fun rawValue(): String = "New In"
        },
        @SerializedName("Sale")
        SALE {
            override fun rawValue(): String = "Sale"
        },
        @SerializedName("Private Sale")
        PRIVATE_SALE {
            override fun rawValue(): String = "Private Sale"
        },
        @SerializedName("Vip Private Sale")
        VIP_PRIVATE_SALE {
            override fun rawValue(): String = "Vip Private Sale"
        },
        @SerializedName("Recommendations")
        RECOMMENDATIONS {
            override fun rawValue(): String = "Recommendations"
        },
        @SerializedName("Favourite Designers")
        FAVOURITE_DESIGNERS {
            override fun rawValue(): String = "Favourite Designers"
        },
        @SerializedName("Main")
        MAIN {
            override fun rawValue(): String = "Main"
        }
    }
}
