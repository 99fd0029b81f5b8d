package com.raldeno.farfetchshop.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks.SalesDeepLinkResolver;
import com.raldeno.farfetchshop.deeplink.results.CampaignResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A sales deep link resolves to the campaign it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SalesDeepLinkTest {

    @Test
    public void privateSaleLinkResolvesToItsCampaign() {
        Uri uri = Uri.parse("raldeno://deeplink/privatesale?activationCode=SPRING");
        assertTrue(SalesDeepLinkResolver.Companion.isSalesLink(uri));

        CampaignResult result = (CampaignResult) new SalesDeepLinkResolver(1)
                .resolve("push", uri, false).blockingGet();

        assertEquals("private_sale", result.getName());
        assertEquals("SPRING", result.getCode());
        assertEquals(1, result.getGender());
    }

    @Test
    public void otherLinksAreNotSalesLinks() {
        assertFalse(SalesDeepLinkResolver.Companion.isSalesLink(Uri.parse("raldeno://deeplink/bag")));
        assertFalse(SalesDeepLinkResolver.Companion.isSalesLink(null));
    }
}
