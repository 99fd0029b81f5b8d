package com.raldeno.orderslice.models

/** A row of the order detail header. */
abstract class OrderDetailHeaderItem
