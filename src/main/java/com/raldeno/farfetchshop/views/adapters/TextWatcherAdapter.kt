/*
 * Gives this package the branding TextWatcherAdapter under the same name.
 */
package com.raldeno.farfetchshop.views.adapters

typealias TextWatcherAdapter = com.raldeno.branding.utils.TextWatcherAdapter
