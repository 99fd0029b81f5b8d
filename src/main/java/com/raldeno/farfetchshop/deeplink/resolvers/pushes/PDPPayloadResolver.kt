/*
 * Handles product_detail pushes by parsing product_id and merchant_id from the bundle. Together
 * with the caller's default department, they build a product-page navigation.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pushes

import android.os.Bundle
import com.raldeno.farfetchshop.deeplink.resolvers.PushNavigationResolver
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.PDPNavigation
import io.reactivex.rxjava3.core.Single

internal class PDPPayloadResolver : PushNavigationResolver {

    override fun isType(bundle: Bundle): Boolean {
        val extras = bundle.getString("deep_link") ?: ""
        return extras == "product_detail"
    }

    override fun resolve(bundle: Bundle, source: String, defaultDepartment: Int): Single<NavigationResult> {
        // Both ids arrive as strings and go through toIntOrNull. For example, "123" gives 123,
        // while "abc" or a missing key gives null.
        val productId = bundle.getString("product_id")?.toIntOrNull()
        val retailerId = bundle.getString("merchant_id")?.toIntOrNull()
        return if (productId != null) {
            val data = NavigationTrackingData(source = source)
            // A missing or unparsable merchant id becomes -1 and does not fail resolution; only a
            // missing or unparsable product id leads to the error below.
            Single.just(PDPNavigation(productId, retailerId ?: -1, defaultDepartment, data))
        } else {
            Single.error(IllegalArgumentException("ProductId not supported"))
        }
    }

    companion object
}
