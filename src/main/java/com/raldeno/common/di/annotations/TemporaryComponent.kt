package com.raldeno.common.di.annotations

/**
 * Marks that this class is responsible for provide Temporary services
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TemporaryComponent
