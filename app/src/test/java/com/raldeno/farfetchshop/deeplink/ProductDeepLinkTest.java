/*
 * Checks the product-page deep link resolver on its own. A link whose last path segment is a
 * number resolves to a page result holding a ProductFragment, with that number in its arguments. A
 * link with an empty id ends the Single in an IllegalArgumentException instead of opening a page.
 */
package com.raldeno.farfetchshop.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks.PDPDeepLinkResolver;
import com.raldeno.farfetchshop.deeplink.results.PageResult;
import com.raldeno.farfetchshop.fragments.products.ProductFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A product deep link opens the product page for the id in its path; a link without an id is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProductDeepLinkTest {

    @Test
    public void productLinkOpensThatProduct() {
        Uri uri = Uri.parse("raldeno://deeplink/product_detail/1001");
        assertTrue(PDPDeepLinkResolver.Companion.isPDPLink(uri));

        PageResult result = (PageResult) new PDPDeepLinkResolver(0).resolve("push", uri, false).blockingGet();

        assertTrue(result.getFragment() instanceof ProductFragment);
        // The id 1001 comes from the link's last path segment and is stored in the fragment's
        // arguments under the PRODUCT_ID key.
        assertEquals(1001, result.getFragment().requireArguments().getInt("PRODUCT_ID"));
    }

    @Test
    public void linkWithoutAnIdIsRefused() {
        Uri uri = Uri.parse("raldeno://deeplink/product_detail/");
        // test() subscribes without blocking, and assertError checks that the Single ended with
        // that exception type rather than emitting any page result.
        new PDPDeepLinkResolver(0).resolve("push", uri, false).test().assertError(IllegalArgumentException.class);
    }
}
