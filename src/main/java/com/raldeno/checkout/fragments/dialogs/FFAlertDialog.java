/*
 * Builds a two-button alert from a custom layout, with an optional title and an optional icon left
 * of the message, and reports the user's choice to an OnActionListener. The static factories put
 * the texts and the icon resource into the fragment arguments, and onCreateDialog reads them back
 * through the private getters when it builds the view. Both buttons dismiss the dialog first and
 * then call the listener, and cancelling the dialog is reported as the negative action. onStart
 * and onStop report the dialog to the monitoring agent's ApplicationStateMonitor as an activity
 * start and stop.
 */
package com.raldeno.checkout.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.checkout.R;
import com.newrelic.agent.android.background.ApplicationStateMonitor;

public class FFAlertDialog extends DialogFragment {

    public static final String TAG = "FFAlertDialog";

    private static final String TITLE = "TITLE";
    private static final String MESSAGE = "MESSAGE";
    private static final String POSITIVE_TEXT = "POSITIVE_TEXT";
    private static final String NEGATIVE_TEXT = "NEGATIVE_TEXT";
    /**
     * Despite its name, this key holds an int drawable resource id for the icon beside the
     * message, not a text.
     */
    private static final String LEFT_TEXT = "LEFT_TEXT";

    private TextView messageView;
    private OnActionListener actionListener;

    /**
     * Cancelling the dialog and pressing the negative button both end in onNegativeButtonClick, so
     * an implementation cannot tell the two apart.
     */
    public interface OnActionListener {
        void onPositiveButtonClicked();

        void onNegativeButtonClick();
    }

    /**
     * Passes -1 as the icon resource, which getLeftDrawableRes treats as "no icon", so this form
     * shows only the texts.
     */
    public static FFAlertDialog newInstance(String title, String message, String positiveText,
            String negativeText, OnActionListener listener) {
        return newInstance(title, message, positiveText, negativeText, -1, listener);
    }

    public static FFAlertDialog newInstance(String title, String message, String positiveText,
            String negativeText, int leftText, OnActionListener listener) {
        final FFAlertDialog fragment = new FFAlertDialog();
        final Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putString(POSITIVE_TEXT, positiveText);
        args.putString(NEGATIVE_TEXT, negativeText);
        args.putInt(LEFT_TEXT, leftText);
        // The listener is kept in a field, not in the arguments. A copy the framework recreates
        // through the no-arg constructor has a null listener, so its buttons only dismiss.
        fragment.actionListener = listener;
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        // The layout is inflated with no parent because AlertDialog.Builder.setView attaches it
        // later.
        final View dialogLayout = inflater.inflate(R.layout.checkout_alert_dialog, null);
        final Button positiveButton = (Button) dialogLayout
                .findViewById(R.id.ff_alert_dialog_positive_btn);
        final Button negativeButton = (Button) dialogLayout
                .findViewById(R.id.ff_alert_dialog_negative_btn);
        final TextView titleView = (TextView) dialogLayout.findViewById(R.id.ff_alert_dialog_title);
        messageView = (TextView) dialogLayout.findViewById(R.id.ff_alert_dialog_message);
        final String title = getTitle();
        // A null title fails this check as well as an empty one, so a dialog created without a
        // title collapses the title row.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        messageView.setText(getMessage());
        // Only values above -1 are used as a resource id, placed left of the message. The padding
        // is 12dp converted to pixels for the current screen, for example 24px at density 2.0.
        if (getLeftDrawableRes() > -1) {
            messageView
                    .setCompoundDrawablesWithIntrinsicBounds(getLeftDrawableRes(), 0, 0, 0);
            final Resources r = getResources();
            messageView.setCompoundDrawablePadding((int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, r.getDisplayMetrics()));
        }
        positiveButton.setText(getPositiveText());
        negativeButton.setText(getNegativeText());
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // dismiss() does not trigger onCancel, so a button press reaches the listener only
                // once, through this handler.
                dismiss();
                if (actionListener != null) {
                    actionListener.onPositiveButtonClicked();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
                if (actionListener != null) {
                    actionListener.onNegativeButtonClick();
                }
            }
        });
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogLayout);

        return builder.create();
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        if (actionListener != null) {
            actionListener.onNegativeButtonClick();
        }
    }

    private String getTitle() {
        // A missing key yields null, which the caller passes straight to setText or to the
        // empty-title check.
        return getArguments().getString(TITLE, null);
    }

    private String getMessage() {
        return getArguments().getString(MESSAGE, null);
    }

    private String getPositiveText() {
        return getArguments().getString(POSITIVE_TEXT, null);
    }

    private String getNegativeText() {
        return getArguments().getString(NEGATIVE_TEXT, null);
    }
    private int getLeftDrawableRes() {
        // Falls back to -1 when the argument is absent, matching the "no icon" value of the short
        // factory.
        return getArguments().getInt(LEFT_TEXT, -1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the activityStopped call in onStop, so each visible period of the dialog is
        // reported as one start and one stop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
