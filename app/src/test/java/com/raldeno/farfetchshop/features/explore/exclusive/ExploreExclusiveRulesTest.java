/*
 * Checks that ExploreExclusiveAdapter.setItems replaces its rows rather than appending them:
 * setting the same two-row list twice leaves exactly that list as the adapter's items.
 */
package com.raldeno.farfetchshop.features.explore.exclusive;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.CellUIModel;
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.ExclusiveDesignerUIModel;
import com.raldeno.farfetchshop.features.explore.exclusive.uimodels.ExclusiveLabelUIModel;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The exclusives list shows each loaded row once, however often its items are set. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExploreExclusiveRulesTest {
    @Test
    public void settingTheItemsAgainReplacesTheRows() {
        // The three click callbacks do nothing and return Unit, because this test only inspects
        // the items and the item count.
        ExploreExclusiveAdapter adapter = new ExploreExclusiveAdapter(cell -> Unit.INSTANCE, cell -> Unit.INSTANCE, cell -> Unit.INSTANCE);
        List<CellUIModel> rows = Arrays.asList(new ExclusiveLabelUIModel("Designers"), new ExclusiveDesignerUIModel(7, true, "Gucci"));

        adapter.setItems(rows);
        adapter.setItems(rows);

        assertEquals(rows, adapter.getItems());
        // The count is one more than the loaded rows, so two rows give 3; a setItems that appended
        // would give four items and fail the first assertion.
        assertEquals(rows.size() + 1, adapter.getItemCount());
    }
}
