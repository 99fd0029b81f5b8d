/*
 * Lets this package use the request AttributeName enum without qualifying it.
 */
package com.raldeno.domainmodels.contextualmessages

typealias AttributeName = com.raldeno.domainmodels.contextualmessages.request.AttributeName
