/*
 * Mutable holder pairing an optional id with a banner card model and navigation information, which
 * defaults to a newly constructed instance.
 */
package com.raldeno.farfetchshop.models.messagingtool

import com.raldeno.branding.widgets.bannerMessageCard.SingleCardModel
import com.raldeno.ui.models.MessagingToolNavigationInformation

data class CardInformationUIModel (
    var id : String? = null,
    var singleCardModel: SingleCardModel,
    var navigationInformation: MessagingToolNavigationInformation = MessagingToolNavigationInformation()) {
    /**
     * Lists the three fields in the same name=value form a data class generates.
     */
    override fun toString(): String {
        return "CardInformationUIModel(id=$id, singleCardModel=$singleCardModel, " +
                "navigationInformation=$navigationInformation)"
    }
}
