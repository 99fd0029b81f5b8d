/*
 * Shows an in-app interstitial as a fragment view: a web view filling the container, with a close
 * icon on top. onAttach may switch the host activity window to a fullscreen, no-limits layout, and
 * it reads content and url from the arguments. onCreateView builds the layout, and onStart loads
 * the URL, else the HTML content, else closes. The close icon, a link click and a load error call
 * closeFragment, which does not remove the fragment itself but only notifies the registered
 * listener. onDestroy clears FLAG_LAYOUT_NO_LIMITS from the activity window again.
 */
package com.evdenor.manager.iam.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.evdenor.manager.PIOInAppMessageManager;
import com.evdenor.manager.PIOLogger;
import com.evdenor.manager.iam.EvdeNorMessageViewType;

import java.net.URL;

/**
 * Fragment that fills its container with a EvdeNorWebView and a close icon. It reads "content" and
 * "url" from its arguments.
 */
public final class PIOMessageInterstitialFragment extends Fragment implements
        View.OnClickListener,
        EvdeNorWebView.EvdeNorWebViewEventListener
{
    public interface OnFragmentInteractionListener
    {
        void onFragmentClosed(String fragmentTag);
    }

    /**
     * While it is null, closeFragment does nothing beyond logging, and the fragment stays in
     * place.
     */
    public OnFragmentInteractionListener listener;
    public Context context;
    public String content;
    /**
     * Takes precedence over content when onStart loads the page.
     */
    public URL url;
    public EvdeNorWebView webView;

    public PIOMessageInterstitialFragment()
    {
        PIOLogger.v("PIOMIF init");
    }

    public final void closeFragment()
    {
        PIOLogger.v("PIOMIF finish");
        if (listener != null)
        {
            listener.onFragmentClosed("PIOMessageInterstitialFragment");
        }
    }

    @Override
    public void onApplyWindowInsets(View view, WindowInsetsCompat windowInsets)
    {
        PIOLogger.d("PIOMIF oAWI " + windowInsets.toString());
    }

    @Override
    public void onAttach(Context context)
    {
        PIOLogger.v("PIOMIF onAttach");

        super.onAttach(context);

        Activity currentActivity = getActivity();

        if (currentActivity != null) {
            // When the manager reports a hidden status bar, the host window goes fullscreen
            // without layout limits. On API 28 and up it may also extend into the cutout area.
            if (PIOInAppMessageManager.getInstance(context).isStatusBarHidden()) {
                currentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                currentActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams attributes = currentActivity.getWindow().getAttributes();
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    currentActivity.getWindow().setAttributes(attributes);
                }
            }
        }

        this.context = context;

        Bundle extras = getArguments();

        PIOLogger.v("PIOMIF extras: " + extras);

        if (extras != null)
        {
            content = extras.getString("content");
            // The url argument must be stored as a Serializable URL, because any other type stored
            // under that key throws ClassCastException at this cast.
            url = (URL) extras.getSerializable("url");
        }
        else
        {
            // With no arguments both fields stay null, so onStart finds nothing to load and calls
            // closeFragment again.
            closeFragment();
        }
    }

    @Override
    public void onClick(View view)
    {
        closeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        PIOLogger.v("PIOMIF onCreateView");

        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        webView = new EvdeNorWebView(context);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams2);
        webView.eventListener = this;

        View closeIcon = PIOInAppMessageManager.getInstance(getActivity()).
                getCloseButton(getActivity(), EvdeNorMessageViewType.INTERSTITIAL);
        closeIcon.setOnClickListener(PIOMessageInterstitialFragment.this);

        layout.addView(webView);
        // The close icon is added after the web view, so it draws above it.
        layout.addView(closeIcon);

        return layout;
    }

    @Override
    public void onDestroyView()
    {
        if (webView != null)
        {
            // The listener is detached before destroy, so no late page callback reaches this
            // fragment.
            webView.eventListener = null;
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {

        PIOLogger.v("PIOMIF oD");

        Activity currentActivity = getActivity();

        if (currentActivity != null) {
            // Undoes the no-limits flag that onAttach may have set on the host window.
            currentActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        super.onDestroy();
    }

    // EvdeNorWebView callback
    @Override
    public void onItemClick(String destination)
    {
        PIOLogger.d(String.format("PIOMIF onItemClick %s", destination));
        closeFragment();
    }

    @Override
    public void onPageLoadFinished(WebView view, String url)
    {
        PIOLogger.d(String.format("PIOMIF onPageLoadFinished %s", url));
    }

    @Override
    public void onPageLoadProgressChanged(int progress)
    {
        PIOLogger.d("PIOMIF onPageLoadProgressChanged " + progress);
    }

    @Override
    public void onPageLoadStarted(String url, Bitmap favicon)
    {
        PIOLogger.d(String.format("PIOMIF onPageLoadStarted %s", url));
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl)
    {
        PIOLogger.d("PIOMIF onReceivedError " + errorCode + ", " + description + ", " + failingUrl);
        closeFragment();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        PIOLogger.v("PIOMIF oS content: " + content);

        // This runs on every start, so the page reloads each time the fragment becomes visible
        // again.
        if (url != null)
        {
            webView.loadUrl(url.toString());
        }
        else if (!TextUtils.isEmpty(content))
        {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        else
        {
            closeFragment();
        }
    }

    public void registerOnFragmentInteractionListener(OnFragmentInteractionListener listener)
    {
        PIOLogger.v("PIOMIF rOFIL");
        // Replaces any earlier listener. A listener registered after attach misses a close made in
        // onAttach.
        this.listener = listener;
    }

    public void unregisterOnFragmentInteractionListener()
    {
        this.listener = null;
    }
}
