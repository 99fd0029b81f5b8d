/*
 * Fetches the home gender content page and maps it to FFGenderImages. A shared instance, created
 * on first use, holds the remote store and the mapper. genderImagesRequest builds the request,
 * getGenderImages wraps the remote result in a DataResponse, and the mapper turns its Page into
 * images. Errors are replaced by an empty FFGenderImages.
 */
package com.raldeno.farfetchshop.repository

import com.raldeno.contentapi.models.bwcontents.Page
import com.raldeno.data.DataResponse
import com.raldeno.data.datastores.remote.ContentRemoteDataStore
import com.raldeno.data.requests.home.GenderModuleRequest
import com.raldeno.home.domain.mappers.HomeGenderImagesMapper
import com.raldeno.home.domain.models.FFGenderImages

import io.reactivex.Single

class GenderModuleRepository {
    companion object {
        private var instance: GenderModuleRepository? = null
            /**
             * The instance is created on the first read under a class lock; the second null check
             * inside the lock skips construction when another thread has already set it.
             */
            @JvmName("instanceOrCreate")
            get() {
                if (field == null) {
                    synchronized(GenderModuleRepository::class.java) {
                        if (field == null) {
                            instance = GenderModuleRepository()
                        }
                    }
                }
                return field
            }
        @JvmStatic
        fun getInstance(): GenderModuleRepository {
            // Reading instance runs the creating getter above, so the value is already set here.
            return instance!!
        }
    }
    private val remoteDataStore = ContentRemoteDataStore.instance
    private val mapper = HomeGenderImagesMapper()
    /**
     * When preview is true the request uses the preview environment, otherwise live. If the
     * response data is not a Page, the cast throws and onErrorReturn returns an empty
     * FFGenderImages.
     */
    fun genderImagesRequest(languageId: String, contentZone: Int, countryName: String, benefitId: String, preview: Boolean): Single<FFGenderImages> {
        // fromCallable builds the request only at subscription, so a builder exception becomes an
        // error that the onErrorReturn below absorbs.
        return Single.fromCallable {
            GenderModuleRequest.Builder()
                    .spaceCode("mobile_app")
                    .environmentCode(if (preview) "preview" else "live")
                    .code("home_gender")
                    .countryName(countryName)
                    .contentZone(contentZone)
                    .languageId(languageId)
                    .benefitId(benefitId)
                    .build()
        }
                .flatMap { request -> getGenderImages(request) }
                .map { response -> mapper.map(response.data as Page) }
                .onErrorReturn { FFGenderImages() }
    }

    private fun getGenderImages(request: GenderModuleRequest): Single<DataResponse<Page>> {
        // Success and failure both become a DataResponse with code 1, so remote errors do not
        // reach the caller as Single errors here.
        return remoteDataStore.getGenderModule(request)
                .map { response ->  DataResponse.success(1, response)
                }
                .onErrorReturn { throwable -> DataResponse.error<Page>(1, throwable) }
    }
}
