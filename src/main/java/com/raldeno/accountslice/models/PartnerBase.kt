package com.raldeno.accountslice.models

/** A row of the partner boutiques list: a section title or a boutique. */
abstract class PartnerBase

data class PartnerTitle(val title: String) : PartnerBase()
