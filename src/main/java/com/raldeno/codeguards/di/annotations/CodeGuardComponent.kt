package com.raldeno.codeguards.di.annotations

/**
 * Marks that this class is responsible for provide Concrete implementations of our Codeguards
 * interfaces
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CodeGuardComponent
