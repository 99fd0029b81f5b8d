/*
 * Gives the checkout module's contact type a name in this package.
 */
package com.raldeno.domainmodels.contactus

typealias ContactType = com.raldeno.checkout.domain.domainmodels.contactUs.ContactType
