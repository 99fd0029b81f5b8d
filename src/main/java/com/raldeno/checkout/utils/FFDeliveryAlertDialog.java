/*
 * Shows a two-button confirmation dialog whose message and button labels newInstance stores in the
 * fragment arguments and onCreateDialog reads back. The listener is kept in a public field next to
 * the arguments, not inside the Bundle. Both buttons dismiss the dialog before calling the
 * listener. Cancelling the dialog is reported through the same negative callback, so a listener
 * cannot tell a decline from a cancel.
 */
package com.raldeno.checkout.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.raldeno.checkout.R;

public class FFDeliveryAlertDialog extends DialogFragment {

    public static final String TAG = "FFbAlertDialog";
    /**
     * Argument keys under which newInstance stores the three texts and onCreateDialog reads them.
     */
    private static final String POSITIVE_TEXT = "POSITIVE_TEXT";
    private static final String NEGATIVE_TEXT = "NEGATIVE_TEXT";
    private static final String MESSAGE = "MESSAGE";
    /**
     * May be null; then the buttons get no click handlers and cancelling is not reported.
     */
    public OnActionListener listener;

    /**
     * Method for initializing dialog
     *
     * @param message           The message to display on {@link AlertDialog}
     * @param positiveButtonMsg The positive button text
     * @param negativeButtonMsg The negative button text
     * @param listener          The listener for actions for dialog buttons
     * @return {@link FFDeliveryAlertDialog} which is a {@link DialogFragment} with custom layout
     */
    public static FFDeliveryAlertDialog newInstance(String message, String positiveButtonMsg, String negativeButtonMsg, OnActionListener listener) {
        FFDeliveryAlertDialog ffAlertDialog = new FFDeliveryAlertDialog();
        Bundle data = new Bundle();
        data.putString(MESSAGE, message);
        data.putString(POSITIVE_TEXT, positiveButtonMsg);
        data.putString(NEGATIVE_TEXT, negativeButtonMsg);
        ffAlertDialog.listener = listener;
        ffAlertDialog.setArguments(data);
        return ffAlertDialog;
    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        // The super call runs first to keep DialogFragment's own cancel handling; the listener
        // then sees the cancel as a negative click.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onNegativeButtonClick();
        }
    }

    /**
     * The dialog uses a custom layout instead of the builder's own buttons, so the handlers set
     * here and onCancel are the only sources of callbacks. getActivity() must be non-null, because
     * it supplies both the inflater and the builder context.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // A null parent is passed because the builder attaches the view itself through setView.
        View alert_content = inflater.inflate(R.layout.checkout_delivery_alert_dialog, null);
        Button btnYes = alert_content.findViewById(R.id.ff_delivery_alert_dialog_positive_btn);
        Button btnNo = alert_content.findViewById(R.id.ff_delivery_alert_dialog_negative_btn);
        TextView message = alert_content.findViewById(R.id.ff_delivery_alert_dialog_message);
        // The texts come from the arguments written by newInstance; a missing key yields null.
        message.setText(getArguments().getString(MESSAGE, null));
        btnYes.setText(getArguments().getString(POSITIVE_TEXT, null));
        btnNo.setText(getArguments().getString(NEGATIVE_TEXT, null));
        // Without a listener, the buttons are left without click handlers, so tapping them neither
        // dismisses the dialog nor reports anything.
        if (listener != null) {
            btnYes.setOnClickListener(v -> {
                // Dismissal is requested before the callback, so the dialog closes no matter what
                // the callback does next.
                dismiss();
                listener.onPositiveButtonClicked();
            });
            btnNo.setOnClickListener(v -> {
                dismiss();
                listener.onNegativeButtonClick();
            });
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(alert_content);
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Callbacks for the two buttons; onNegativeButtonClick also fires when the dialog is
     * cancelled.
     */
    public interface OnActionListener {

        void onPositiveButtonClicked();

        void onNegativeButtonClick();
    }
}
