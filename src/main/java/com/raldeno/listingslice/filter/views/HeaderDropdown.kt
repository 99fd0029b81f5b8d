/*
 * Two constants, START and END, with no other data or behavior.
 */
package com.raldeno.listingslice.filter.views

enum class HeaderDropdown {
    START,
    END,
}
