/*
 * Marker annotation kept at run time and tagged with PIOAnnotation.CopyAnnotations.
 */
package com.evdenor.manager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@PIOAnnotation.CopyAnnotations
@Retention(RetentionPolicy.RUNTIME)
public @interface PIOGenerated {
}
