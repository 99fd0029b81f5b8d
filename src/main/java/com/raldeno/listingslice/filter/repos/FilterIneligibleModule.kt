/*
 * Declares a single, stateless exception object that callers can throw or compare by identity.
 */
package com.raldeno.listingslice.filter.repos

object FilterIneligibleModule : Exception()
