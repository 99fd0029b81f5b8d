package com.raldeno.branding.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.raldeno.branding.R;

/**
 * FFbAlertDialog is a {@link DialogFragment} that shows an {@link androidx.appcompat.app.AlertDialog} with a custom layout with buttons
*/
@kotlin.Deprecated(message = "DsAlertDialog should be used")
public class FFbAlertDialog extends DialogFragment {

    public static final String TAG = "FFbAlertDialog";

    public com.raldeno.branding.ds.dialogs.OnActionListener listener;
    public TextView messageView;

    /**
     * Retrieves instance of {@link FFbAlertDialog} with custom strings.
     *
     * @param title - dialog title
     * @param msg - dialog message
     * @param posText - positive button text
     * @param negText - negative button text
     * @return dialog instance
     */
    public static FFbAlertDialog newInstance(String title, String msg,
                                             String posText, String negText, com.raldeno.branding.ds.dialogs.OnActionListener listener) {
        // -1 is the "no drawable" value, which onCreateDialog skips.
        return newInstance(title, msg, posText, negText, -1, listener);
    }

    /**
     * Retrieves instance of {@link FFbAlertDialog} with custom strings.
     *
     * @param title - dialog title
     * @param msg - dialog message
     * @param posText - positive button text
     * @param negText - negative button text
     * @return dialog instance
     */
    public static FFbAlertDialog newInstance(String title, String msg,
                                             String posText, String negText,
                                             int leftTextDrawable, com.raldeno.branding.ds.dialogs.OnActionListener listener) {
        FFbAlertDialog dialog = new FFbAlertDialog();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        args.putString("MESSAGE", msg);
        args.putString("POSITIVE_TEXT", posText);
        args.putString("NEGATIVE_TEXT", negText);
        // A drawable resource id shown left of the message; -1 means none.
        args.putInt("LEFT_TEXT", leftTextDrawable);

        // The listener is kept on the instance; only the strings and drawable id go into the
        // arguments Bundle.
        dialog.listener = listener;
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);

        // The listener is optional; without one, cancelling only dismisses.
        if (listener != null) {
            listener.onCancel();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.ffb_alert_dialog, null);

        Button viewBtn = view.findViewById(R.id.ffb_alert_dialog_positive_btn);
        Button cancelBtn = view.findViewById(R.id.ffb_alert_dialog_negative_btn);
        TextView titleView = view.findViewById(R.id.ffb_alert_dialog_title);
        messageView = view.findViewById(R.id.ffb_alert_dialog_message);

        String title = getArguments().getString("TITLE", null);

        // A null or empty title hides the title view, so it takes no space.
        if(TextUtils.isEmpty(title))
            titleView.setVisibility(View.GONE);
        else
            titleView.setText(title);

        messageView.setText(getArguments().getString("MESSAGE", null));

        // Only values above -1 add a drawable left of the message. The 12dp gap is converted for
        // the screen density and truncated to int, e.g. 24 px at density 2.0.
        if(getArguments().getInt("LEFT_TEXT", -1) > -1) {
            messageView.setCompoundDrawablesWithIntrinsicBounds(getArguments().getInt("LEFT_TEXT", -1), 0, 0, 0);
            Resources r = getResources();
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, r.getDisplayMetrics());
            messageView.setCompoundDrawablePadding(px);
        }

        viewBtn.setText(getArguments().getString("POSITIVE_TEXT", null));
        cancelBtn.setText(getArguments().getString("NEGATIVE_TEXT", null));

        // These are layout buttons, not AlertDialog buttons, so the dialog is dismissed here before
        // the listener hears of the click. Without a listener they only dismiss.
        viewBtn.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onPositiveButtonClicked();
            }
        });

        cancelBtn.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onNegativeButtonClick();
            }
        });

        // The builder only wraps the inflated view; the title, message and both buttons come from
        // the custom layout, not from the builder.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(view);

        return alertDialogBuilder.create();
    }

    /** Listener for this dialog's buttons; the same contract as the DS dialogs. */
    public interface OnActionListener extends com.raldeno.branding.ds.dialogs.OnActionListener {
    }
}
