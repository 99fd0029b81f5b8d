/*
 * Finishes the owning BottomSheetActivity when its bottom sheet is dismissed, so closing the sheet
 * closes the whole screen.
 */
package com.raldeno.farfetchshop.activities;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;

class SheetDismissListener implements OnSheetDismissedListener {
    final BottomSheetActivity activity;

    SheetDismissListener(BottomSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(BottomSheetLayout bottomSheet) {
        activity.finish();
    }
}
