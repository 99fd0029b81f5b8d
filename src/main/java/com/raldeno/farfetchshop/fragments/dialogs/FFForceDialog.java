/*
 * Shows a dialog with an optional title, a message and one button, built from strings kept in the
 * fragment arguments. newInstance fills those arguments and the listener. onCreateDialog reads
 * them into the inflated layout. The button dismisses the dialog and then calls the listener. A
 * static flag and a show counter let callers ask whether such a dialog is up. show() stamps each
 * instance's arguments with a fresh id, and clearing the flag compares against that id.
 */
package com.raldeno.farfetchshop.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;

/**
 * Dialog to handle regular alerts that gravitate around a dialog
 */
public class FFForceDialog extends DialogFragment {
    /**
     * TAG
     */
    public static final String TAG = "FFForceDialog";

    /**
     * Process-wide flag shared by all instances. show() sets it, and a button click, dismiss or
     * destroy clears it, unless another instance was shown since.
     */
    private static boolean showingDialog = false;

    /**
     * Incremented once per show(). The current value is the id of the most recently shown
     * instance, so clearShowingDialog can tell whether its caller is still the newest dialog.
     */
    private static int lastShownId = 0;

    /**
     * Held only in this field, not in the arguments, so it is null on an instance the framework
     * creates rather than newInstance.
     */
    private OnActionListener listener;

    public static boolean isShowingDialog() {
        return showingDialog;
    }

    private String getNegativeText() {
        return this.getArguments().getString("NEGATIVE_TEXT", null);
    }

    private String getMessage() {
        return this.getArguments().getString("MESSAGE", null);
    }

    private String getTitle() {
        return this.getArguments().getString("TITLE", null);
    }


    /**
     * Builds a dialog without a title: the empty title string makes onCreateDialog hide the title
     * view.
     */
    public static FFForceDialog newInstance(String message, String negativeText, FFForceDialog.OnActionListener listener) {

        FFForceDialog fragment = new FFForceDialog();
        Bundle args = new Bundle();
        args.putString("TITLE", "");
        args.putString("MESSAGE", message);
        args.putString("NEGATIVE_TEXT", negativeText);
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    public static FFForceDialog newInstance(String title, String message, String negativeText, FFForceDialog.OnActionListener listener) {

        FFForceDialog fragment = new FFForceDialog();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("MESSAGE", message);
        args.putString("NEGATIVE_TEXT", negativeText);
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public interface OnActionListener {
        void onButtonClicked();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = getActivity().getLayoutInflater().inflate(R.layout.ff_force_dialog, null);

        // subviews
        Button btn = view.findViewById(R.id.ff_force_dialog_btn);
        TextView title = view.findViewById(R.id.ff_force_dialog_title);
        TextView message = view.findViewById(R.id.ff_force_dialog_message);

        String titleStr = getTitle();
        // TextUtils.isEmpty covers both null and the empty string set by the three-argument
        // newInstance, so either case hides the title.
        if(TextUtils.isEmpty(titleStr))
            title.setVisibility(View.GONE);
        else
            title.setText(titleStr);

        message.setText(getMessage());
        btn.setText(getNegativeText());

        // listeners
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared only after the listener returns. If the listener shows
                // another dialog, lastShownId moves past this instance's id, and this instance
                // then leaves the flag set for the new one.
                FFForceDialog.this.dismiss();
                if(listener != null)
                    listener.onButtonClicked();
                clearShowingDialog();
            }
        });

        // Create the object using the Alertdialog class
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(view);

        // Create the dialog from the builder
        final AlertDialog dialog = builder.create();

        // After it's created
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Making the fragment non-cancelable as well keeps back presses from closing it, so the
        // button is the only way to close it from the UI.
        setCancelable(false);
        // Return the dialog
        return dialog;
    }

    private void clearShowingDialog(){
        // Example: A is shown with id 1 and B with id 2. When A is dismissed, 1 differs from
        // lastShownId 2, so the flag stays true for B. An instance never passed through show()
        // carries id 0 and clears the flag only while no show() has happened.
        if(getArguments() != null && getArguments().getInt("SHOW_ID", 0) == lastShownId)
            showingDialog = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The button and onDismiss also call this; extra calls only set false again.
        clearShowingDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        clearShowingDialog();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Needs the arguments from newInstance. The pre-increment makes the first id 1, distinct
        // from the default 0, and the id is stored before super.show so it is in place for any
        // later clear.
        getArguments().putInt("SHOW_ID", ++lastShownId);
        super.show(manager, tag);
        // super.show only commits a fragment transaction, so the flag is raised before the dialog
        // is actually on screen.
        showingDialog = true;
    }
}
