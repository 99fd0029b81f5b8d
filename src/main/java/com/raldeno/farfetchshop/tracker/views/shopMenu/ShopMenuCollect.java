/*
 * Names the item kinds startFieldCollect reads; RUNTIME retention keeps it visible to reflection.
 */
package com.raldeno.farfetchshop.tracker.views.shopMenu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ShopMenuCollect {
    String[] value();
}
