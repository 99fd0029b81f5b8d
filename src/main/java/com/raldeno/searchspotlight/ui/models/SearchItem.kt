/*
 * Open base type for list rows; the adapter dispatches on its subclasses.
 */
package com.raldeno.searchspotlight.ui.models

open class SearchItem
