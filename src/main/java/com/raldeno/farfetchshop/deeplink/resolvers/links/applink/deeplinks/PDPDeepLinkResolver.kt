/*
 * Opens a product page from a product-detail link. isPDPLink accepts paths that match either
 * productDetailPattern or productDetailAltPattern. resolve drops any "deeplink" segments and takes
 * the product id from the second remaining segment. When no id is found, it returns an error
 * Single instead.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.deeplink.results.PageResult
import com.raldeno.farfetchshop.fragments.products.ProductFragment
import com.raldeno.farfetchshop.utils.StringUtils
import io.reactivex.Single
import java.util.ArrayList

class PDPDeepLinkResolver(private val appGender: Int) : LinkResolver {

    companion object {
        fun isPDPLink(uri: Uri?): Boolean = uri?.run {
            val hasPDPPattern = productDetailPattern.matches(path.orEmpty())
            val hasPDPAltPattern = productDetailAltPattern.matches(path.orEmpty())
            hasPDPPattern || hasPDPAltPattern
        } ?: false
    }

    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        val genderUrlPath = ArrayList<String>()
        val pathSegments = uri.pathSegments

        // Every segment equal to "deeplink" is dropped, so /deeplink/productdetail/123 becomes
        // [productdetail, 123] and the id sits at index 1.
        for (urlSegment in pathSegments) {
            if (urlSegment != "deeplink") {
                genderUrlPath.add(urlSegment)
            }
        }

        var productId = -1
        if (genderUrlPath.isNotEmpty() && genderUrlPath.size > 1) {
            productId = StringUtils.stringToInt(genderUrlPath[1])
        }

        // If productId is still -1, as with /product_detail/ and no id after it, the result is an
        // error Single, not a thrown exception.
        return if (productId != -1) {
            val fragment = ProductFragment.newInstance(null, productId, appGender)
            Single.just(PageResult(source, fragment, ProductFragment.TAG))
        } else {
            Single.error(IllegalArgumentException("URL - Invalid product id"))
        }
    }
}
