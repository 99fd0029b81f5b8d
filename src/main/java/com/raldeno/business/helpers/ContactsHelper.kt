/*
 * Fetches contact-us information through the content API, maps it with ContactUsInfoMapper and
 * keeps the first successful result in memory on one shared instance. getInstance creates that
 * instance lazily under a lock on the class, and reset drops it so the next getInstance builds a
 * new one with an empty cache. On failure the Single emits whatever EmptyBrandsOnError(4) returns
 * instead of an error.
 */
package com.raldeno.business.helpers

import com.raldeno.business.mappers.ContactUsInfoMapper
import com.raldeno.business.models.contacts.FFContactUsInfo
import com.raldeno.contentapi.FFContentAPI
import com.raldeno.contentapi.api.interfaces.SearchContentAPI
import com.raldeno.contentapi.interfaces.ContentAPI
import com.raldeno.toolkit.rx.RxUtils
import fallbacks.EmptyBrandsOnError
import io.reactivex.rxjava3.core.Single

class ContactsHelper(private val mContentAPI: ContentAPI) {

    companion object {

        @Volatile
        private var instance: ContactsHelper? = null

        @JvmStatic
        fun getInstance(): ContactsHelper =
            instance ?: synchronized(ContactsHelper::class.java) {
                // Checked again inside the lock so two threads that both saw null create only one
                // instance.
                instance ?: ContactsHelper(FFContentAPI.getInstance()).also { instance = it }
            }

        @JvmStatic
        fun reset() {
            if (instance != null) {
                synchronized(ContactsHelper::class.java) {
                    if (instance != null) {
                        instance = null
                    }
                }
            }
        }
    }

    private val mapper = ContactUsInfoMapper()

    var savedContactUsInfo: FFContactUsInfo? = null
        private set

    fun getContacts(
        spaceCode: SearchContentAPI.SpaceCode,
        environmentCode: SearchContentAPI.Environment,
        contentZone: Int?,
        country: String?,
        language: String?
    ): Single<FFContactUsInfo> {
        // The cache ignores the arguments, so a later call with another country or language gets
        // the first stored result without a request.
        if (savedContactUsInfo != null) {
            return Single.just(savedContactUsInfo!!)
        } else {
            return RxUtils.executeCallToSingle(
                mContentAPI.contactsAPI.getContacts(
                    spaceCode,
                    environmentCode,
                    contentZone,
                    country,
                    language
                )
            )
                .map {
                    // Only a mapped success is stored; an error skips this step, so the next call
                    // tries the request again.
                    savedContactUsInfo = mapper.map(it)
                    savedContactUsInfo!!
                }.onErrorReturn(EmptyBrandsOnError(4))
        }
    }
}
