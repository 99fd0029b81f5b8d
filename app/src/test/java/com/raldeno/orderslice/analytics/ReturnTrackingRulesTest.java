/*
 * Parses a return-reason selection with the generated Moshi adapter from JSON that has no tid, and
 * checks that the action's tid falls back to OmniPageActions.RETURN_REASON_SELECTED's.
 */
package com.raldeno.orderslice.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.raldeno.pandakit.analytics.OmniPageActions;
import com.squareup.moshi.Moshi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page actions of the returns screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReturnTrackingRulesTest {
    @Test
    public void aReturnReasonSelectionWithoutATidIsTrackedAsReturnReasonSelected() throws Exception {
        // The JSON holds only uniqueViewId and val, so the tid must come from the action's
        // default.
        ReturnTrackingData.ReturnReasonSelectedAction action = new ReturnTrackingData_ReturnReasonSelectedActionJsonAdapter(
                new Moshi.Builder().build()).fromJson("{\"uniqueViewId\":\"view-1\",\"val\":\"Too small\"}");
        assertEquals(OmniPageActions.RETURN_REASON_SELECTED.getTid(), action.getTid());
    }
}
