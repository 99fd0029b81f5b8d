// Stand-in for Flipboard bottomsheet (com.flipboard.bottomsheet), written from the app's call sites; not the library's code.
package com.flipboard.bottomsheet;

public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
