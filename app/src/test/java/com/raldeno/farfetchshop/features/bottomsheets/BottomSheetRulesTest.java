package com.raldeno.farfetchshop.features.bottomsheets;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A bottom sheet the system recreates (rotation, process restore) still has what newInstance gave it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BottomSheetRulesTest {
    @Test
    public void recreatedIngredientsSheetKeepsItsText() {
        DSIngredientsBottomSheetDialogFragment shown = DSIngredientsBottomSheetDialogFragment.newInstance("Aqua, glycerin");
        // The system rebuilds a fragment through its empty constructor and hands it the saved arguments.
        DSIngredientsBottomSheetDialogFragment restored = new DSIngredientsBottomSheetDialogFragment();
        restored.setArguments(shown.getArguments());

        assertEquals("Aqua, glycerin", restored.getIngredientsMessage());
    }
}
