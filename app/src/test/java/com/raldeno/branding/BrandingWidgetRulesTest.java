/*
 * Builds three design-system views directly in code inside a themed activity context and checks
 * one behaviour of each. The behaviours are tag lookup in a group header, an action banner's
 * second call to action, and a product card's accessibility description.
 */
package com.raldeno.branding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.branding.ds.banner.DSActionBanner;
import com.raldeno.branding.widgets.product.FFbProductCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The design system's views as screens build them in code, under the app theme. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrandingWidgetRulesTest {

    /**
     * ContextThemeWrapper layers Theme_App over a Robolectric activity, so views built here can
     * resolve the app theme's attributes.
     */
    private final Context context = new ContextThemeWrapper(Robolectric.buildActivity(Activity.class).setup().get(), R.style.Theme_App);

    @Test
    public void groupHeaderFindsItemsByTagAndNoneForAMissingTag() {
        FFbGroupHeader header = new FFbGroupHeader(context);
        View item = new View(context);
        // Lookup goes by the view's tag, here the boxed Integer 3. The tag 5 matches no added
        // item, so the lookup returns null.
        item.setTag(3);
        header.addToGroup(item);

        assertSame(item, header.getGroupItemById(3));
        assertNull(header.getGroupItemById(5));
    }

    @Test
    public void actionBannerBuiltInCodeShowsItsSecondCallToAction() {
        DSActionBanner banner = new DSActionBanner(context);
        // The last two arguments are null. The second call-to-action text is what the visibility
        // check below depends on.
        banner.setup("Heading", "Body", "First", "Second", null, null);

        // The label is read as the first child of the second call-to-action layout.
        ViewGroup secondCtaLayout = banner.findViewById(R.id.ds_actionbanner_second_cta_layout);
        assertEquals(View.VISIBLE, secondCtaLayout.getVisibility());
        assertEquals("Second", ((TextView) secondCtaLayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void productCardBuiltInCodeDescribesBrandDescriptionAndLabel() {
        FFbProductCard card = new FFbProductCard(context);
        card.setBrand("Acme");
        card.setDescription("Shoe");
        card.showOverImageBanner(null);
        card.setProductLabel("New");

        // Brand and description are joined by ", " but the label by a bare comma. Changing either
        // separator breaks this expectation.
        assertEquals("Acme, Shoe,New", card.getContentDescription().toString());
    }
}
