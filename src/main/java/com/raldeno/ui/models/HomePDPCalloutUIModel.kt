/*
 * Carries a callout's title and body content, an optional image given as a URL or drawable
 * resource, two button actions, a message id and a subscription flag.
 */
package com.raldeno.ui.models

import com.raldeno.branding.ds.compose.molecules.ContextualContent

data class HomePDPCalloutUIModel(
    val title: List<ContextualContent> = emptyList(),
    val imageUrl: String? = null,
    val imageDrawable: Int? = null,
    val content: List<ContextualContent> = emptyList(),
    val firstButton: ContextualBottomSheetAction,
    val secondButton: ContextualBottomSheetAction,
    val messageId: String,
    val isSubscriptionModal: Boolean
) {
    /**
     * Maps modal-named arguments onto the primary fields, moving the body after the image; title
     * and body have no defaults here.
     */
    constructor(
        modalTitleUIModelList: List<ContextualContent>,
        modalBodyUIModel: List<ContextualContent>,
        modalUrl: String? = null,
        modalResId: Int? = null,
        leftButton: ContextualBottomSheetAction,
        rightButton: ContextualBottomSheetAction,
        modalId: String,
        isFromSubscription: Boolean
    ) : this(modalTitleUIModelList, modalUrl, modalResId, modalBodyUIModel, leftButton, rightButton, modalId, isFromSubscription)
}
