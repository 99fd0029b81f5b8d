/*
 * Shows the details bottom sheet in a FragmentActivity, hides it through its BottomSheetBehavior,
 * and checks that the dialog has stopped showing. The main looper is idled after show and again
 * after hiding, because both steps finish in posted work.
 */
package com.raldeno.checkout.ui.sheets;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The AfterPay details sheet, swiped down until hidden, closes its dialog (and the dim behind it) too. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AfterPaySheetRulesTest {
    @Test
    public void hiddenSheetClosesItsDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AfterPayExtraDetailsBottomSheet sheet = new AfterPayExtraDetailsBottomSheet();
        sheet.show(activity.getSupportFragmentManager(), AfterPayExtraDetailsBottomSheet.TAG);
        // show commits the fragment transaction asynchronously. Idling runs it, so getDialog
        // returns the created dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BottomSheetDialog dialog = (BottomSheetDialog) sheet.getDialog();

        // The state is set directly to STATE_HIDDEN, the same end state a swipe down reaches.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_HIDDEN);
        // Two seconds of looper time let the hide settle and any dismissal it triggers run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("the dialog stayed open after its sheet was hidden", dialog.isShowing());
    }
}
