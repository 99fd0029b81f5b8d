package com.raldeno.core.fragments.dialogs;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

/**
 * A dialog covering the whole screen. The click listener is held weakly, so the dialog does not keep
 * a screen alive; the back-press listener is held strongly.
 */
public abstract class FFFullScreenDialog extends DialogFragment {

    @Nullable
    protected WeakReference<OnFullScreenDialogClickListener> mClickListener;
    @Nullable
    protected OnFullScreenDialogBackPressedListener mBackPressListener;

    public void setClickListener(@Nullable OnFullScreenDialogClickListener clickListener) {
        mClickListener = clickListener == null ? null : new WeakReference<>(clickListener);
    }

    public void setBackPressListener(@Nullable OnFullScreenDialogBackPressedListener backPressListener) {
        mBackPressListener = backPressListener;
    }

    public interface OnFullScreenDialogClickListener {
        void onFullScreeenDialogClick();
    }

    public interface OnFullScreenDialogBackPressedListener {
        void onFullScreenDialogBackPressed();
    }
}
