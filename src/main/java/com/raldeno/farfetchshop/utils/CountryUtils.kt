/*
 * Top-level country checks that each fetch the LocalizationRepository from the DI factory and ask
 * it the matching question.
 */
package com.raldeno.farfetchshop.utils

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository

fun isUnitedStates(): Boolean {
    return getLocalizationRepository().isUnitedStates()
}

fun isRussia(): Boolean {
    return getLocalizationRepository().isRussia()
}


fun isKorea(): Boolean {
    return getLocalizationRepository().isKorea()
}

fun isChina(): Boolean {
    return getLocalizationRepository().isChina()
}

private fun getLocalizationRepository(): LocalizationRepository {
    // The safe cast leaves null if the factory returns an object of another type, and
    // checkInstance is called before the non-null assertion below.
    val repository = DIFactory.factoryStrategy
        .getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
    DIFactory.checkInstance(repository, LocalizationRepository::class.java)
    return repository!!
}
