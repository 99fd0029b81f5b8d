/*
 * Shows a message and two buttons from values newInstance stores in the arguments, with no title
 * or drawable. It has its own listener interface with only the two button callbacks. A tap
 * dismisses and then notifies the listener, and a cancel is reported as a negative answer, so
 * every way of closing ends in one of the two callbacks when a listener is set. The listener sits
 * in a field, so a dialog re-created from its arguments reports nothing. onStart and onStop report
 * to ApplicationStateMonitor.
 */
package com.raldeno.farfetchshop.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.ff.FFFontButton;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class FFDeliveryAlertDialog extends DialogFragment implements TraceFieldInterface {

    @SuppressWarnings("unused")
    public static final String TAG = "FFAlertDialog";

    private static final String MESSAGE = "MESSAGE";
    private static final String POSITIVE_TEXT = "POSITIVE_TEXT";
    private static final String NEGATIVE_TEXT = "NEGATIVE_TEXT";

    /**
     * Held only as a field, not in the arguments. When it is null, the buttons only dismiss and
     * cancel reports nothing.
     */
    private OnActionListener listener;

    public static FFDeliveryAlertDialog newInstance(String message,
        String positiveText, String negativeText, OnActionListener listener) {
        // Text goes into the arguments so it survives re-creation; the listener is set directly on
        // the instance.
        FFDeliveryAlertDialog instance = new FFDeliveryAlertDialog();

        Bundle arguments = new Bundle();
        arguments.putString(MESSAGE, message);
        arguments.putString(POSITIVE_TEXT, positiveText);
        arguments.putString(NEGATIVE_TEXT, negativeText);
        instance.listener = listener;
        instance.setArguments(arguments);

        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog builder takes the view through
        // setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.ff_delivery_alert_dialog, null);

        FFFontButton positiveButton = view.findViewById(R.id.ff_delivery_alert_dialog_positive_btn);
        FFFontButton negativeButton = view.findViewById(R.id.ff_delivery_alert_dialog_negative_btn);
        TextView messageView = view.findViewById(R.id.ff_delivery_alert_dialog_message);

        messageView.setText(getMessage());

        positiveButton.setText(getPositiveText());
        negativeButton.setText(getNegativeText());

        // Without a listener, button taps dismiss the dialog but report nothing.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss is requested before the listener is told, the same order in both
                // buttons.
                dismiss();
                if (listener != null) {
                    listener.onPositiveButtonClicked();
                }
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onNegativeButtonClick();
                }
            }
        });

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(view);

        return dialogBuilder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a real cancel reaches here, since dismiss() from a button does not cancel, so a
        // negative tap is never reported twice.
        super.onCancel(dialog);

        // Cancelling the dialog counts as a negative answer
        if (listener != null) {
            listener.onNegativeButtonClick();
        }
    }

    private String getMessage() {
        // Assumes arguments set by newInstance; a missing key yields null, which shows as empty
        // text.
        return getArguments().getString(MESSAGE, null);
    }

    private String getPositiveText() {
        return getArguments().getString(POSITIVE_TEXT, null);
    }

    private String getNegativeText() {
        return getArguments().getString(NEGATIVE_TEXT, null);
    }

    /**
     * Separate from FFAlertDialog's listener, with no cancel method, which is why onCancel maps to
     * onNegativeButtonClick.
     */
    public interface OnActionListener {

        void onPositiveButtonClicked();

        void onNegativeButtonClick();

    }
    /**
     * Trace handed in by the New Relic agent through _nr_setTrace.
     */
    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        this._nr_trace = trace;
    }

	@Override
	public void onStart()
    {
        super.onStart();
        // Paired with the stop report in onStop so the monitor sees matching start and stop
        // events.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
