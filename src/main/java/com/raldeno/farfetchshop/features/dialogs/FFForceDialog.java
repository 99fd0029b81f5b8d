/*
 * Shows a non-cancelable dialog with an optional title, a message and one button, and keeps a
 * static flag telling whether such a dialog is on screen. newInstance stores the texts in the
 * arguments and the listener in a field, and onCreateDialog builds the view from them. show sets
 * the flag, and the button click, onDismiss and onDestroy clear it, so isShowingDialog can be
 * checked before showing another one.
 */
package com.raldeno.farfetchshop.features.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.raldeno.farfetchshop.R;

public class FFForceDialog extends DialogFragment {
    public static final String TAG = "FFForceDialog";
    /**
     * Static, so every instance shares it and it reflects the last show or dismissal of any of
     * them, not of this one.
     */
    public static boolean dialogShowing = false;
    public OnActionListener actionListener;

    public static FFForceDialog newInstance(String message, String negativeBtn, OnActionListener listener) {
        FFForceDialog ffForceDialog = new FFForceDialog();
        Bundle args = new Bundle();
        // An empty title makes onCreateDialog hide the title view.
        args.putString("TITLE", "");
        args.putString("MESSAGE", message);
        args.putString("NEGATIVE_TEXT", negativeBtn);
        // The listener lives in a field, not in the arguments. A fragment recreated through the
        // no-arg constructor therefore has none, and its button only dismisses it.
        ffForceDialog.actionListener = listener;
        ffForceDialog.setArguments(args);
        return ffForceDialog;
    }

    public static FFForceDialog newInstance(String title, String message, String negativeBtn, OnActionListener listener) {
        FFForceDialog ffForceDialog = new FFForceDialog();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("MESSAGE", message);
        args.putString("NEGATIVE_TEXT", negativeBtn);
        ffForceDialog.actionListener = listener;
        ffForceDialog.setArguments(args);
        return ffForceDialog;
    }

    public static boolean isShowingDialog() {
        return dialogShowing;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.ff_force_dialog, null);
        Button button = view.findViewById(R.id.ff_force_dialog_btn);
        TextView title = view.findViewById(R.id.ff_force_dialog_title);
        TextView message = view.findViewById(R.id.ff_force_dialog_message);
        String titleText = getArguments().getString("TITLE", null);
        // TextUtils.isEmpty treats null and "" alike, so the first newInstance overload always
        // produces a dialog without a title.
        if (TextUtils.isEmpty(titleText)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(titleText);
        }
        message.setText(getArguments().getString("MESSAGE", null));
        button.setText(getArguments().getString("NEGATIVE_TEXT", null));
        // The fragment is dismissed before the listener runs, and the flag is cleared here as well
        // as in onDismiss.
        button.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onButtonClicked();
            }
            dialogShowing = false;
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        Dialog dialog = builder.create();
        // Back presses and outside taps are disabled on both the dialog and the fragment, so the
        // user can close it only with the button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // The flag is raised right after super.show has committed the fragment, even though the
        // dialog itself appears later.
        dialogShowing = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dialogShowing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogShowing = false;
    }

    public interface OnActionListener {
        void onButtonClicked();
    }
}
