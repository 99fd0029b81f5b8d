package com.raldeno.accountslice.models

/** A divider between two modules of the account page. */
object ItemDivider : AccountItemModel
