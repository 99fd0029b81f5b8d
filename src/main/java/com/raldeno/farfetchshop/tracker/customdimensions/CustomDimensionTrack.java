package com.raldeno.farfetchshop.tracker.customdimensions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation in the method that should update some custom data.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CustomDimensionTrack {
    /**
     * Dimension indexes to refresh after the call; only indexes handled in CustomDimensionAspect
     * have any effect.
     */
    int[] value();
}
