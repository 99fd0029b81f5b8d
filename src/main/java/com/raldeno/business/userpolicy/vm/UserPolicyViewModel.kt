/*
 * ViewModel that reads a policy HTML resource on the IO scheduler and posts the text into
 * policyContent for observers.
 */
package com.raldeno.business.userpolicy.vm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.res.Resources

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UserPolicyViewModel : ViewModel() {
    /**
     * The LiveData is created on first access, then reused.
     */
    private val policyContentLazy = lazy { MutableLiveData<String>() }
    val policyContent: MutableLiveData<String>
        get() = policyContentLazy.value

    fun getPolicyContent(resources: Resources, htmlResId: Int): Disposable {
        return Observable.create(PolicyContentSource(resources, htmlResId)).subscribeOn(Schedulers.io()).subscribe({
            // postValue is needed because this runs on an IO thread.
            policyContent.postValue(it)
        }, PolicyErrorConsumer)
    }

}
