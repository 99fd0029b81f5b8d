/*
 * Tracking data for a discovery detail page. It holds one DetailPageView, built lazily with the
 * uniqueViewId inherited from DataTrackable. The view defaults to the "Content Pages" / "Discovery
 * Detail" types, and its setters record page, content and failure fields as the page loads.
 */
package com.raldeno.discoveryslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageView

class DetailTrackingData : DataTrackable() {
    /** Created on first access, so every setter fills the same view with this tracker's id. */
    val pageView by lazy { DetailPageView(uniqueViewId = uniqueViewId) }

    /** The page view of a discovery detail page, filled in as its content loads. */
    class DetailPageView(
        override var viewType: String = "Content Pages",
        override var viewSubType: String? = "Discovery Detail",
        override val uniqueViewId: String,
    ) : PageView(viewType, viewSubType, uniqueViewId) {
        /**
         * Every field starts null, or false, until its setter runs. Each later call to a setter
         * overwrites the earlier value.
         */
        private var pageName: String? = null
        private var pageType: String? = null
        private var contentId: String? = null
        private var title: String? = null
        private var category: String? = null
        private var tagList: String? = null
        private var isFailed: Boolean = false
        private var errorMessage: String? = null

        fun setPageName(name: String?) {
            pageName = name
        }

        fun setPageType(type: String?) {
            pageType = type
        }

        fun setContentId(content: String?) {
            contentId = content
        }

        fun setTitle(title: String?) {
            this.title = title
        }

        fun setCategory(category: String?) {
            this.category = category
        }

        fun setTags(tags: String?) {
            tagList = tags
        }

        /**
         * The failed flag and the error message are set independently; setting one leaves the
         * other unchanged.
         */
        fun setFailed(failed: Boolean) {
            isFailed = failed
        }

        fun setErrorMessage(errorMessage: String?) {
            this.errorMessage = errorMessage
        }
    }
}
