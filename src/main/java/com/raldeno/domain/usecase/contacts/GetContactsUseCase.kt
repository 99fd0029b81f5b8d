/*
 * Fetches the Contact Us content from ContactUsRepository as a Single<ContactUs>, using a content
 * request built from the current country, app language and preview setting. The localization and
 * settings repositories supply those values, and any repository the caller omits is looked up
 * through DIFactory. Each invoke builds a fresh request, so a later call picks up changed country,
 * language or preview values.
 */
package com.raldeno.domain.usecase.contacts

import errorhandling.ErrorCodeMapper
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.contactus.ContactUsRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.contactus.ContactUs
import io.reactivex.rxjava3.core.Single

/**
 * Gets the Contact Us content from [ContactUsRepository].
 */
@UseCaseComponent
class GetContactsUseCase(
    private val contactUsRepository: ContactUsRepository = run {
        /**
         * If the factory returns null or a non-ContactUsRepository, the safe cast yields null and
         * instance!! throws unless checkInstance has failed first.
         */
        val instance = DIFactory.factoryStrategy.getInstanceOf(ContactUsRepository::class.java) as? ContactUsRepository
        DIFactory.checkInstance(instance, ContactUsRepository::class.java)
        instance!!
    },
    private val localizationRepository: LocalizationRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
        DIFactory.checkInstance(instance, LocalizationRepository::class.java)
        instance!!
    },
    private val settingsRepository: SettingsRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
        DIFactory.checkInstance(instance, SettingsRepository::class.java)
        instance!!
    }
) {

    operator fun invoke(): Single<ContactUs> {
        // These values are read when invoke runs, not when the Single is subscribed, so a Single
        // kept for later still carries the country, language and preview flag from its creation.
        val request = CoreMediaContentRequest.Builder().apply {
            code = SearchContentAPI.Code.CONTACT_US.def
            spaceCode = SearchContentAPI.SpaceCode.COREMEDIA
            countryCode = localizationRepository.countryCode
            languageCode = localizationRepository.appLanguage
            isPreviewEnabled = settingsRepository.isPreviewContentEnabled
        }.build()

        // Only errors emitted by the repository's Single go to ErrorCodeMapper(12); an exception
        // thrown while building the request escapes invoke directly.
        return contactUsRepository.getContactUs(
            coreMediaContentRequest = request
        ).onErrorReturn(ErrorCodeMapper(12))
    }
}
