/*
 * A stateless singleton order-detail header item with no data of its own.
 */
package com.raldeno.orderslice.models

object Divider : OrderDetailHeaderItem()
