/*
 * Shows a push-notification prompt: when the fragment's enter transition ends, the prompt
 * container fades and slides into place, and then an image grows from zero height to its measured
 * height after a delay. A one-shot layout listener records that height and collapses the image
 * first, so the grow animation relies on layout having already run. Either button cancels the
 * image animation, enables or disables notifications through the data source, and loads CMS data.
 * A true result passes control to the hosting start activity, and any other outcome reports a
 * full-screen error.
 */
package com.raldeno.farfetchshop.fragments.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.start.StartActivity;
import com.raldeno.farfetchshop.datasources.splash.SplashPushPresenter;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.toolkit.rx.RxResult;

public class SplashPushFragment extends FFParentFragment<SplashPushPresenter> {

    public static final String TAG = "SplashPushFragment";

    public static final int IMAGE_ANIM_DURATION = 300;
    public static final int IMAGE_ANIM_DELAY = 1000;

    private ConstraintLayout container;
    private ImageView image;
    private ViewTreeObserver viewTreeObserver;
    ValueAnimator animator;

    /**
     * Full measured height of the image, set by the layout listener; if the listener has not run
     * it stays 0 and the grow animation goes from 0 to 0.
     */
    private int imageHeight = 0;

    // Measures the image once laid out, then collapses it so it can be animated open later.
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = () -> {
        imageHeight = image.getMeasuredHeight();

        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();

        layoutParams.height = 0;

        image.setLayoutParams(layoutParams);

        // Unregistering after the first call matters because the next layout would measure the
        // now-collapsed image and overwrite imageHeight with 0.
        removeLayoutListener();
    };

    public static SplashPushFragment newInstance() {
        return new SplashPushFragment();
    }

    @Override
    public int getResourceLayout() {
        return R.layout.splash_notifications_view;
    }

    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button mNotifyMeBtn = view.findViewById(R.id.splash_push_notify_me);

        TextView mLetMeConsiderBtn = view.findViewById(R.id.splash_push_let_me_consider);

        mNotifyMeBtn.setOnClickListener(v -> onNotifyMeClicked(v));

        mLetMeConsiderBtn.setOnClickListener(v -> onLetMeConsiderClicked(v));

        container = view.findViewById(R.id.splash_push_notification);

        // The container starts invisible and shifted down by spacing_L; animateInContainer later
        // brings it back to alpha 1 and zero translation.
        container.setAlpha(0f);
        container.setTranslationY(getResources().getDimension(R.dimen.spacing_L));

        image = container.findViewById(R.id.splash_push_image);

        // Kept so removeLayoutListener can unregister from the same observer it was added to.
        viewTreeObserver = view.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
    }

    public void onNotifyMeClicked(View v){

        // Stopping the animator first keeps its update callbacks from resizing the image while the
        // screen moves on.
        cancelImageAnimation();

        activatePushNotification();

        loadCms();
    }

    public void onLetMeConsiderClicked(View v){

        cancelImageAnimation();

        deactivatePushNotification();

        loadCms();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // Only an entering transition with an animation resource gets the listener, so the
        // container reveal is triggered from here only in that case.
        if (enter && nextAnim > 0) {

            Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);

            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animateInContainer();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            return animation;
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    private void animateInContainer() {

        // Guards against the enter animation ending before onViewCreated has assigned container.
        if(container != null){

            container.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            // Image growth is chained after the container reveal, so it begins
                            // mediumAnimTime plus IMAGE_ANIM_DELAY (1000 ms) after the transition
                            // ends and then runs for 300 ms.
                            startImageAnimation();
                        }
                    }).start();
        }
    }

    private void startImageAnimation(){

        // Each update writes the interpolated int as the image's layout height; with imageHeight
        // 400, the default accelerate-decelerate interpolator gives 200 at the 150 ms midpoint.
        animator = ValueAnimator.ofInt(0, imageHeight);
                animator.addUpdateListener(animation -> {
                    int value = (Integer)animation.getAnimatedValue();

                    ViewGroup.LayoutParams layoutParams = image.getLayoutParams();

                    layoutParams.height = value;

                    image.setLayoutParams(layoutParams);
                });

        animator.setStartDelay(IMAGE_ANIM_DELAY);
        animator.setDuration(IMAGE_ANIM_DURATION);
        animator.start();
    }

    private void cancelImageAnimation(){

        if(animator != null){
            animator.cancel();
        }
    }

    private void removeLayoutListener(){

        if(viewTreeObserver != null){
            // An observer that is no longer alive cannot be used, so a current one is fetched from
            // the image before the listener is removed.
            if(!viewTreeObserver.isAlive()){
                viewTreeObserver = image.getViewTreeObserver();
            }
            viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    @TrackAction("Active Notifications")
    private void activatePushNotification(){

        // Both references must be present for the notification change to happen; if either is
        // missing the click skips it, but loadCms still runs.
        if (mActivityCallback != null && mDataSource != null) {
            mDataSource.onNotificationEnabled(getContext());
        }
    }

    @TrackAction("Active Notifications")
    private void deactivatePushNotification(){

        if (mActivityCallback != null && mDataSource != null) {
            mDataSource.onNotificationDisabled();
        }
    }

    private void loadCms(){

        // The leading loading result shows the main loader at once, and any later status hides it
        // again.
        addDisposable((mDataSource).initCMS()
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(rxResult -> {

                    showMainLoading(rxResult.status == RxResult.Status.LOADING);

                    switch (rxResult.status) {
                        case SUCCESS:
                            // data is a boxed Boolean, so a null payload is treated the same as
                            // false.
                            cmsInitialized(rxResult.data != null && rxResult.data);
                            break;

                        case ERROR:
                            cmsInitialized(false);
                            break;

                        default:
                            break;
                    }
                }));
    }

    public void cmsInitialized(final boolean cmsInitialized) {

        // False goes to the data source's full-screen error; true reaches StartActivity only when
        // an activity callback is attached, and the cast requires the host to be a StartActivity.
        if (!cmsInitialized) {

            mDataSource.onFullScreenError(null);

        } else if(mActivityCallback != null){
            ((StartActivity)mActivityCallback).onStartFinished(cmsInitialized);
        }
    }
}
