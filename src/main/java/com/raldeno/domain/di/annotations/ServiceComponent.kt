/*
 * Class-level marker annotation kept at runtime so reflection can read it.
 */
package com.raldeno.domain.di.annotations

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.CLASS

@Target(CLASS)
@Retention(RUNTIME)
annotation class ServiceComponent
