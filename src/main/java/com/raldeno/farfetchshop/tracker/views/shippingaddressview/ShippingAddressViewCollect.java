/*
 * Runtime-retained marker naming which field groups startFieldCollect records, readable via
 * reflection.
 */
package com.raldeno.farfetchshop.tracker.views.shippingaddressview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ShippingAddressViewCollect
{
    String[] value();
}
