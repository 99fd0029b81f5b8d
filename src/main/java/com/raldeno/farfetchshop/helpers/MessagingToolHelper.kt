/*
 * Turns a contextual-message component tree into dialog data, and routes a tapped message either
 * to a bottom sheet or to deep-link handling. getDialogInformation walks the component's children
 * and calls getActionLink for each call to action. getActionLink prefixes relative links with the
 * country code from a LocalizationRepository resolved through DIFactory. navigateTo prefers the
 * navigation information's dialog over its URL, and it needs a fragment that is still alive and
 * attached to an activity.
 */
package com.raldeno.farfetchshop.helpers

import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domainmodels.contextualmessages.component.Component
import com.raldeno.domainmodels.contextualmessages.component.ComponentName
import com.raldeno.domainmodels.contextualmessages.component.ComponentType
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler
import com.raldeno.farfetchshop.features.bottomsheets.BannerInfoSheetFragment
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.ui.models.MessagingToolDialogInformation
import com.raldeno.ui.models.MessagingToolNavigationInformation
import java.lang.ref.WeakReference
import java.util.Locale

object MessagingToolHelper {

    /*
    * This method maps the different API response componentModels to a
    * MessagingToolDialogInformation object.
    * The Dialog always contains description componentModels, however the header and
    * the actions/CTA are not mandatory.
    * Relative action links get the shop's base url added.
    */

    fun getDialogInformation(component: Component): MessagingToolDialogInformation? {
        var header = ""
        var denyCta = ""
        var acceptCta = ""
        var denyCtaUrl: String? = null
        var acceptCtaUrl: String? = null
        val description = ArrayList<String>()

        // Children are matched by name and type together. A later HEADER or ACTIONS child
        // overwrites an earlier one, while every DESCRIPTION list appends to the same lines in
        // order, and unmatched children are ignored.
        component.children?.forEach {
            when {
                it.name == ComponentName.HEADER &&
                        it.type == ComponentType.TEXT_COMPONENT -> header = it.textComponent?.value ?: ""
                it.name == ComponentName.DESCRIPTION &&
                        it.type == ComponentType.LIST_COMPONENT -> {
                    // Only inline text items count, and one with no text still adds an empty line,
                    // which is enough to make the dialog non-null.
                    it.children?.filter {
                        it.name == ComponentName.INLINE_TEXT &&
                                it.type == ComponentType.TEXT_COMPONENT
                    }?.forEach { inlineText -> description.add(inlineText.textComponent?.value ?: "") }
                }
                it.name == ComponentName.ACTIONS &&
                        it.type == ComponentType.LIST_COMPONENT -> {
                    // Slot 1 is tried first. With children [A, B], B becomes the deny action and A
                    // the accept action. With [A], slot 1 is missing, so A becomes the deny action
                    // and the accept fields stay empty. A second child without link text is
                    // treated the same as a missing one.
                    denyCtaUrl = getActionLink(it, 1)
                    denyCta = it.children?.getOrNull(1)?.linkComponent?.text ?: ""
                    if (denyCta.isEmpty()) {
                        // Only one action: it takes the first slot
                        denyCtaUrl = getActionLink(it, 0)
                        denyCta = it.children?.firstOrNull()?.linkComponent?.text ?: ""
                    } else {
                        acceptCtaUrl = getActionLink(it, 0)
                        acceptCta = it.children?.firstOrNull()?.linkComponent?.text ?: ""
                    }
                }
            }
        }
        // No description means no dialog, even when a header or actions were found.
        return if (description.isNotEmpty()) {
            MessagingToolDialogInformation(header, description, denyCta, acceptCta, denyCtaUrl, acceptCtaUrl)
        } else {
            null
        }
    }

    /*
    * Returns the url of the link component at the given index.
    * Relative urls get the shop's base url and the web country code prepended.
    */
    fun getActionLink(actionComponent: Component, index: Int = 0): String? {
        // Returns null when the children are null, the index is out of range, or the child at that
        // index is not a link component.
        actionComponent.children?.getOrNull(index)?.takeIf { it.type == ComponentType.LINK_COMPONENT }?.let {
            // A URL that does not start with a slash, including a null URL, is returned unchanged.
            return if (it.linkComponent?.url?.startsWith("/") != true) {
                it.linkComponent?.url
            } else {
                val instanceOf = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java)
                val repository = instanceOf as? LocalizationRepository
                DIFactory.checkInstance(repository, LocalizationRepository::class.java)
                // The country code is lower-cased with the device locale and placed before the
                // path, so code US and path /sale end as the base address followed by us/sale. The
                // non-null assertion throws if no repository was resolved.
                val region = repository!!.getWebCountryCode().lowercase(Locale.getDefault())
                "https://secure.shop.example/${region}${it.linkComponent?.url}"
            }
        }
        return null
    }

    /*
    * This method maps responds to MessagingToolNavigationInformation object and routes to the right page:
    * - Open the BannerInfoSheetFragment with the provided
    * MessagingToolDialogInformation dialog value from the navigation information object.
    * - Otherwise handle the ctaURL through the DeepLinkHandler.
    */

    fun navigateTo(
        navigationInformation: MessagingToolNavigationInformation,
        fragment: WeakReference<FFParentFragment<*>>,
        trackingComponentCallback: ((ContextualTrackingInteractionType) -> Unit)? = null,
        trackingModalCallback: ((ContextualTrackingInteractionType) -> Unit)? = null
    ) {
        // Nothing happens once the fragment has been garbage collected.
        fragment.get()?.apply {
            // A dialog wins over a URL: the Module interaction is tracked, the sheet is shown, and
            // the early return skips the URL branch.
            navigationInformation.dialog?.let {
                trackingComponentCallback?.invoke(ContextualTrackingInteractionType.Module)
                val modal = BannerInfoSheetFragment.newInstance(
                    it,
                    trackingModalCallback,
                    false
                )
                modal.show(parentFragmentManager, "TopBannerInfoSheetFragment")
                return
            }
            // requireActivity throws if the fragment is detached. If the activity is not a
            // NavigationActivityCallback, the URL is dropped and no Redirect is tracked.
            navigationInformation.ctaUrl?.let { ctaUrl ->
                val uri = Uri.parse(ctaUrl)
                requireActivity().apply {
                    if (this is NavigationActivityCallback) {
                        trackingComponentCallback?.invoke(ContextualTrackingInteractionType.Redirect)
                        DeepLinkHandler.getInstance().handleLink(
                            uri,
                            findNavController(),
                            this,
                            Constants.AppPage.CONTEXTUAL_MESSAGE,
                            false
                        )
                    }
                }
            }
        }
    }
}
