/*
 * Process-wide relay for home module load operations. Producers call emitModules and consumers
 * subscribe through observeModules. Because the subject is a BehaviorSubject, a late subscriber
 * first receives the latest operation and then each later one.
 */
package com.raldeno.farfetchshop.features.home

import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class HomeModulesEmitter() {

    companion object {
        @Volatile
        private var sharedInstance: HomeModulesEmitter? = null

        fun getInstance(): HomeModulesEmitter =
            sharedInstance ?: synchronized(HomeModulesEmitter::class.java) {
                sharedInstance ?: HomeModulesEmitter().also { sharedInstance = it }
            }
    }

    private val modulesSubject = BehaviorSubject.create<HomeOperation<LoaderModuleUIModel>>()

    fun emitModules(item: HomeOperation<LoaderModuleUIModel>) {
        modulesSubject.onNext(item)
    }

    fun observeModules(): Observable<HomeOperation<LoaderModuleUIModel>> = modulesSubject
}
