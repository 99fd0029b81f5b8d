/*
 * Base for list entries whose only shared data is a display title.
 */
package com.raldeno.farfetchshop.features.explore.exclusive

abstract class CellModel(open val title: String)
