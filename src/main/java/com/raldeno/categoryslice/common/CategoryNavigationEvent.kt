/*
 * Declares a single callback that receives a URL string to navigate to.
 */
package com.raldeno.categoryslice.common

interface CategoryNavigationEvent {
    fun onNavigate(url: String)
}
