/*
 * Marks classes with an annotation that stays readable by reflection at runtime.
 */
package com.raldeno.monitorization.di.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class MonitoringComponent
