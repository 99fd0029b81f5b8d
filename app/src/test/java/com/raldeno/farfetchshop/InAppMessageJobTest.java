/*
 * Pushes an in-app message onto the started app's nav host with its HTML URL-encoded into the
 * action URL. It checks that the message screen loads exactly that HTML with JavaScript on. It
 * then calls the page's registered JavaScript bridge the way the message's button would, and
 * checks that the activity stays open while navigation falls back to home.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.fragments.inapp.InAppMessagingWebViewFragment;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.junit.Test;


/**
 * After the start, an EvdeNor in-app message opened through the nav graph's openInAppWebView shows the
 * HTML its action URL carries in the InAppMessagingWebViewFragment's web view, and the message's
 * JSInterface.dismiss() closes it.
 */
public class InAppMessageJobTest extends StartedApp {
    @Test
    public void inAppMessageShowsItsHtmlAndDismissClosesIt() throws Exception {
        MainActivity main = startToHome();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        // The markup mixes '+', '%', quotes and spaces, all of which URLEncoder escapes, so the
        // equality check below covers a full encode and decode of the html parameter.
        String html = "<html><body><h1>Summer sale + 20% off</h1><button onclick=\"JSInterface.dismiss()\">Close</button></body></html>";
        host.getNavController().navigate(NavGraphDirections.openInAppWebView(
                "raldenoshop://iam/sale?html=" + URLEncoder.encode(html, "UTF-8"), ""));
        // Runs the pending main-looper work so the navigation commits and the message fragment has
        // a view before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(page instanceof InAppMessagingWebViewFragment);
        WebView web = page.requireView().findViewById(R.id.webView);
        // Robolectric's shadow records the last loadDataWithBaseURL call, so this passes only if
        // the fragment loads the decoded HTML through that method.
        assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // The message's close button calls JSInterface.dismiss().
        Object js = shadowOf(web).getJavascriptInterface("JSInterface");
        // getDeclaredMethod finds dismiss only if it is declared on the bridge object's own class,
        // not inherited.
        Method dismiss = js.getClass().getDeclaredMethod("dismiss");
        dismiss.setAccessible(true);
        dismiss.invoke(js);
        // The dismiss is expected to post its navigation, so the looper is idled before the back
        // stack is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissal must pop the message, not finish MainActivity.
        assertFalse(main.isFinishing());
        assertEquals(R.id.homeNavFragment, host.getNavController().getCurrentDestination().getId());
        assertFalse(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof InAppMessagingWebViewFragment);
    }
}
