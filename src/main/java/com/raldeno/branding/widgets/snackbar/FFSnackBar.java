/*
 * Shows one custom-styled Material snackbar at a time through a shared instance. show dismisses
 * any snackbar still marked as showing, then waits 750 ms on the main thread and builds a new one.
 * The new snackbar has its stock text hidden, an inflated content view with an icon and close
 * button chosen by type, and a bottom margin that lifts it above an anchor or fallback view. The
 * showing flag and the snackbar reference are shared state updated by show, dismissNotification,
 * the snackbar callback and detach; the first three also notify the dismiss listener.
 */
package com.raldeno.branding.widgets.snackbar;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.raldeno.branding.R;
import com.raldeno.branding.utils.DrawableTintUtils;
import com.raldeno.branding.utils.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

/**
 * Class to create a custom SnackBar.
 * <p>
 * You can use the {@link FFSnackBar#setDismissListener} method to be notified when the snackbar is dismissed.
 */
public class FFSnackBar {

    /**
     * Values passed as type to show; the switch there decides how each one styles the icon and the
     * close button.
     */
    public static final int ERROR = -1, SUCCESS = 0, ALERT = 1;
    /**
     * volatile so the double-checked lock in getInstance does not publish a partly built instance
     * to another thread.
     */
    public static volatile FFSnackBar instance = null;
    public Snackbar snackbar;
    public DismissListener dismissListener;
    /**
     * Set to true as soon as show is called, before the delayed snackbar exists, so it can be true
     * while snackbar is still null or still refers to the previous one.
     */
    public boolean showing = false;
    public boolean bottomMarginEnabled = false;
    /**
     * Bound to the main looper, so the delayed build in show runs on the UI thread whichever
     * thread calls show.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @return the shared instance
     */
    public static FFSnackBar getInstance() {
        if (instance == null) {
            synchronized (FFSnackBar.class) {
                if (instance == null) {
                    instance = new FFSnackBar();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the current snackbar reference.
     */
    public void detach() {
        // Drops the reference and cancels a pending show; it does not dismiss the snackbar or
        // notify the listener.
        handler.removeCallbacksAndMessages(null);
        showing = false;
        snackbar = null;
    }

    /**
     * If snackbar is shown, it will be dismissed.
     *
     * @return true if snackbar was present shown and now will be dismissed false otherwise.
     */
    public boolean dismissNotification() {
        // isShown is false during show's 750 ms delay, so a call made then returns false and the
        // pending snackbar still appears.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            showing = false;

            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            return true;
        }
        return false;
    }

    /**
     * Enable or disable a small margin between anchor view and snackbar
     *
     * @param enable true or false.
     */
    public void enableBottomMargin(boolean enable) {
        bottomMarginEnabled = enable;
    }

    /**
     * Sets the SnackBar dismiss listener.
     *
     * @param dismissListener the dismissListener.
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Shows the custom snackbar after a short delay.
     *
     * @param parent     view parent
     * @param message    message
     * @param duration   length
     * @param type       judge which type the snackbar is
     * @param anchorView view invoke snackbar
     * @param fallbackView  the fallback view
     */
    @SuppressLint("RestrictedApi")
    public void show(final ViewGroup parent, @Nullable final View fallbackView, final String message, final int duration, int type, @Nullable final View anchorView) {
        // Replaces a visible snackbar instead of stacking a second one: the old one is dismissed
        // and the listener is told before the new one is scheduled.
        if (showing) {
            if (snackbar != null) {
                snackbar.dismiss();

                showing = false;

                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        }

        showing = true;

        handler.postDelayed(() -> {
            snackbar = Snackbar.make(parent, message, duration);
            snackbar.setText(message);
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    // Only timeout and swipe are handled here, because dismissals through
                    // dismissNotification or show already reset showing and notify; the identity
                    // check keeps a replaced snackbar's late callback from clearing the flag for
                    // its successor.
                    if (transientBottomBar == snackbar && (event == DISMISS_EVENT_TIMEOUT || event == DISMISS_EVENT_SWIPE)) {
                        showing = false;
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                }
            });

            // Zero elevation and padding let the inflated content supply the whole look; the stock
            // message text is hidden and the content view shows the message instead.
            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            ViewCompat.setElevation(snackbarLayout, 0);
            snackbarLayout.setPadding(0, 0, 0, 0);
            TextView textView = snackbarLayout.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setVisibility(View.INVISIBLE);

            // Inflated with the snackbar layout as parent but not attached, so it gets matching
            // layout params; it is added at index 0 further down.
            final View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ffb_snackbar, snackbarLayout, false);
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed on the first call, so the margin is worked out once, after the
                    // content has been measured.
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);

                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) snackbarLayout.getLayoutParams();

                    int marginBottom = 0;

                    int position = ViewUtils.getAnchorViewPosition(anchorView);

                    // Example: an anchor position of 120 gives a bottom margin of 120, plus the
                    // spacing_C12 size when bottomMarginEnabled is set. A position of 0 or less
                    // uses the fallback view's height instead, say 56, and with neither the margin
                    // stays 0.
                    if (position > 0) {
                        marginBottom = position;

                        if (bottomMarginEnabled) {
                            marginBottom += anchorView.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_C12);
                        }
                    } else if (fallbackView != null) {

                        marginBottom = fallbackView.getHeight();
                    }

                    layoutParams.bottomMargin = marginBottom;

                    // detach may have cleared the reference before this first draw, so the params
                    // are applied only while a snackbar is still held.
                    if (snackbar != null) {
                        snackbar.getView().setLayoutParams(layoutParams);
                    }

                    return true;
                }
            });
            TextView messageTextView = contentView.findViewById(R.id.ffb_snackbar_text_view);
            messageTextView.setText(message);
            ImageView leftIconImageView = contentView.findViewById(R.id.ffb_snackbar_left_icon);
            ImageView close = contentView.findViewById(R.id.ffb_snackbar_remove_view);
            close.setOnClickListener(view -> dismissNotification());
            // ALERT keeps the exclamation icon untinted, SUCCESS tints a tick with the success
            // color and hides the close button, and ERROR tints the exclamation icon with the
            // error color; any other value leaves the icons as inflated, with the close button
            // still active.
            switch (type) {
                case ALERT:
                    leftIconImageView.setImageResource(R.drawable.ds_icon_exclamation_circle);
                    close.setImageResource(R.drawable.ds_icon_cross);
                    break;
                case SUCCESS:
                    leftIconImageView.setImageResource(R.drawable.ds_icon_tick_circle);
                    leftIconImageView.setColorFilter(ContextCompat.getColor(parent.getContext(), R.color.success1));
                    close.setVisibility(View.GONE);
                    break;
                case ERROR:
                    leftIconImageView.setImageDrawable(DrawableTintUtils.INSTANCE.injectTint(parent.getContext(),
                            R.drawable.ds_icon_exclamation_circle,
                            R.color.error1));
                    close.setImageResource(R.drawable.ds_icon_cross);
                    break;
            }
            snackbarLayout.addView(contentView, 0);
            snackbarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    snackbarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Runs once and sets the snackbar's height to the measured height of the
                    // custom content.
                    snackbarLayout.getLayoutParams().height = contentView.getHeight();
                }
            });
            snackbar.show();
        }, 750);
    }

    public interface DismissListener {
        void onDismiss();
    }
}
