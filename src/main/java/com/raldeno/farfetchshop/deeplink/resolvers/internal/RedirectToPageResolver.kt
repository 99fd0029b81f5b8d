/*
 * Turns an Intent's "PageToOpen" extra into a page result. The static isPageIntent check lets a
 * caller test an intent before creating a resolver, and resolve then reads the same extra again to
 * choose its branch.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.internal

import android.content.Intent
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.deeplink.results.EmptyResult
import com.raldeno.farfetchshop.deeplink.results.PageResult
import com.raldeno.farfetchshop.fragments.bag.BagFragment
import com.raldeno.farfetchshop.utils.Constants
import io.reactivex.Single

class RedirectToPageResolver : InternalResolver {

    companion object{
        /**
         * True for any AppPage value in the extra, so intents naming pages other than BAG pass
         * here and end in resolve's else branch.
         */
        fun isPageIntent(intent: Intent) :Boolean{
            val page = intent.extras?.getSerializable("PageToOpen") as? Constants.AppPage

            return page != null
        }
    }

    override fun resolve(intent: Intent): Single<DeepLinkResult> {

        val page = intent.extras?.getSerializable("PageToOpen") as? Constants.AppPage

        return when(page){
            Constants.AppPage.BAG->{
                Single.just<DeepLinkResult>(
                    PageResult(
                        "Direct",
                        BagFragment.newInstance(null, false),
                        BagFragment.TAG
                    )
                )
            }
            else->{
                // Covers a null page and every AppPage except BAG, and puts the value in the
                // message, e.g. "Invalid page to open: null".
                Single.just<DeepLinkResult>(EmptyResult("Invalid page to open: $page"))
            }
        }
    }
}
