/*
 * Builds top banner models from contextual-message results. getTopBanners looks at the first
 * component of each result and, when it is a POS component with children, passes it to
 * getTopBannerInformation. That method turns the TITLE list into styled text segments and the
 * ACTIONS and SUMMARY lists into navigation data through MessagingToolHelper. It also maps the
 * component's style to a banner type. LocalizationRepository is fetched from DIFactory only for
 * date components, and AccessTiers only for the loyalty style. Banners without text are dropped,
 * at most three are kept, and the first one is moved to the end.
 */
package com.raldeno.farfetchshop.helpers

import com.raldeno.access.constants.FFBronzeAccess
import com.raldeno.access.constants.FFBronzeProspect
import com.raldeno.access.constants.FFDefaultAccess
import com.raldeno.access.constants.FFGoldAccess
import com.raldeno.access.constants.FFPlatinumAccess
import com.raldeno.access.constants.FFPrivateClientAccess
import com.raldeno.access.constants.FFSilverAccess
import com.raldeno.access.repository.AccessTiers
import com.raldeno.branding.topBanner.FFbTopBanner
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.utils.DateUtils
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.contextualmessages.component.Component
import com.raldeno.domainmodels.contextualmessages.component.ComponentName
import com.raldeno.domainmodels.contextualmessages.component.ComponentType
import com.raldeno.domainmodels.contextualmessages.displayOptions.DateStyleType
import com.raldeno.domainmodels.contextualmessages.displayOptions.StyleType
import com.raldeno.domainmodels.contextualmessages.displayOptions.TextStyleType
import com.raldeno.farfetchshop.extensions.formattedCurrency
import com.raldeno.farfetchshop.extensions.formattedDate
import com.raldeno.ui.models.TopBannerInformation
import com.raldeno.ui.models.TopBanners
import java.text.SimpleDateFormat
import java.util.Date

object TopBannerHelper {

    @JvmStatic
    fun getTopBannerInformation(posComponent: Component): TopBannerInformation {
        val bannerInformation = TopBannerInformation()

        posComponent.children?.forEach {
            // TITLE children are read in order, and each adds at most one segment, so the segment
            // order follows the child order.
            if (it.type == ComponentType.LIST_COMPONENT && it.name == ComponentName.TITLE) {
                val textContent = mutableListOf<Pair<String, FFbTopBanner.TextType>>()
                var isExpired = false

                for (subcomponent in it.children.orEmpty()) {

                    // Bold is checked first, so a bold date component gets BOLD, and the date
                    // branch below then adds no segment for it, though its expiry is still
                    // checked.
                    val textType = when {
                        subcomponent.displayOptions?.textStyle == TextStyleType.BOLD ->
                            FFbTopBanner.TextType.BOLD
                        subcomponent.displayOptions?.dateStyle == DateStyleType.COUNTDOWN ->
                            FFbTopBanner.TextType.DATE_COUNTDOWN
                        subcomponent.displayOptions?.dateStyle == DateStyleType.FIXED ->
                            FFbTopBanner.TextType.DATE_FIXED
                        else -> FFbTopBanner.TextType.DEFAULT
                    }

                    when {
                        subcomponent.type == ComponentType.TEXT_COMPONENT -> {
                            textContent.add(Pair(subcomponent.textComponent?.value.orEmpty(), textType))
                        }
                        // If numberComponent is null or formattedCurrency returns null, no segment
                        // is added.
                        subcomponent.name == ComponentName.NUMERIC_VALUE &&
                            subcomponent.type == ComponentType.NUMBER_COMPONENT -> {
                            subcomponent.numberComponent?.formattedCurrency()?.let { currency ->
                                textContent.add(Pair(currency, textType))
                            }
                        }
                        subcomponent.name == ComponentName.INLINE_TEXT &&
                            subcomponent.type == ComponentType.DATE_COMPONENT -> {
                            val factory = DIFactory
                            val repository = factory.factoryStrategy
                                .getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
                            // If repository is still null after this call, the !! below throws a
                            // NullPointerException.
                            factory.checkInstance(repository, LocalizationRepository::class.java)

                            // The pattern has no time-zone or fraction part, so the raw date value
                            // must match it exactly.
                            val dateString = SimpleDateFormat(
                                "yyyy-MM-dd'T'HH:mm:ss",
                                repository!!.languageLocale
                            )

                            // A null result from createUTCDate becomes 0L in the check below and
                            // so counts as expired.
                            val date = DateUtils.createUTCDate(
                                dateString,
                                subcomponent.dateComponent?.value.orEmpty()
                            )

                            // Check if time is over
                            if ((date?.time ?: 0L) > Date().time) {

                                when (textType) {
                                    FFbTopBanner.TextType.DATE_FIXED -> textContent.add(
                                        Pair(subcomponent.dateComponent?.formattedDate().orEmpty(), textType)
                                    )
                                    // Countdown segments hold the target time as epoch
                                    // milliseconds in string form, not as formatted text.
                                    FFbTopBanner.TextType.DATE_COUNTDOWN -> textContent.add(
                                        Pair(date?.time.toString(), textType)
                                    )
                                    else -> {}
                                }
                            } else {
                                // An expired date drops the whole title
                                isExpired = true
                                // Later subcomponents are skipped. The null textContent set below
                                // makes getTopBanners discard this banner.
                                break
                            }
                        }
                    }
                }
                // Each TITLE list assigns textContent, so a later TITLE list replaces the result
                // of an earlier one.
                bannerInformation.textContent = if (isExpired) null else textContent
            } else if (it.type == ComponentType.LIST_COMPONENT && it.name == ComponentName.ACTIONS) {
                bannerInformation.topBannerNavigationInformation.ctaUrl =
                    MessagingToolHelper.getActionLink(it)
            } else if (it.type == ComponentType.LIST_COMPONENT && it.name == ComponentName.SUMMARY) {
                bannerInformation.topBannerNavigationInformation.dialog =
                    MessagingToolHelper.getDialogInformation(it)
            }
        }
        // With no style, bannerStyle keeps the default from TopBannerInformation().
        posComponent.displayOptions?.style?.let {

            bannerInformation.bannerStyle = when (it) {
                StyleType.GENERIC -> FFbTopBanner.BannerType.GENERIC
                StyleType.SALE -> FFbTopBanner.BannerType.SALE
                StyleType.PROMOTIONAL -> FFbTopBanner.BannerType.PROMOTIONS
                StyleType.LOYALTY -> {
                    val factory = DIFactory
                    val tiers = factory.factoryStrategy
                        .getInstanceOf(AccessTiers::class.java) as? AccessTiers
                    factory.checkInstance(tiers, AccessTiers::class.java)

                    // Bronze prospects share the bronze banner, and default access falls back to
                    // GENERIC.
                    when (tiers!!.benefitTier) {
                        is FFBronzeAccess, is FFBronzeProspect -> FFbTopBanner.BannerType.ACCESS_BRONZE
                        is FFDefaultAccess -> FFbTopBanner.BannerType.GENERIC
                        is FFGoldAccess -> FFbTopBanner.BannerType.ACCESS_GOLD
                        is FFPlatinumAccess -> FFbTopBanner.BannerType.ACCESS_PLATINUM
                        is FFPrivateClientAccess -> FFbTopBanner.BannerType.ACCESS_PRIVATE_CLIENT
                        is FFSilverAccess -> FFbTopBanner.BannerType.ACCESS_SILVER
                    }
                }
                else -> FFbTopBanner.BannerType.GENERIC
            }
        }

        return bannerInformation
    }

    @JvmStatic
    fun getTopBanners(contextualMessage: ContextualMessageResult): TopBanners {
        // This is a var because the subList call below replaces it.
        var topBannerInformation = mutableListOf<TopBannerInformation>()

        contextualMessage.results.forEach {
            val rootComponent = it.contextualMessage.components.firstOrNull()

            if (rootComponent?.name == ComponentName.POS &&
                !rootComponent.children.isNullOrEmpty()) {
                val information = getTopBannerInformation(rootComponent)

                // Banners whose title expired (null) or produced no segments are skipped, and
                // messageId is set only on banners that are kept.
                if (!information.textContent.isNullOrEmpty()) {
                    information.messageId = it.contextualMessage.messageId
                    topBannerInformation.add(information)
                }
            }
        }

        // Keep at most three banners
        if (topBannerInformation.size > 3) {
            // subList is a view of the first three elements, and the add and removeAt below work
            // through that view.
            topBannerInformation = topBannerInformation.subList(0, 3)
        }

        // Move the first banner to the end
        if (topBannerInformation.isNotEmpty()) {
            // For example, [A, B, C] becomes [A, B, C, A] and then [B, C, A]. A single banner ends
            // up where it started.
            topBannerInformation.add(topBannerInformation.size, topBannerInformation[0])
            topBannerInformation.removeAt(0)
        }

        return TopBanners(topBannerInformation)
    }
}
