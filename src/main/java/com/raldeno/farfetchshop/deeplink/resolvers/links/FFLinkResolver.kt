/*
 * Routes an incoming Uri to one of seven link resolvers and returns the navigation they compute.
 * Constructor arguments left out are fetched from DIFactory, and the same repositories and string
 * service are handed to every resolver in the list. Each public method scans the resolvers from
 * the start and acts on the first match, so list order decides which resolver wins when more than
 * one accepts a Uri. resolveLink stays asynchronous and fails on unknown links, while
 * resolveLinkSync blocks and falls back to NoNavigation.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links

import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.services.contracts.StringResourcesService
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks.DeepLinkResolver
import com.raldeno.farfetchshop.deeplink.resolvers.links.email.EmailLinkResolver
import com.raldeno.farfetchshop.deeplink.resolvers.links.emailContent.EmailContentResolver
import com.raldeno.farfetchshop.deeplink.resolvers.links.ofr.OfrLinkResolver
import com.raldeno.farfetchshop.deeplink.resolvers.links.onelink.OneLinkResolver
import com.raldeno.farfetchshop.deeplink.resolvers.links.redirect.RedirectRaldenoLinkResolver
import com.raldeno.farfetchshop.deeplink.resolvers.links.universal.UniversalLinkResolver
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NoNavigation
import io.reactivex.rxjava3.core.Single

/**
 * This handles incoming links to deep levels of the application and also entry from external sources like email.
 * Each link type is handled by its own resolver; the first resolver that recognises the link resolves it:
 *  see @[DeepLinkResolver]
 *  @[OneLinkResolver]
 *  @[OfrLinkResolver]
 *  @[RedirectRaldenoLinkResolver]
 *  @[EmailContentResolver]
 *  @[EmailLinkResolver]
 *  @[UniversalLinkResolver]
 */
@StabilityInferred(parameters = 0)
class FFLinkResolver(
    private val settingsRepository: SettingsRepository = run {
        /**
         * A default block runs only when the caller omits that argument. settingsRepository is the
         * only dependency kept as a property, because both resolve methods read
         * applicationDepartment on every call; the other dependencies are used just to build the
         * resolver list.
         */
        val instance = DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
        DIFactory.checkInstance(instance, SettingsRepository::class.java)
        instance!!
    },
    localizationRepository: LocalizationRepository = run {
        // If instance is still null once checkInstance returns, the !! below throws
        // NullPointerException, so construction fails instead of producing a resolver with a
        // missing dependency.
        val instance = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
        DIFactory.checkInstance(instance, LocalizationRepository::class.java)
        instance!!
    },
    configurationRepository: ConfigurationRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        DIFactory.checkInstance(instance, ConfigurationRepository::class.java)
        instance!!
    },
    stringResourcesService: StringResourcesService = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(StringResourcesService::class.java) as? StringResourcesService
        DIFactory.checkInstance(instance, StringResourcesService::class.java)
        instance!!
    },
) {

    // The list is public and mutable, so entries can be inserted or reordered after construction,
    // and its order sets matching priority. For example, a Uri that both OfrLinkResolver and
    // UniversalLinkResolver accept goes to OfrLinkResolver because it comes earlier. Four entries
    // share the "Email Linking" label, so the label alone does not tell which resolver handled a
    // link.
    val resolvers: MutableList<ResolverSource> = mutableListOf(
        ResolverSource(
            resolver = DeepLinkResolver(
                configurationRepository = configurationRepository,
                stringResourcesService = stringResourcesService,
            ),
            source = "App Deep Link"
        ),
        ResolverSource(
            resolver = OneLinkResolver(
                localizationRepository = localizationRepository,
                configurationRepository = configurationRepository,
                stringResourcesService = stringResourcesService,
            ),
            source = "OneLink"
        ),
        ResolverSource(
            resolver = OfrLinkResolver(
                localizationRepository = localizationRepository,
                configurationRepository = configurationRepository,
                stringResourcesService = stringResourcesService,
            ),
            source = "Email Linking"
        ),
        ResolverSource(
            resolver = RedirectRaldenoLinkResolver(
                localizationRepository = localizationRepository,
                configurationRepository = configurationRepository,
                stringResourcesService = stringResourcesService,
            ),
            source = "Email Linking"
        ),
        ResolverSource(
            resolver = EmailContentResolver(
                localizationRepository = localizationRepository,
                configurationRepository = configurationRepository,
                stringResourcesService = stringResourcesService,
            ),
            source = "Email Linking"
        ),
        ResolverSource(
            resolver = EmailLinkResolver(
                settingsRepository = settingsRepository,
                localizationRepository = localizationRepository,
                configurationRepository = configurationRepository,
                stringResourcesService = stringResourcesService,
            ),
            source = "Email Linking"
        ),
        ResolverSource(
            resolver = UniversalLinkResolver(
                localizationRepository = localizationRepository,
                configurationRepository = configurationRepository,
                stringResourcesService = stringResourcesService,
            ),
            source = "Universal Linking"
        ),
    )

    // Returns true as soon as any resolver's isValid accepts the Uri, and false for an empty list.
    // isValid falls back to isType unless a resolver overrides it, so for such a resolver this
    // check and the matching in resolveLink can disagree.
    fun isValidLink(uri: Uri, canRedirectToOutsideOfApp: Boolean): Boolean {
        resolvers.forEach {
            if (it.resolver.isValid(uri, canRedirectToOutsideOfApp)) {
                return true
            }
        }
        return false
    }

    // A non-null source replaces the matched entry's own label in the call to resolve. When source
    // is null, the entry's label is passed instead, so a OneLink match reports "OneLink".
    fun resolveLink(
        uri: Uri,
        canRedirectToOutsideOfApp: Boolean,
        source: String? = null
    ): Single<NavigationResult> {

        // The resolver is picked by isType, not isValid. The first match's Single is returned
        // directly, and later entries are never asked.
        resolvers.forEach {
            if (it.resolver.isType(uri, canRedirectToOutsideOfApp)) {
                return it.resolver.resolve(
                    source ?: it.source,
                    uri,
                    settingsRepository.applicationDepartment,
                    canRedirectToOutsideOfApp,
                )
            }
        }

        // Reached only when no entry's isType accepts the Uri, which includes an empty list. The
        // failure is delivered through the Single rather than thrown to the caller.
        return Single.error(IllegalArgumentException("Not Supported Url :: $uri"))
    }

    // Blocks the calling thread until the matched resolver's Single finishes, so calling it on the
    // main thread stalls the UI for that long. Unlike resolveLink, it always passes the entry's
    // own label as source, and it turns both an unmatched Uri and a failed resolution into
    // NoNavigation.
    fun resolveLinkSync(uri: Uri, canRedirectToOutsideOfApp: Boolean): NavigationResult? {

        resolvers.forEach {
            if (it.resolver.isType(uri, canRedirectToOutsideOfApp)) {
                // onErrorReturnItem swaps any error signal for NoNavigation before blockingGet, so
                // a resolution failure comes back as a value instead of being rethrown here.
                return it.resolver.resolve(
                    source = it.source,
                    uri = uri,
                    defaultDepartment = settingsRepository.applicationDepartment,
                    canRedirectToOutsideOfApp = canRedirectToOutsideOfApp
                ).onErrorReturnItem(NoNavigation()).blockingGet()
            }
        }
        // An unmatched Uri yields NoNavigation, not null, even though the return type is nullable.
        return NoNavigation()
    }

    // Pairs a resolver with the label passed as source when resolveLink's caller gives none. As a
    // data class, two entries holding the same resolver instance and label compare equal.
    @StabilityInferred(parameters = 0)
    data class ResolverSource(
        val resolver: NavigationResolver,
        val source: String
    )
}
