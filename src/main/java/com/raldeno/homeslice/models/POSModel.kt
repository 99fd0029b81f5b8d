package com.raldeno.homeslice.models

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.utils.convertToColorInt
import com.raldeno.appservice.message.AccessMessage
import com.raldeno.pandakit.utils.UserTierInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class POSModel(
    val title: String?,
    val titleColor: String?,
    val tcTitle: String?,
    val tcTextContent: String?,
    val deepLink: String?,
    val accessType: AccessMessage.AccessType? = null,
) {
    /**
     * Computed once at construction from titleColor, and not part of equals or hashCode.
     */
    val titleColorInt = titleColor.convertToColorInt()

    /**
     * Not a constructor parameter, so copy, equals and hashCode ignore it, and a copy starts with
     * null.
     */
    var posType: POSType? = null

    /**
     * Read on every access and never stored in the model.
     */
    val userTierValue: Int?
        get() = UserTierInfo.get()?.level

    val isAccessPos: Boolean
        get() = posType == POSType.ACCESS_POS

    val type: POSType? get() = posType

    val text: String? get() = title

    @get:ColorInt
    val textColor: Int get() = titleColorInt

    val termsTitle: String? get() = tcTitle

    val termsContent: String? get() = tcTextContent

    /** Only an access POS leads with an icon: the user's tier badge. */
    val showIcon: Boolean get() = isAccessPos

    val icon: Drawable?
        get() = UserTierInfo.get()?.let { drawable(it.iconResId) }

    /**
     * The enum class that represents different POS types.
     *
     * @property rawValue The string representation of the POS type.
     */
    enum class POSType(val rawValue: String) {
        REGULAR_POS("regularPOS"),
        REGULAR_POS_TC("regularPOSTC"),
        ACCESS_POS("accessPOS");

        companion object {
            /**
             * Finds a [POSType] by its raw string representation.
             *
             * @param rawValue The string representation of the [POSType].
             * @return The [POSType] if found, else null.
             */
            fun fromRawValue(rawValue: String): POSType? {
                // Exact, case-sensitive match that returns null for any unknown string.
                return entries.find { posType -> posType.rawValue == rawValue }
            }
        }
    }
}
