/*
 * Logs two Firebase Analytics events: init_complete, with the user's country and benefit tier, and
 * fragment_view, with a fragment name and back-stack count. Each call resolves its dependencies
 * from DIFactory at call time. Nothing is logged when the application context is null.
 */
package com.raldeno.farfetchshop.tracker.providers.firebase

import androidx.core.os.bundleOf

import com.raldeno.access.repository.AccessTiers
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.farfetchshop.RaldenoShopApp
import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.jvm.JvmStatic

object FirebaseWrapper {

    @JvmStatic
    fun monitorInitialData() {
        val countryIdRepository = DIFactory.factoryStrategy
            .getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
        // If checkInstance returns despite a null repository, the following !! throws a
        // NullPointerException.
        DIFactory.checkInstance(countryIdRepository, LocalizationRepository::class.java)
        val countryId = countryIdRepository!!.countryId

        // The same repository type is resolved a second time, here to read the country name.
        val countryNameRepository = DIFactory.factoryStrategy
            .getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
        DIFactory.checkInstance(countryNameRepository, LocalizationRepository::class.java)
        val countryName = countryNameRepository!!.countryName

        val accessTiers = DIFactory.factoryStrategy
            .getInstanceOf(AccessTiers::class.java) as? AccessTiers
        DIFactory.checkInstance(accessTiers, AccessTiers::class.java)

        val params = bundleOf(
            "country_id" to countryId,
            "country_name" to countryName,
            "benefit_tier" to accessTiers!!.benefitTier.tier
        )

        RaldenoShopApp.context
            ?.let { FirebaseAnalytics.getInstance(it) }
            ?.logEvent("init_complete", params)
    }

    @JvmStatic
    fun trackFragmentView(name: String, fragmentsInStack: Int) {
        val params = bundleOf(
            "fragment_name" to name,
            "fragments_in_stack" to fragmentsInStack
        )

        RaldenoShopApp.context
            ?.let { FirebaseAnalytics.getInstance(it) }
            ?.logEvent("fragment_view", params)
    }
}
