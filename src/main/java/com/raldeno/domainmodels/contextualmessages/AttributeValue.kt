/*
 * Lets this package use the request AttributeValue enum without qualifying it.
 */
package com.raldeno.domainmodels.contextualmessages

typealias AttributeValue = com.raldeno.domainmodels.contextualmessages.request.AttributeValue
