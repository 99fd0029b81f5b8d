/*
 * Full-screen error dialog with a retry button, built from the dialog_full_screen_error layout. A
 * retry tap is forwarded to the click listener. A back press is forwarded to the back-press
 * listener instead of dismissing the dialog. The dialog cannot be cancelled, so it stays open
 * until the host removes it.
 */
package com.raldeno.farfetchshop.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.core.fragments.dialogs.FFFullScreenDialog;
import com.raldeno.farfetchshop.R;

public class FFRetryDialog extends FFFullScreenDialog {

    public static final String TAG = "FFRetryDialog";

    /** Told when the user asks to retry. */
    public interface OnFullScreenRetryDialogClickListener extends OnFullScreenDialogClickListener {
    }

    /**
     * Both listeners are set directly on the new instance, and the arguments bundle stays empty.
     */
    public static FFRetryDialog newInstance(@Nullable OnFullScreenDialogBackPressedListener onFullScreenDialogBackPressedListener,
                                            @Nullable FFFullScreenDialog.OnFullScreenDialogClickListener clickListener) {
        FFRetryDialog retryDialog = new FFRetryDialog();
        Bundle args = new Bundle();
        retryDialog.setClickListener(clickListener);
        retryDialog.setBackPressListener(onFullScreenDialogBackPressedListener);
        retryDialog.setArguments(args);
        return retryDialog;
    }

    /**
     * Creates a dialog with only a back-press listener; retry taps then do nothing.
     */
    public static FFRetryDialog newInstance(@Nullable OnFullScreenDialogBackPressedListener onFullScreenDialogBackPressedListener) {
        return newInstance(onFullScreenDialogBackPressedListener, null);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_full_screen_error, null);
        View retryButton = root.findViewById(R.id.retry_button);

        // onBackPressed is overridden without the default behaviour, so back never dismisses the
        // dialog. It only notifies the listener, if one is set.
        Dialog dialog = new Dialog(getActivity(), R.style.FFActiveProgress) {
            @Override
            public void onBackPressed() {
                if (mBackPressListener != null) {
                    mBackPressListener.onFullScreenDialogBackPressed();
                }
            }
        };

        retryButton.setOnClickListener(this::onRetryClicked);
        dialog.setContentView(root);
        // The window can be null, so the full-screen layout and the enter/exit animation are
        // applied only when it exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().getAttributes().windowAnimations = R.style.FullScreenRetryDialogAnimation;
        }
        // Non-cancelable also blocks dismissal by touching outside the dialog.
        dialog.setCancelable(false);
        return dialog;
    }

    private void onRetryClicked(View view) {
        // Both the holder and the listener it returns are checked, so a tap with no live listener
        // is ignored.
        if (mClickListener != null && mClickListener.get() != null) {
            mClickListener.get().onFullScreeenDialogClick();
        }
    }
}
