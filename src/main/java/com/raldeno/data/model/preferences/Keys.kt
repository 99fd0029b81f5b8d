/*
 * Declares a memberless marker annotation that is discarded after compilation.
 */
package com.raldeno.data.model.preferences

@Retention(AnnotationRetention.SOURCE)
annotation class Keys()
