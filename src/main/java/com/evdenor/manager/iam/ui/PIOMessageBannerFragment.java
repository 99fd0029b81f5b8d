/*
 * Shows an in-app banner as a non-modal dialog that spans the screen width and sits at the top or
 * bottom. onAttach reads the message action from the arguments, and onCreateDialog builds a layout
 * holding the web view and a close icon. onStart then sizes and places the window and loads the
 * action's URL or HTML content. The close icon, a link click and a load error all go through
 * closeFragment, which dismisses the dialog and reports a tag to the registered listener. Without
 * a message action, the dialog closes during attach and the build and load steps are skipped.
 */
package com.evdenor.manager.iam.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;

import com.evdenor.manager.PIOCommonUtils;
import com.evdenor.manager.PIOInAppMessageManager;
import com.evdenor.manager.PIOLogger;
import com.evdenor.manager.iam.EvdeNorMessageAction;
import com.evdenor.manager.iam.EvdeNorMessageViewType;

import java.net.URL;

/**
 * Dialog that shows an in-app banner in a EvdeNorWebView at the top or bottom of the screen. It
 * needs a "messageAction" argument.
 */
public final class PIOMessageBannerFragment extends DialogFragment implements
        View.OnClickListener,
        EvdeNorWebView.EvdeNorWebViewEventListener
{
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public interface OnFragmentInteractionListener
    {
        void onFragmentClosed(String fragmentTag);
    }

    /**
     * Set through registerOnFragmentInteractionListener. While it is null, closes are not reported
     * to anyone.
     */
    public OnFragmentInteractionListener listener;
    /**
     * Captured in onAttach and used to build views and read sizes, so it is null before attach.
     */
    public Context context;
    /**
     * When this is null, onCreateDialog returns a plain dialog and onStart returns early.
     */
    public EvdeNorMessageAction messageAction;
    /**
     * Created in onCreateDialog, then destroyed and cleared in onDestroyView.
     */
    public EvdeNorWebView webView;

    public PIOMessageBannerFragment()
    {
        PIOLogger.v("PIOMBF init");
    }

    /**
     * Dismisses first and reports second. The tag is "PIOMessageBannerFragment" followed by the
     * view type's string form, or by nothing when messageAction is null.
     */
    public final void closeFragment()
    {
        PIOLogger.v("PIOMBF finish");
        dismiss();
        if (listener != null)
        {
            listener.onFragmentClosed("PIOMessageBannerFragment"
                    + (messageAction != null ? messageAction.getViewType() : ""));
        }
    }

    @Override
    public void onApplyWindowInsets(View view, WindowInsetsCompat windowInsets)
    {
        PIOLogger.d("PIOMBF onApplyWindowInsets " + windowInsets.toString());
    }

    @Override
    public void onAttach(Context context)
    {
        PIOLogger.v("PIOMBF onAttach");

        super.onAttach(context);

        this.context = context;

        Bundle extras = getArguments();

        PIOLogger.v("PIOMBF extras: " + extras);

        if (extras != null)
        {
            // getParcelable gives null when the key is missing, and the check below then closes
            // the dialog.
            messageAction = extras.getParcelable("messageAction");
        }
        if (messageAction == null)
        {
            // Without a message action there is no message to show, so the dialog is closed at once.
            closeFragment();
        }
    }

    @Override
    public void onClick(View view)
    {
        closeFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // onCreateDialog still runs after the early close in onAttach. In that case a bare dialog
        // is returned and webView stays null.
        if (messageAction == null)
        {
            return dialog;
        }
        // This must come before setContentView, because a window feature cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PIOLogger.v("PIOMBF getCustomView");

        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        webView = new EvdeNorWebView(context);
        // ignore drag gestures so the banner does not scroll
        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE is consumed. Down and up events still reach the web view, so
                // taps on links keep working.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams2);
        // Routes page-load and click callbacks to this fragment. onDestroyView clears this link
        // again.
        webView.eventListener = this;

        View closeIcon = PIOInAppMessageManager.getInstance(getActivity()).
                getCloseButton(getActivity(), messageAction.getViewType());
        closeIcon.setOnClickListener(PIOMessageBannerFragment.this);

        // The close icon is added after the web view, so it draws on top of it.
        layout.addView(webView);
        layout.addView(closeIcon);

        dialog.setContentView(layout);
        // Outside touches do not cancel the banner.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (webView != null)
        {
            // The listener is cleared before destroy, so no callback reaches the fragment while
            // the web view is torn down.
            webView.eventListener = null;
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onDestroy()
    {
        PIOLogger.v("PIOMBF oD");

        super.onDestroy();
    }

    // EvdeNorWebView callback
    @Override
    public void onItemClick(String destination)
    {
        PIOLogger.d(String.format("PIOMBF onItemClick %s", destination));
        closeFragment();
    }

    @Override
    public void onPageLoadFinished(WebView view, String url)
    {
        PIOLogger.d(String.format("PIOMBF onPageLoadFinished %s", url));
    }

    @Override
    public void onPageLoadProgressChanged(int progress)
    {
        PIOLogger.d("PIOMBF onPageLoadProgressChanged " + progress);
    }

    @Override
    public void onPageLoadStarted(String url, Bitmap favicon)
    {
        PIOLogger.d(String.format("PIOMBF onPageLoadStarted %s", url));
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl)
    {
        PIOLogger.d("PIOMBF onReceivedError " + errorCode + ", " + description + ", " + failingUrl);
        closeFragment();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        if (messageAction == null)
        {
            return;
        }

        EvdeNorMessageViewType viewType = messageAction.getViewType();

        Window window = getDialog().getWindow();
        if (window == null)
        {
            PIOLogger.v("PIOMBF sP window is null, closing fragment");
            closeFragment();
        }
        else
        {
            // The height is the manager's banner height in dp, converted to pixels by dpToPx,
            // while the width fills the screen.
            window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    PIOCommonUtils.dpToPx(context,
                            PIOInAppMessageManager.getInstance(context).getBannerHeight()));

            // FLAG_NOT_TOUCH_MODAL lets touches outside the banner reach the activity behind it.
            // Clearing FLAG_DIM_BEHIND keeps that activity undimmed.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (viewType == EvdeNorMessageViewType.BANNER_HEADER)
            {
                window.setGravity(Gravity.TOP);
                // With the status bar hidden, the header is laid out fullscreen, without screen
                // limits and, on API 28 and up, into the cutout area. Otherwise it is pushed below
                // the status bar.
                if(PIOInAppMessageManager.getInstance(context).isStatusBarHidden()){
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        window.getAttributes().layoutInDisplayCutoutMode =    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    }
                    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }else{
                    // getIdentifier returns 0 when the system dimen does not exist, and then the
                    // window keeps its default offset.
                    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                        WindowManager.LayoutParams windowParams = window.getAttributes();
                        windowParams.x = 0;
                        // With TOP gravity, y offsets from the top edge, so a 24 px status bar
                        // puts the banner's top at 24 px.
                        windowParams.y = statusBarHeight;
                        window.setAttributes(windowParams);
                    }
                }
            }
            else if (viewType == EvdeNorMessageViewType.BANNER_FOOTER)
            {
                window.setGravity(Gravity.BOTTOM);
                // Only on API 30 and up is the footer lifted. With BOTTOM gravity, y moves the
                // window up from the bottom edge by the navigation bar height.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        int navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                        WindowManager.LayoutParams windowParams = window.getAttributes();
                        windowParams.x = 0;
                        windowParams.y = navigationBarHeight;
                        window.setAttributes(windowParams);
                    }
                }
            }
        }

        final String content = messageAction.getContent();
        final URL url = messageAction.getUrl();

        PIOLogger.v(String.format("PIOMBF oS content: %s", content));

        // A URL takes precedence over inline content. With neither, the banner closes.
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

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void registerOnFragmentInteractionListener(OnFragmentInteractionListener listener)
    {
        PIOLogger.v("PIOMBF rOFIL");
        // Only one listener is kept, so a later registration replaces the earlier one.
        this.listener = listener;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void unregisterOnFragmentInteractionListener()
    {
        this.listener = null;
    }
}
