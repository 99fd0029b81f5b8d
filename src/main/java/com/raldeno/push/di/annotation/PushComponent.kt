/*
 * A runtime-retained marker annotation for classes, applied to the push manager interfaces.
 */
package com.raldeno.push.di.annotation

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.CLASS

@Target(CLASS)
@Retention(RUNTIME)
annotation class PushComponent
