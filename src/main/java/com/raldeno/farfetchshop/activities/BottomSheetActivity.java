/*
 * Starts this activity for a result with the sheet fragment held in a static field; onCreate then
 * wraps the content in a BottomSheetLayout and hooks up the result, dismiss and layout listeners.
 * addSheetFragment puts a fragment into the sheet container, and the static field is cleared once
 * the activity finishes.
 */
package com.raldeno.farfetchshop.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.raldeno.core.fragments.FFBottomSheetFragment;

/**
 * Hosts one sheet fragment in a bottom sheet; its result reaches the calling fragment's
 * onActivityResult with {@link #REQUEST_CODE}.
 */
public class BottomSheetActivity extends BaseActivity {

    public static final int REQUEST_CODE = 1;

    /**
     * Holds one sheet at a time; a second show before onCreate replaces the first.
     */
    static Fragment startFragment;

    BottomSheetLayout bottomSheetLayout;

    public static void show(Fragment caller, Fragment sheet) {
        startFragment = sheet;
        caller.startActivityForResult(new Intent(caller.requireContext(), BottomSheetActivity.class), REQUEST_CODE);
    }

    public static void open(Fragment caller, Fragment sheet) {
        show(caller, sheet);
    }

    public static void showBottomSheet(Fragment caller, Fragment sheet) {
        show(caller, sheet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomSheetLayout = new BottomSheetLayout(this);
        setContentView(bottomSheetLayout);
        // Empty after a process restart, since static fields are not restored; the activity then
        // closes at once.
        if (startFragment == null) {
            finish();
            return;
        }
        if (startFragment instanceof FFBottomSheetFragment) {
            ((FFBottomSheetFragment<?>) startFragment).setOnResultListener(this::finishActivityWithExtras);
        }
        FrameLayout sheetView = new FrameLayout(this);
        sheetView.setId(fragmentContainerId);
        bottomSheetLayout.addOnSheetDismissedListener(new SheetDismissListener(this));
        bottomSheetLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SheetLayoutListener(this, sheetView));
    }

    void addSheetFragment(Fragment fragment, String tag, boolean addToBackStack) {
        // setShowsDialog(false) makes a DialogFragment render inline in the container instead of
        // opening its own window.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).setShowsDialog(false);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(fragmentContainerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // Allows committing after state is saved, at the cost of losing this change if that state
        // is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // A configuration change recreates the activity without finishing, so the sheet stays for
        // the new instance.
        if (isFinishing()) {
            startFragment = null;
        }
        super.onDestroy();
    }
}
