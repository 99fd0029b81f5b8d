package com.raldeno.farfetchshop.fragments

/**
 *  This annotation is used to control whether show bottom navigation bar
 *  Fragment annotated with this will enable bottom navigation bar.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ShowBottomNav
