/*
 * Fetches the widgets page for a POS widget request from the content API as an RxJava Single, and
 * keeps one shared store behind a lazily created singleton. Callers pass a built POSWidgetRequest,
 * and its fields go straight into searchContents with the content type fixed to "widgets".
 */
package com.raldeno.data.datastores.remote

import android.support.annotation.VisibleForTesting

import com.raldeno.contentapi.FFContentAPI
import com.raldeno.contentapi.interfaces.ContentAPI
import com.raldeno.contentapi.models.bwcontents.Page
import com.raldeno.data.requests.home.POSWidgetRequest
import com.raldeno.toolkit.rx.RxUtils

import io.reactivex.Single

class POSWidgetRemoteDataStore @VisibleForTesting constructor(private val mContentApi: ContentAPI) {
    fun getPOSWidget(request: POSWidgetRequest): Single<Page> {
        // The call result becomes a Flowable and then a Single, so subscribers get one Page or an
        // error.
        return Single.fromPublisher(RxUtils.executeCallToSingle(mContentApi.searchContentsAPI
                .searchContents(request.spaceCode,
                        request.code,
                        request.environmentCode,
                        request.contentZone,
                        request.countryName,
                        request.languageId,
                        request.benefitId,
                        "widgets")).toFlowable())
    }

    companion object {

        @Volatile private var sharedInstance: POSWidgetRemoteDataStore? = null

        @JvmStatic
        val instance: POSWidgetRemoteDataStore
            get() {
                // Double-checked locking: the volatile read skips the lock once a store exists,
                // and the second read inside the lock stops two threads from both creating one.
                var store = sharedInstance
                if (store == null) {
                    synchronized(POSWidgetRemoteDataStore::class.java) {
                        store = sharedInstance
                        if (store == null) {
                            val contentApi = FFContentAPI.getInstance()
                            store = POSWidgetRemoteDataStore(contentApi)
                            sharedInstance = store
                        }
                    }
                }
                return store!!
            }

        @Synchronized
        fun refreshInstance() {
            // Clearing the field first makes instance build a new store around whatever
            // FFContentAPI.getInstance() returns now.
            sharedInstance = null
            sharedInstance = instance
        }
    }
}
