package com.raldeno.farfetchshop.features.sizeguide

import com.raldeno.domainmodels.contactus.ContactUs
import io.reactivex.rxjava3.functions.Function

/**
 * A failed contacts request yields an empty ContactUs, so the size guide shows no contacts instead
 * of an error.
 */
internal class ContactsErrorHandler : Function<Throwable, ContactUs> {
    override fun apply(t: Throwable): ContactUs = ContactUs()
}
