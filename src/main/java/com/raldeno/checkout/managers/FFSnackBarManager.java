/*
 * Shows one custom-styled Snackbar at a time through a singleton that posts creation onto the main
 * looper after a fixed delay. show posts directly, or, when a bar is already visible, attaches a
 * callback that posts the new bar once the old one's dismissal completes and then dismisses it.
 * The snackbar and showing fields track the current bar. Each bar's own dismiss callback clears
 * them only while that bar is still current, so a late callback from an older bar cannot wipe a
 * newer one.
 */
package com.raldeno.checkout.managers;

import android.os.Handler;
import android.os.Looper;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.checkout.R;

public class FFSnackBarManager {
    private static volatile FFSnackBarManager instance = null;
    /**
     * Applies to every post, including the one queued after a previous bar is dismissed.
     */
    private static long displayDelayMillis = 250;

    /**
     * Bound to the main looper, so the Runnable that builds and shows the view runs on the UI
     * thread whatever thread calls show.
     */
    private Handler handler;
    private Snackbar snackbar;
    private boolean showing = false;

    private FFSnackBarManager() {
        handler = new Handler( Looper.getMainLooper() );
    }

    public static FFSnackBarManager getInstance() {

        // instance is volatile, which this double-checked locking relies on.
        if ( instance == null ) {
            synchronized ( FFSnackBarManager.class ) {
                if ( instance == null ) {
                    instance = new FFSnackBarManager();
                }
            }
        }
        return instance;
    }

    public void show( final View view, final String message, final int duration, final int type ) {

        // showing becomes true only after snackbar is assigned, and the code that nulls the field
        // also clears the flag, so checking showing first avoids dereferencing null.
        if ( showing && snackbar.isShown() ) {
            snackbar.addCallback( new Snackbar.Callback() {
                @Override
                public void onDismissed( Snackbar snackbar, int event ) {
                    super.onDismissed( snackbar, event );
                    postSnackbar( view, message, duration, type );
                }
            } );

            // The callback is registered before dismissing so it is already in place when the
            // dismissal event fires.
            dismissNotification();
        }
        else {
            postSnackbar( view, message, duration, type );
        }
    }

    private void postSnackbar( final View view, final String message, final int duration, final int type ) {

        handler.postDelayed( new Runnable() {

            @Override
            public void run() {
                snackbar = Snackbar.make( view, message, duration );
                snackbar.addCallback( new Snackbar.Callback() {
                    @Override
                    public void onDismissed( Snackbar dismissed, int event ) {
                        super.onDismissed( dismissed, event );
                        // Identity check: a replaced bar's callback must not clear the state of
                        // the bar that followed it.
                        if ( FFSnackBarManager.this.snackbar == dismissed ) {
                            FFSnackBarManager.this.snackbar = null;
                            showing = false;
                        }
                    }
                } );

                // The built-in text view gets the message but is hidden just below; the inflated
                // layout shows the text instead.
                snackbar.setText( message );

                Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                // Zero padding lets the custom layout fill the whole bar.
                snackbarLayout.setPadding( 0, 0, 0, 0 );

                TextView textView = (TextView) snackbarLayout.findViewById( com.google.android.material.R.id.snackbar_text );
                textView.setVisibility( View.INVISIBLE );

                LayoutInflater mInflater = LayoutInflater.from( view.getContext() );

                // Inflated without attaching, so it can be added at a chosen index with adjusted
                // layout params below.
                View snackView = mInflater.inflate( R.layout.checkout_snackbar, snackbarLayout, false );

                TextView textViewTop = (TextView) snackView.findViewById( R.id.snackbar_text_view );

                textViewTop.setText( message );

                ImageView leftIcon = (ImageView) snackView.findViewById( R.id.snackbar_left_icon );
                ImageView removeIcon = (ImageView) snackView.findViewById( R.id.snackbar_remove_view );
                removeIcon.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        snackbar.dismiss();
                        showing = false;
                    }
                } );

                // Any other type value keeps the default background and icons, with the close icon
                // still visible.
                switch ( type ) {

                    // alert
                    case 1:
                        snackbarLayout.setBackground( ContextCompat.getDrawable( view.getContext(), R.drawable.alert_notification_background ) );
                        leftIcon.setImageResource( R.drawable.alert_ico );
                        removeIcon.setImageResource( R.drawable.remove_item );
                        break;

                    // error
                    case -1:
                        snackbarLayout.setBackground( ContextCompat.getDrawable( view.getContext(), R.drawable.error_notification_background ) );
                        leftIcon.setImageResource( R.drawable.error_ico );
                        removeIcon.setImageResource( R.drawable.remove_item );
                        break;

                    // success
                    case 0:
                        snackbarLayout.setBackground( ContextCompat.getDrawable( view.getContext(), R.drawable.success_notification_background ) );
                        leftIcon.setImageResource( R.drawable.success_ico );
                        // Success bars have no close button, so only their duration or
                        // dismissNotification removes them.
                        removeIcon.setVisibility( View.GONE );
                        break;

                }

                ViewGroup.LayoutParams paramsLayout = snackbarLayout.getLayoutParams();
                // Reuses the bar's own params with wrap-content height; index 0 puts the custom
                // view before the built-in children.
                paramsLayout.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                snackbarLayout.addView( snackView, 0, paramsLayout );
                snackbar.show();
                showing = true;
            }
        }, displayDelayMillis );

    }

    /**
     * Returns true only when a visible bar was dismissed. The field itself is cleared later by
     * that bar's dismiss callback.
     */
    public boolean dismissNotification() {
        if ( snackbar != null && snackbar.isShown() ) {
            snackbar.dismiss();
            showing = false;
            return true;
        }
        return false;
    }

}
