// Stand-in for Flipboard bottomsheet (com.flipboard.bottomsheet), written from the app's call sites; not the library's code.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArraySet;

/** Layout that hosts a bottom sheet; dismissing it notifies the registered listeners. */
public class BottomSheetLayout extends FrameLayout {
    private final CopyOnWriteArraySet<OnSheetDismissedListener> dismissListeners = new CopyOnWriteArraySet<>();

    public BottomSheetLayout(Context context) { super(context); }
    public BottomSheetLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    public void addOnSheetDismissedListener(OnSheetDismissedListener l) { dismissListeners.add(l); }
    public void removeOnSheetDismissedListener(OnSheetDismissedListener l) { dismissListeners.remove(l); }

    /** Shows the given view as the sheet, in place of any sheet shown before. */
    public void showWithSheetView(android.view.View sheetView) {
        removeAllViews();
        addView(sheetView);
    }

    public void dismissSheet() {
        removeAllViews();
        for (OnSheetDismissedListener l : dismissListeners) l.onDismissed(this);
    }
}
