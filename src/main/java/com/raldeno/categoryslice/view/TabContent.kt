/*
 * Sealed root for tab content; subclasses must share this package and module.
 */
package com.raldeno.categoryslice.view

sealed class TabContent
