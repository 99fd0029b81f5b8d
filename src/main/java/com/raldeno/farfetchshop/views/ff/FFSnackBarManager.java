/*
 * Shows one custom-styled Snackbar at a time through a single shared instance. show() first closes
 * any bar flagged as showing and tells the dismiss listener. It then waits 250 ms on the main
 * looper and builds a new Snackbar: the stock text is hidden, the ff_snackbar layout is inflated
 * into it, it is styled by type, and it is lifted above the bottom navigation. The fields snackbar
 * and showing are shared by show(), its delayed runnable, the Snackbar callback and
 * dismissNotification(), so they all see the same current bar.
 */
package com.raldeno.farfetchshop.views.ff;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import androidx.core.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.branding.bottomnav.FFbBottomNav;
import com.raldeno.farfetchshop.R;

public class FFSnackBarManager {

    /**
     * Values accepted as show()'s type argument; any other value leaves the snackbar's default
     * background and the inflated layout's icons untouched.
     */
    public static final int SUCCESS = 0;
    public static final int ALERT = 1;
    public static final int ERROR = -1;

    /**
     * volatile is needed by the double-checked locking in getInstance(), so other threads never
     * see a half-built instance.
     */
    private static volatile FFSnackBarManager instance = null;

    private Snackbar snackbar;
    /**
     * Set to true only after the delayed runnable calls snackbar.show(). It is cleared by every
     * dismissal path and by the callback for the current bar.
     */
    private boolean showing = false;
    /**
     * Bound to the main looper, so the delayed build always runs on the UI thread, whichever
     * thread called show().
     */
    private final Handler handler;

    private DismissListener dismissListener;

    private FFSnackBarManager() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two racing threads from each creating one.
     */
    public static FFSnackBarManager getInstance() {
        if (instance == null) {
            synchronized (FFSnackBarManager.class) {
                if (instance == null) {
                    instance = new FFSnackBarManager();
                }
            }
        }
        return instance;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * length is passed straight to Snackbar.make as the duration. type should be SUCCESS, ALERT or
     * ERROR. bottomNav may be null, which gives no bottom margin.
     */
    public void show(final ViewGroup parent,  @Nullable final FFbBottomNav bottomNav, final String message, final int length, final int type) {
        // Replacing a visible bar counts as a dismissal, so the listener is told before the new
        // one is scheduled.
        if (showing) {
            snackbar.dismiss();
            showing = false;

            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
        // Until this runnable runs 250 ms later, showing stays false. A second show() call in that
        // window dismisses nothing, and each call posts its own build.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                snackbar = Snackbar.make(parent, message, length);
                snackbar.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        // Only the bar that is still current clears the shared state. A late
                        // callback from a replaced bar must not wipe out the newer one.
                        if (snackbar == transientBottomBar) {
                            snackbar = null;
                            showing = false;
                        }
                    }
                });
                snackbar.setText(message);
                final Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();

                // Removing elevation and padding lets the inflated layout fill the snackbar frame
                // edge to edge.
                ViewCompat.setElevation(snackbarLayout, 0F);

                snackbarLayout.setPadding(0, 0, 0, 0);
                TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
                // INVISIBLE rather than GONE keeps the stock text's space in the layout while the
                // message shows through the custom view.
                textView.setVisibility(View.INVISIBLE);

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // attachToRoot is false so that the view can be inserted later at index 0 with
                // params derived from the snackbar layout.
                final View snackbarView = inflater.inflate(R.layout.ff_snackbar, snackbarLayout, false);
                // The bottom margin is set just before the first draw, when the bottom navigation
                // has been measured. The listener removes itself so that this happens once, and
                // returning true lets the draw go ahead.
                snackbarView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                snackbarView.getViewTreeObserver().removeOnPreDrawListener(this);

                                // The snackbar's params depend on the parent it was attached to.
                                // Params that are neither Coordinator nor Frame params keep their
                                // margin.
                                if (snackbarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) snackbarLayout.getLayoutParams();
                                    layoutParams.bottomMargin = bottomNav != null ? bottomNav.getHeight() : 0;
                                    snackbarLayout.setLayoutParams(layoutParams);
                                } else if (snackbarLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
                                    layoutParams.bottomMargin = bottomNav != null ? bottomNav.getHeight() : 0;
                                    snackbarLayout.setLayoutParams(layoutParams);
                                }

                                return true;
                            }
                        }
                );
                TextView snackbarText = snackbarView.findViewById(R.id.snackbar_text_view);
                snackbarText.setText(message);

                ImageView leftIcon = snackbarView.findViewById(R.id.snackbar_left_icon);
                ImageView removeIcon = snackbarView.findViewById(R.id.snackbar_remove_view);
                // The close icon dismisses the bar and notifies the listener, the same as
                // dismissNotification().
                removeIcon.setOnClickListener(v -> dismissSnackbar(v));

                // SUCCESS hides the close icon, so a success bar ends only by timeout, by a swipe,
                // or by another show() or dismissNotification() call.
                switch (type) {
                    case ERROR:
                        snackbarLayout.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.error_notification_background));
                        leftIcon.setImageResource(R.drawable.error_ico);
                        removeIcon.setImageResource(R.drawable.remove_item);
                        break;
                    case ALERT:
                        snackbarLayout.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.alert_notification_background));
                        leftIcon.setImageResource(R.drawable.alert_ico);
                        removeIcon.setImageResource(R.drawable.remove_item);
                        break;
                    case SUCCESS:
                        snackbarLayout.setBackground(ContextCompat.getDrawable(parent.getContext(), R.drawable.success_notification_background));
                        leftIcon.setImageResource(R.drawable.success_ico);
                        removeIcon.setVisibility(View.GONE);
                        break;
                }

                // layoutParams is the snackbar layout's own params object, so setting WRAP_CONTENT
                // also changes the snackbar's height. The same object is reused for the custom
                // view placed first in the layout.
                if (snackbarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) snackbarLayout.getLayoutParams();
                    layoutParams.height = CoordinatorLayout.LayoutParams.WRAP_CONTENT;
                    snackbarLayout.addView(snackbarView, 0, layoutParams);
                } else if (snackbarLayout.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
                    layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    snackbarLayout.addView(snackbarView, 0, layoutParams);
                }
                snackbar.show();

                showing = true;
            }

            private void dismissSnackbar(View view) {
                snackbar.dismiss();
                showing = false;
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        },250);
    }

    /**
     * Returns true only when a bar exists and is on screen. Otherwise it returns false and does
     * not call the listener.
     */
    public boolean dismissNotification() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            showing = false;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called only for dismissals made by this manager: replacement in show(), the close icon, and
     * dismissNotification(). Timeouts and swipes do not reach it, because the Snackbar callback
     * never calls it.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
