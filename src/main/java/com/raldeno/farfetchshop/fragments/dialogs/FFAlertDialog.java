/*
 * Shows a dialog with an optional title, a message with an optional leading drawable and two
 * buttons, all built from values newInstance stores in the arguments. onCreateDialog reads those
 * values through the private getters, inflates the layout and wraps it in an AlertDialog. Button
 * taps dismiss and then notify the listener, and a cancel notifies onCancel. Because the listener
 * lives only in a field, a dialog re-created by the system from its arguments has none and only
 * dismisses. onStart and onStop report to ApplicationStateMonitor.
 */
package com.raldeno.farfetchshop.fragments.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.views.ff.FFFontButton;
import com.raldeno.farfetchshop.views.ff.FFFontTextView;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

@Instrumented
public class FFAlertDialog extends DialogFragment implements TraceFieldInterface {

    @SuppressWarnings("unused")
    public static final String TAG = FFAlertDialog.class.getSimpleName();

    private static final String TITLE = "TITLE";
    private static final String MESSAGE = "MESSAGE";
    private static final String POSITIVE_TEXT = "POSITIVE_TEXT";
    private static final String NEGATIVE_TEXT = "NEGATIVE_TEXT";
    private static final String LEFT_TEXT = "LEFT_TEXT";

    private TextView messageView;
    /**
     * Held only as a field, not in the arguments. When it is null, the buttons only dismiss and
     * cancel reports nothing.
     */
    private com.raldeno.branding.ds.dialogs.OnActionListener listener;

    public static FFAlertDialog newInstance(String title, String message,
        String positiveText, String negativeText, com.raldeno.branding.ds.dialogs.OnActionListener listener) {
        // -1 stands for no drawable, and onCreateDialog skips the drawable step for it.
        return newInstance(title, message, positiveText, negativeText, -1, listener);
    }

    public static FFAlertDialog newInstance(String title, String message,
        String positiveText, String negativeText, int textDrawable, com.raldeno.branding.ds.dialogs.OnActionListener listener) {
        FFAlertDialog instance = new FFAlertDialog();

        Bundle arguments = new Bundle();
        arguments.putString(TITLE, title);
        arguments.putString(MESSAGE, message);
        arguments.putString(POSITIVE_TEXT, positiveText);
        arguments.putString(NEGATIVE_TEXT, negativeText);
        // getLeftTextRes reads this back, and any value above -1 is used as a drawable resource
        // for the message.
        arguments.putInt(LEFT_TEXT, textDrawable);
        instance.listener = listener;
        instance.setArguments(arguments);

        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the builder adopts the view through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.ff_alert_dialog, null);

        FFFontButton positiveButton = view.findViewById(R.id.ff_alert_dialog_positive_btn);
        FFFontButton negativeButton = view.findViewById(R.id.ff_alert_dialog_negative_btn);
        FFFontTextView titleTextView = view.findViewById(R.id.ff_alert_dialog_title);
        messageView = view.findViewById(R.id.ff_alert_dialog_message);

        String title = getTitle();
        // A null or empty title hides the title view entirely instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(title);
        }

        messageView.setText(getMessage());

        if (getLeftTextRes() > -1) {
            messageView.setCompoundDrawablesWithIntrinsicBounds(getLeftTextRes(), 0, 0, 0);
            Resources res = getResources();
            // 12 dp is converted to pixels for the current screen and truncated by the int cast,
            // for example 24 px at a density of 2.0.
            messageView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, res.getDisplayMetrics()));
        }

        // Missing text arguments come back as null, which a TextView shows as empty.
        positiveButton.setText(getPositiveText());
        negativeButton.setText(getNegativeText());

        // Without a listener, taps on the buttons dismiss the dialog but report nothing.
        positiveButton.setOnClickListener(view1 -> onPositiveClick(view1));
        negativeButton.setOnClickListener(view1 -> onNegativeClick(view1));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(view);

        return dialogBuilder.create();
    }

    private void onPositiveClick(View view) {
        // The dismiss is requested before the listener runs, so the listener's callback runs with
        // the dialog already on its way out.
        dismiss();
        if (listener != null) {
            listener.onPositiveButtonClicked();
        }
    }

    private void onNegativeClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onNegativeButtonClick();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Button taps do not reach here, because dismiss() does not cancel, so each way of closing
        // reports exactly one callback.
        super.onCancel(dialog);

        if (listener != null) {
            listener.onCancel();
        }
    }

    private String getTitle() {
        // getArguments() is assumed non-null, which holds for instances built by newInstance; a
        // missing key gives null.
        return getArguments().getString(TITLE, null);
    }

    private String getMessage() {
        return getArguments().getString(MESSAGE, null);
    }

    /** Shows the dialog even after the host saved its state, as a result arriving late may. */
    public void showDialog(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    private String getPositiveText() {
        return getArguments().getString(POSITIVE_TEXT, null);
    }

    private String getNegativeText() {
        return getArguments().getString(NEGATIVE_TEXT, null);
    }

    private int getLeftTextRes() {
        // The -1 default matches the no-drawable value used by the shorter newInstance.
        return getArguments().getInt(LEFT_TEXT, -1);
    }

    /**
     * Extends the branding listener, so it can be passed to newInstance, and adds the two button
     * callbacks.
     */
    public interface OnActionListener extends com.raldeno.branding.ds.dialogs.OnActionListener {

        void onPositiveButtonClicked();

        void onNegativeButtonClick();

        /** A cancel (back, or a tap outside) reports nothing unless overridden. */
        @Override
        default void onCancel() {
        }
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
        // Each start is reported as an activity start and paired with the stop report in onStop,
        // keeping the monitor's count balanced.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
