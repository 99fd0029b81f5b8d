/*
 * Checks that the product page's Compose contact section offers an email contact and a call
 * contact. The email contact starts a send intent to one address with a mailto selector; the call
 * contact asks in an alert dialog and, once confirmed, starts a dial intent. Compose nodes are
 * reached through the semantics tree: find searches depth-first for the first clickable node whose
 * text contains a string, and click runs that node's click action directly. Both helpers are
 * package-visible and are also called from other tests of this package.
 */
package com.raldeno.farfetchshop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;

import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.product.ProductFragment;

import java.time.Duration;

import kotlin.jvm.functions.Function0;

import org.junit.Test;

/** The product page's contact us section (its CoreMedia contacts) and what its contacts start. */
public class ProductShareContactJobTest extends StartedApp {
    /** Contact us: product 1001 opened from the start lists the stand-in's contacts; "Email us" starts an email, "Call us" the dialer. */
    @Test
    public void contactUsEmailsAndDials() throws InterruptedException {
        MainActivity main = startToHome();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.navHostFragment);
        host.getNavController().navigate(NavGraphDirections.openProductDetail(1001, -1, -1, null, null));

        // shop.json: content "/app/contact-us", email contact "Email us" help@raldeno.example.test.
        ProductFragment page = null;
        SemanticsNode email = null;
        // Polls up to 2000 passes; each advances the main looper's clock by 20 ms, so delayed
        // tasks run too. It stops once the contacts view exists, has its composed child and shows
        // a clickable "Email us" node.
        for (int i = 0; i < 2000 && email == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof ProductFragment) {
                page = (ProductFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
                ViewGroup contacts = page.getView() == null ? null : page.getView().findViewById(R.id.productContactDetailsCompose);
                // A contacts view with no child has nothing composed yet; its first child is the
                // composition root, cast to RootForTest to reach its semantics owner.
                if (contacts != null && contacts.getChildCount() > 0)
                    email = find(((RootForTest) contacts.getChildAt(0)).getSemanticsOwner().getRootSemanticsNode(), "Email us");
            }
            if (email == null) Thread.sleep(25);
        }
        assertNotNull("the product page shows no email contact", email);
        click(email);

        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull("tapping the email contact started nothing", started);
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertArrayEquals(new String[]{"help@raldeno.example.test"}, started.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The mailto: address sits on the selector intent, while the recipient itself comes from
        // EXTRA_EMAIL.
        assertEquals("mailto:", started.getSelector().getDataString());

        // "Call us" +44 20 7946 0123: confirmed in a dialog, then dialled.
        ViewGroup contacts = page.getView().findViewById(R.id.productContactDetailsCompose);
        click(find(((RootForTest) contacts.getChildAt(0)).getSemanticsOwner().getRootSemanticsNode(), "Call us"));
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation is looked up by tag in the page's parent fragment manager; if no
        // fragment has that tag, the lookup gives null and the getDialog call throws.
        Dialog dialog = ((DialogFragment) page.getParentFragmentManager().findFragmentByTag("DsAlertDialog")).getDialog();
        assertEquals("Call +44 20 7946 0123?", ((TextView) dialog.findViewById(R.id.alert_dialog_message)).getText().toString());
        ViewGroup buttons = dialog.findViewById(R.id.alert_dialog_buttons_layout);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        // E.164 needs libphonenumber's metadata assets, which the test build's resources lack; the dialer reads either form.
        assertEquals("tel:+442079460123", started.getDataString().replace(" ", ""));
    }

    static void click(SemanticsNode node) {
        // getOrNull gives null when the node has no OnClick action, so click on such a node throws
        // a NullPointerException; nodes from find always have one.
        AccessibilityAction<Function0<Boolean>> click = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
        click.getAction().invoke();
    }

    static SemanticsNode find(SemanticsNode node, String text) {
        Object texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
        // A node matches only if it is clickable and its text list, turned into a string, contains
        // the text, so the clickable node is returned rather than a plain text child beneath it.
        if (SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()) != null
                && texts != null && texts.toString().contains(text)) return node;
        // Children are searched in order, depth-first, so the first match wins when several nodes
        // contain the text; null means no match in this subtree.
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, text);
            if (found != null) return found;
        }
        return null;
    }
}
