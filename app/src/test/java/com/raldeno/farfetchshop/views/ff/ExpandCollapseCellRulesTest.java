/*
 * Builds an FFExpandCollapseCell that starts open, gives it a vertical LinearLayout as its
 * content, and runs a pre-draw pass. It then adds a row whose minimum height is 48 and expects the
 * content's layout height to become exactly 48, the row's wrap-content height.
 */
package com.raldeno.farfetchshop.views.ff;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;

import com.raldeno.farfetchshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An open FFExpandCollapseCell grows its content to the height of a row added to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandCollapseCellRulesTest {
    @Test
    public void openCellGrowsToAWrapContentRowAddedToIt() {
        // The activity is set up fully, then wrapped in R.style.Theme_App, so the cell is built
        // under the app theme.
        Context context = new ContextThemeWrapper(Robolectric.buildActivity(Activity.class).setup().get(), R.style.Theme_App);
        FFExpandCollapseCell cell = new FFExpandCollapseCell(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.expand_cell_expanded, "true").build());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        cell.setContentView(content);
        // Fires the tree's pre-draw listeners by hand, as a first frame would, before any row is
        // added.
        cell.getViewTreeObserver().dispatchOnPreDraw();

        // The vertical content gives the row MATCH_PARENT x WRAP_CONTENT.
        View row = new View(context);
        row.setMinimumHeight(48);
        cell.addOnContent(row);

        // The row's minimum height of 48 is the only height in the content, so 48 means the
        // content was resized to its rows.
        assertEquals(48, content.getLayoutParams().height);
    }
}
