package com.raldeno.accountslice.models

/**
 * The base non access model.
 *
 *
 * @property resId The layout resource id of the non access model.
 */
abstract class NonAccessModel(val resId: Int)
