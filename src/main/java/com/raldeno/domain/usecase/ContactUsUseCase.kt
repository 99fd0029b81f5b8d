/*
 * Supplies contact-us info as an RxJava 3 Observable. It returns the copy already saved on
 * ContactsHelper when there is one, and otherwise fetches contacts for the mobile-app space, with
 * preview choosing the content environment. The RxJava 2 wrapper reuses the same path but never
 * passes a content zone. The companion hands out the instance through DIFactory.
 */
package com.raldeno.domain.usecase

import com.raldeno.business.helpers.ContactsHelper
import com.raldeno.business.models.contacts.FFContactUsInfo
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.domain.di.annotations.UseCaseComponent
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable

@UseCaseComponent
class ContactUsUseCase(private val contactsHelper: ContactsHelper = ContactsHelper.getInstance()) {
    /**
     * When a saved value exists it wins whatever preview, countryCode, language or contentZone
     * are, so those arguments only affect the fetch path.
     */
    operator fun invoke(
        preview: Boolean,
        countryCode: String,
        language: String,
        contentZone: Int? = null,
    ): Observable<FFContactUsInfo> {

        val savedContactUsInfo: FFContactUsInfo? = contactsHelper.savedContactUsInfo

        return if (savedContactUsInfo != null) {
            return Observable.just(savedContactUsInfo)
        } else {
            contactsHelper.getContacts(
                spaceCode = SearchContentAPI.SpaceCode.MOBILE_APP,
                environmentCode = when (preview) {
                    // preview true reads the PREVIEW environment; false reads LIVE.
                    true -> SearchContentAPI.Environment.PREVIEW
                    else -> SearchContentAPI.Environment.LIVE
                },
                contentZone = contentZone,
                country = countryCode, language = language
            ).toObservable()
        }
    }

    /** [invoke] as an RxJava 2 Observable, for the screens still built on it. */
    fun loadContacts(preview: Boolean, countryCode: String, language: String): io.reactivex.Observable<FFContactUsInfo> =
        io.reactivex.Observable.fromPublisher(invoke(preview, countryCode, language).toFlowable(BackpressureStrategy.BUFFER))

    companion object {
        // Callers going through getInstance get the DIFactory instance, not one built with the
        // default ContactsHelper argument.
        @JvmStatic
        fun getInstance(): ContactUsUseCase = DIFactory.getInstance(ContactUsUseCase::class.java)
    }
}
