/*
 * Names the Certona event for annotated code; runtime retention lets reflection read it.
 */
package com.raldeno.farfetchshop.tracker.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CertonaDataCollection {
    String value();
}
