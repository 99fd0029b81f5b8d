/*
 * Declares a content-page search that returns a Retrofit Call of Pagev2, whose request runs only
 * when the caller executes or enqueues it.
 */
package com.raldeno.contentapi.api.interfaces

import com.raldeno.contentapi.models.homepage.Pagev2
import retrofit2.Call

interface SearchContentAPIv2 {
    enum class Codes(val def: String) {
        TEST("/app/shopping/men/homepage"),
        MEN_HOMEPAGE("/app/home/men"),
        WOMEN_HOMEPAGE("/app/home/women"),
        NEW_IN("/app/shopping/men/new_in")
    }

    enum class Environment(val def: String) {
        LIVE("live"),
        PREVIEW("preview"),
        ANDROID("android"),
        IOS("ios")
    }

    enum class ContentType(val def: String) {
        PAGES("pages")
    }

    /**
     * The enum parameters accept only their listed values; spaceCode defaults to SPACE_CODE, the
     * environment to LIVE and the content type to PAGES.
     */
    fun searchContent(
        subfolder: String,
        country: String,
        codes: Codes,
        benefits: String,
        spaceCode: String = SPACE_CODE,
        environmentCode: Environment = Environment.LIVE,
        contentTypeCode: ContentType = ContentType.PAGES
    ): Call<Pagev2>
}
