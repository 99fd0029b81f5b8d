/*
 * Loads the non-personal-use notice. It fetches zones for the current country, then searches CMS
 * content by that zone, country and language, and maps the first component to NonPersonalUse. The
 * requests run on the IO scheduler and the result arrives on the main thread. Any error, including
 * the timeout, is replaced by a NonPersonalUse built from the caller's default title and content.
 * isNonPersonalUseError recognises the matching request error from the first error code.
 */
package com.raldeno.checkout.utils

import android.annotation.SuppressLint

import com.raldeno.checkout.data.models.config.DebugData
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.contentapi.FFContentAPI
import com.raldeno.contentapi.models.bwcontents.NonPersonalUse
import com.raldeno.toolkit.http.RequestError
import com.raldeno.toolkit.rx.RxUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class NonPersonalUseHelper {

    companion object {

        @SuppressLint("WrongConstant")
        fun getNonPersonalUse(defaultTitle: String, defaultContent: String): Observable<NonPersonalUse> {
            val countryCode = LocalizationData.getInstance().countryCode
            val currentLanguage = LocalizationData.getInstance().appLanguage

            with(FFContentAPI.getInstance()) {
                return RxUtils.executeCallToObservable(countriesAPI.getZones(countryCode, 6))
                    .flatMap { zones ->
                        RxUtils.executeCallToObservable(
                            searchContentsAPI.searchContents(
                                "wechatstore",
                                "non-personal-use",
                                DebugData.getInstance().previewValue,
                                // zone 104 is used when no zone is returned
                                zones.firstOrNull()?.id ?: 104,
                                countryCode,
                                currentLanguage,
                                null,
                                "views"
                            )
                        )
                    }
                    .map(CmsContentToNonPersonalUse)
                    .timeout(1500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeWith(Observable.just(NonPersonalUse(defaultTitle, defaultContent)))
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }


        fun isNonPersonalUseError(error: RequestError): Boolean {
            // Only the first error's code is compared, so an empty error list gives false.
            return (error.errorsBody.errors.firstOrNull()?.code == 10058)
        }
    }
}
