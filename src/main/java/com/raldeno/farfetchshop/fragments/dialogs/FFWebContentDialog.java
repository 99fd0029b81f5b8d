/*
 * Loads a CMS content entry, chosen by the content-type argument, and shows its HTML in a WebView
 * inside a dialog. onCreateDialog shows a progress bar and starts the request through CmsPromises,
 * passing the preview flag from SettingsManager. The done callback hides the bar and loads the
 * HTML, and the fail callback only hides the bar and leaves the page blank. A close button
 * dismisses the dialog even after state has been saved. onStart and onStop report to
 * ApplicationStateMonitor.
 */
package com.raldeno.farfetchshop.fragments.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.raldeno.cms.models.Banner;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.promises.CmsPromises;
import com.raldeno.toolkit.http.RequestError;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

@Instrumented
public class FFWebContentDialog extends DialogFragment implements TraceFieldInterface {

    @SuppressWarnings("unused")
    public static final String TAG = FFWebContentDialog.class.getSimpleName();

    private static final String CONTENT_TYPE = "CONTENT_TYPE";

    /**
     * Only the content type is stored, so a re-created dialog can fetch the same entry again.
     */
    public static FFWebContentDialog newInstance(String contentType) {
        FFWebContentDialog instance = new FFWebContentDialog();

        Bundle arguments = new Bundle();
        arguments.putString(CONTENT_TYPE, contentType);
        instance.setArguments(arguments);

        return instance;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.ff_web_dialog, null);

        final WebView webView = view.findViewById(R.id.content_web_view);
        final ProgressBar progressBar = view.findViewById(R.id.ff_progress_bar);

        // Each view is null-checked, so a layout without the progress bar, web view or close
        // button still produces a working dialog.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        if (webView != null) {
            // Setting a WebViewClient keeps link navigation inside this WebView instead of passing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            // A new request starts every time the dialog is created. The callbacks capture the
            // final webView and progressBar locals.
            CmsPromises.getFlatContent(SettingsManager.getInstance().isPreviewCmsEnabled(), getContentType())
                    .done(new DoneCallback<Banner>() {
                        @Override
                        public void onDone(Banner banner) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            // A null banner or null HTML hides the spinner and leaves the WebView
                            // empty.
                            if ((banner != null) && (banner.getHtml() != null)) {
                                // The encoding argument sets how the page text is decoded.
                                webView.loadDataWithBaseURL(null, banner.getHtml(), "text/html", "UTF-8", null);
                            }
                        }
                    })
                    .fail(new FailCallback<RequestError>() {
                        @Override
                        public void onFail(RequestError result) {
                            // A failed request shows no message; hiding the spinner is the only
                            // visible result.
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
        }
        Button dismissButton = view.findViewById(R.id.close_dialog_button);
        if (dismissButton != null) {
            dismissButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The state-loss variant avoids the exception plain dismiss() throws after the
                    // host has saved its state.
                    dismissAllowingStateLoss();
                }
            });
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(view);
        return dialogBuilder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    private String getContentType() {
        // Assumes arguments set by newInstance; without the key, null is passed as the content
        // type.
        return getArguments().getString(CONTENT_TYPE, null);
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
        // Each start is paired with the stop report in onStop, so the monitor's start and stop
        // events stay matched.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
