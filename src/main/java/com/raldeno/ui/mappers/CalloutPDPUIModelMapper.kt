/*
 * Builds a HomePDPCalloutUIModel from the first component of the first result's contextual
 * message, but only when that component is a CALLOUT or MODAL. A subscription result gets fixed
 * strings, a local drawable and Dismiss/Subscription buttons. Any other result takes its title,
 * image, body and buttons from the component's HEADER, IMAGE, DESCRIPTION and ACTIONS children,
 * turning text into content through toUIContent and actions into buttons through getButton. Every
 * other path returns null.
 */
package com.raldeno.ui.mappers

import android.content.Context
import com.raldeno.branding.ds.compose.molecules.ContextualContent
import com.raldeno.common.ContextProvider
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.contextualmessages.component.ComponentName
import com.raldeno.ui.R
import com.raldeno.ui.models.ContextualBottomSheetAction
import com.raldeno.ui.models.HomePDPCalloutUIModel
import java.util.Locale

fun ContextualMessageResult.asPopUpUIModel(
    context: Context = ContextProvider.appContext,
    languageLocale: Locale = Locale.getDefault()
): HomePDPCalloutUIModel? {
    // apply is inline, so each return inside it leaves asPopUpUIModel directly; a null chain or a
    // failed name check falls through to the final null.
    val modal =
        this.results.getOrNull(0)?.contextualMessage?.components?.getOrNull(0)?.apply {
            if (this.name == ComponentName.CALLOUT || this.name == ComponentName.MODAL) {
                // For subscription results the children are never read, so the callout always
                // shows the subscription strings and drawable.
                if (this@asPopUpUIModel.isSubscription()) {
                    val modalTitle = context.getString(R.string.home_pdp_subscription_callout_tittle)
                    val modalResId =
                        com.raldeno.branding.R.drawable.callout_pop_up_subscriptions
                    val modalBody = context.getString(R.string.home_pdp_subscription_callout_message)
                    val dismiss = ContextualBottomSheetAction.Dismiss(context.getString(R.string.dismiss_button))
                    val subscription = ContextualBottomSheetAction.Subscription(
                        context.getString(R.string.me_subscription_banner_first_cta)
                    )

                    // results[0] is non-null here, because the chain above only got this far
                    // through getOrNull(0).
                    return HomePDPCalloutUIModel(
                        modalTitleUIModelList = listOf(ContextualContent.Text(modalTitle, false)),
                        modalResId = modalResId,
                        modalBodyUIModel = listOf(ContextualContent.Text(modalBody)),
                        leftButton = dismiss,
                        rightButton = subscription,
                        modalId = this@asPopUpUIModel.results[0]!!.contextualMessage.messageId,
                        isFromSubscription = true
                    )
                }

                val components = this.listComponent?.components
                // Only the first HEADER child is used; later duplicates are ignored.
                val title = components?.firstOrNull {
                    it.name == ComponentName.HEADER
                }

                // Title Case
                var modalTitleUIModelList: List<ContextualContent>
                val titleValue = title?.textComponent?.value
                // A non-blank header value becomes one non-bold text. A blank or missing value
                // falls back to the header's own children, so a value of "  " with one date child
                // yields that date's content, and with no children the title list is empty.
                if (!titleValue.isNullOrBlank()) {
                    modalTitleUIModelList = listOf(ContextualContent.Text(titleValue, false))
                } else {
                    val titleListComponent = title?.listComponent?.components
                    modalTitleUIModelList = titleListComponent?.toUIContent(languageLocale) ?: listOf()
                }

                // Image
                val modalUrl = components?.firstOrNull {
                    it.name == ComponentName.IMAGE
                }?.imageComponent?.imageUrl

                // Description Case
                val description = components?.firstOrNull {
                    it.name == ComponentName.DESCRIPTION
                }?.listComponent?.components

                // A missing DESCRIPTION leaves this null, which becomes an empty body below.
                val modalBodyUIModel = description?.toUIContent(languageLocale)

                // Actions Case
                val actions = components?.firstOrNull {
                    it.name == ComponentName.ACTIONS
                }?.listComponent?.components

                // Only the first two ACTIONS children count, as left then right; a third child is
                // ignored.
                val leftButton = actions?.getOrNull(0)?.getButton(context)
                val rightButton = actions?.getOrNull(1)?.getButton(context)


                // Both buttons are required, so a missing child, or one that getButton rejects,
                // drops the whole callout.
                if (leftButton == null || rightButton == null) {
                    return null
                }

                // The image URL defaults to an empty string, and this path sets no modalResId.
                return HomePDPCalloutUIModel(
                    modalTitleUIModelList = modalTitleUIModelList,
                    modalUrl = modalUrl ?: "",
                    modalBodyUIModel = modalBodyUIModel ?: listOf(),
                    leftButton = leftButton,
                    rightButton = rightButton,
                    modalId = this@asPopUpUIModel.results[0]!!.contextualMessage.messageId,
                    isFromSubscription = false
                )
            }
        }

    return null
}
