/*
 * Declares a marker annotation for classes, kept at runtime for reflection.
 */
package com.raldeno.tracking.di.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TrackingComponent
