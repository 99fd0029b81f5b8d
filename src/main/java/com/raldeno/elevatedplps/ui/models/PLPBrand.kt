/*
 * Holds one brand's name, which defaults to an empty string.
 */
package com.raldeno.elevatedplps.ui.models

data class PLPBrand(val name: String = "")
