/*
 * Waits for the first global layout of the activity's bottom sheet layout, then shows the sheet
 * view and adds the activity's start fragment under the tag "first".
 */
package com.raldeno.farfetchshop.activities;

import android.view.View;
import android.view.ViewTreeObserver;

class SheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BottomSheetActivity activity;
    final View sheetView;

    SheetLayoutListener(BottomSheetActivity activity, View sheetView) {
        this.activity = activity;
        this.sheetView = sheetView;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first means the sheet is shown and the fragment added only once;
        // otherwise every later layout pass would repeat both.
        activity.bottomSheetLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.bottomSheetLayout.showWithSheetView(sheetView);
        activity.addSheetFragment(BottomSheetActivity.startFragment, "first", false);
    }
}
