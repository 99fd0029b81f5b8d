/*
 * Declares how contact-us content is loaded: one CoreMedia content request goes in, and a Single
 * emitting the ContactUs domain model comes out.
 */
package com.raldeno.data.repositories.contactus

import com.raldeno.data.di.annotations.RepositoryComponent
import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.domainmodels.contactus.ContactUs
import io.reactivex.rxjava3.core.Single

@RepositoryComponent
interface ContactUsRepository {
    fun getContactUs(coreMediaContentRequest: CoreMediaContentRequest): Single<ContactUs>
}
