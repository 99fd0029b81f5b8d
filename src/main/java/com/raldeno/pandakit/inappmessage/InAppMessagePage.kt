package com.raldeno.pandakit.inappmessage

/** Marks a fragment on which in-app messages may show; [name] identifies the page to them. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class InAppMessagePage(val name: String = "")
