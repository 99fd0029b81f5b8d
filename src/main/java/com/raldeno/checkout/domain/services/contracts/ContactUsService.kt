/*
 * Contract for loading checkout contact details asynchronously as one emitted value.
 */
package com.raldeno.checkout.domain.services.contracts

import com.raldeno.checkout.domain.domainmodels.contactUs.CheckoutContactUs

import io.reactivex.rxjava3.core.Single

interface ContactUsService {

    fun getContactUs(): Single<CheckoutContactUs>

}
