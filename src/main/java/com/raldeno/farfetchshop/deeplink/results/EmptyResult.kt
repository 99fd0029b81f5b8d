/*
 * Result with an empty source and a mutable internal message string.
 */
package com.raldeno.farfetchshop.deeplink.results

class EmptyResult(var internalMsg: String) : DeepLinkResult("")
