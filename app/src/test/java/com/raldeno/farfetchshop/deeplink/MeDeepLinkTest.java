/*
 * Checks the "me" deep link resolver on its own, under Robolectric with a plain Application. The
 * static isMeLink check matches the exact link path. Resolving that link gives a bottom-menu
 * result that selects the Me tab and requires sign-in.
 */
package com.raldeno.farfetchshop.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks.MeDeepLinkResolver;
import com.raldeno.farfetchshop.deeplink.results.BottomMenuResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A "me" deep link selects the Me tab of the bottom navigation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeDeepLinkTest {

    @Test
    public void meLinkSelectsTheMeTabBehindSignIn() {
        Uri uri = Uri.parse("raldeno://deeplink/me");
        assertTrue(MeDeepLinkResolver.Companion.isMeLink(uri));

        // resolve returns a Single, so it is read with blockingGet; the cast holds only because a
        // me link resolves to a BottomMenuResult, and any other result type would throw
        // ClassCastException here.
        BottomMenuResult result = (BottomMenuResult) new MeDeepLinkResolver()
                .resolve("push", uri, false).blockingGet();

        assertEquals(R.id.bottom_nav_me, result.getMenuId());
        assertTrue(result.getRequiresAuthentication());
    }

    @Test
    public void otherPathsAreNotMeLinks() {
        // A deeper path under me is rejected, so the check does not match by prefix, and a null
        // Uri is rejected rather than throwing.
        assertFalse(MeDeepLinkResolver.Companion.isMeLink(Uri.parse("raldeno://deeplink/me/orders")));
        assertFalse(MeDeepLinkResolver.Companion.isMeLink(null));
    }
}
