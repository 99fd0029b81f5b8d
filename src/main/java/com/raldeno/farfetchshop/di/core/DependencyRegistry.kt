/*
 * Maps annotation types to providers and resolves a requested class by finding its provider,
 * either through an explicit class-to-annotation entry or through an annotation present on the
 * class itself.
 */
package com.raldeno.farfetchshop.di.core

import com.raldeno.common.di.core.Provider

internal class DependencyRegistry {

    private val providersByAnnotation = mutableMapOf<Class<out Annotation>, Provider>()
    private val annotationsByExternalClass = mutableMapOf<Class<*>, Class<out Annotation>>()

    fun <T> get(clazz: Class<T>): T {
        val annotationForExternalClass = annotationsByExternalClass[clazz]
        // An explicit entry wins. Otherwise providers are scanned in registration order, so a
        // class carrying two registered annotations goes to whichever annotation was registered
        // first.
        val provider = (annotationForExternalClass?.let { providersByAnnotation[it] })
                ?: providersByAnnotation.entries.firstOrNull { clazz.isAnnotationPresent(it.key) }?.value
        return provider?.provide(clazz) as T
                ?: throw NoProviderFoundException("No provider found for class: ${clazz.name}")
    }

    fun registerExternalClass(externalClass: Class<*>, annotationType: Class<out Annotation>) {
        annotationsByExternalClass[externalClass] = annotationType
    }

    fun registerProvider(annotationType: Class<out Annotation>, provider: Provider) {
        providersByAnnotation[annotationType] = provider
    }

    internal class NoProviderFoundException(message: String) : RuntimeException(message)
}
