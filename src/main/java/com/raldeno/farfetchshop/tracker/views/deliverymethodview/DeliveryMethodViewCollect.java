package com.raldeno.farfetchshop.tracker.views.deliverymethodview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This annotation allows you to collect data in the methods and track it
 * on the view on which this view depends.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DeliveryMethodViewCollect
{
    /**
     * @return  the names of the fields to collect.
     */
    String[] fields();
}
