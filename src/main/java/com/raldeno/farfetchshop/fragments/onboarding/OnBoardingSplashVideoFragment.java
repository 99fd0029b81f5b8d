/*
 * Runs the splash part of onboarding: a raw video plays while a one-second tint on the splash
 * image moves from a start color to an end color in HSV space. When the video completes, the
 * splash image fades out and the intro animation fades in the content and skip button while
 * sliding the login and register buttons into place; the video is then stopped and released. Login
 * and register open AuthenticationActivity for a result with request code 110. A sign-in result,
 * like the skip button, fades the controls out and replaces this fragment with
 * OnBoardingSelectGenderFragment. The intro animation is built in a runnable posted from
 * onViewCreated, so it must exist before the video's completion callback uses it.
 */
package com.raldeno.farfetchshop.fragments.onboarding;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.datasources.FFParentDataSource;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.utils.helpers.FFPersistenceHelper;
import com.raldeno.farfetchshop.utils.image.ImageUtils;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;

public class OnBoardingSplashVideoFragment extends FFParentFragment<FFParentDataSource> {

    private RelativeLayout loadingContainer;
    private RelativeLayout contentContainer;
    private ScalableVideoView videoView;
    private ImageView logoImage;
    private Button registerButton;
    private Button loginButton;
    private Button skipButton;
    private TextView taglineText;
    private ImageView splashImage;
    /**
     * Built once after layout in prepareIntroAnimation and started from the splash image's fade
     * end action; releaseVideo runs when it ends or is cancelled.
     */
    private AnimatorSet introAnimator;
    /**
     * Rebuilt on each call of prepareExitAnimation, just before it is started.
     */
    private AnimatorSet exitAnimator;

    public static OnBoardingSplashVideoFragment newInstance() {
        return new OnBoardingSplashVideoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding_splash_video_layout, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_on_boarding_splash_video_layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both run after onViewCreated has bound the views, since they touch splashImage,
        // videoView and the buttons.
        startColorTransition();
        setupVideo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 110 is the request code openAuthentication passes, so only results from the
        // authentication screen are handled.
        if(requestCode == 110) {
            if(resultCode == Activity.RESULT_OK && data != null && data.getExtras().getBoolean("SignIn")) {
                // Only the sign-in path persists the launched flag; the skip button moves to the
                // same gender screen without writing it.
                FFPersistenceHelper.saveObject("persistence:onboarding:app_has_been_launched", true);
                prepareExitAnimation();
                exitAnimator.start();
                // The exit animation passed here is 0, while the skip path passes anim_fade_out;
                // the nonzero enter animation anim_fade_in is what makes
                // OnBoardingSelectGenderFragment slide its buttons in.
                getParentActivity().replaceFragment(OnBoardingSelectGenderFragment.newInstance(), "OnBoardingSelectGenderFragment", R.anim.anim_fade_in, 0);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        videoView = view.findViewById(R.id.on_boarding_splash_video_video_view);
        registerButton = view.findViewById(R.id.register_button);
        loginButton = view.findViewById(R.id.login_button);
        skipButton = view.findViewById(R.id.skip);
        splashImage = view.findViewById(R.id.on_boarding_splash_video_splash_image);
        loadingContainer = view.findViewById(android.support.design.R.id.container);
        contentContainer = view.findViewById(R.id.on_boarding_splash_video_content);
        logoImage = view.findViewById(R.id.raldeno_raldeno_logo);
        taglineText = view.findViewById(R.id.raldeno_tagline_text);

        // The end Y values are read from the buttons' positions, so the animation is built once
        // the views have been bound and laid out.
        view.post(new Runnable() {
            @Override
            public void run() {
                prepareIntroAnimation();
            }
        });
    }

    public void saveSelectedGender() {
    }

    protected boolean shouldShowToolbar() {
        return false;
    }

    protected boolean shouldShowBottomBar() { return false; }

    /**
     * The video source is set, then the callbacks are registered before prepare starts playback.
     * An IOException in the try block skips all listener setup after it, including the button
     * clicks, but the logo is still loaded afterwards.
     */
    private void setupVideo() {
        try {
            videoView.setRawData(R.raw.on_boarding_splash);
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The image is nulled in the end action below, so only the first completion
                    // fades it and starts the intro; a later completion does neither.
                    if(splashImage != null) {
                        splashImage.animate()
                                .setDuration(300L)
                                .alpha(0.0f)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        splashImage.setVisibility(View.GONE);
                                        splashImage = null;
                                        introAnimator.start();
                                    }
                                })
                                .start();
                    }


                    loadingContainer.setVisibility(View.VISIBLE);
                    // The listener is attached right after the 300ms fade begins, so it is in
                    // place before the end action starts introAnimator. Each completion adds
                    // another listener until releaseVideo removes them all.
                    introAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            releaseVideo();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            releaseVideo();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            });

            videoView.prepare(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The loading container hides once the video can play; skip goes fully
                    // transparent here and is faded back in by the intro animation.
                    loadingContainer.setVisibility(View.GONE);

                    skipButton.setAlpha(0.0f);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.start();
                }
            });

            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAuthentication(0);
                }
            });

            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAuthentication(1);
                }
            });

            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getParentActivity() != null) {
                        prepareExitAnimation();
                        exitAnimator.start();
                        getParentActivity().replaceFragment(OnBoardingSelectGenderFragment.newInstance(), "OnBoardingSelectGenderFragment", R.anim.anim_fade_in, R.anim.anim_fade_out);
                    }
                }
            });
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        logoImage.setImageDrawable(ImageUtils.loadDrawable(getResources(), R.drawable.img_raldeno_logo));
    }

    private void openAuthentication(int position) {
        Bundle bundle = new Bundle();
        // The mode is always 1; position picks the tab, 0 from the login button and 1 from the
        // register button.
        bundle.putInt("AUTHENTICATION_MODE", 1);
        bundle.putInt("DEFAULT_SELECTED_TAB_AUTH", position);

        openActivityForResult(AuthenticationActivity.class, bundle, 110);
    }

    private void prepareExitAnimation() {
        // Each animator starts at alpha 1.0 whatever the current value is, and all four run
        // together for 500ms.
        ObjectAnimator registerAlphaObjectAnimator = ObjectAnimator.ofFloat(registerButton, "alpha", 1.0f, 0.0f);
        ObjectAnimator loginAlphaObjectAnimator = ObjectAnimator.ofFloat(loginButton, "alpha", 1.0f, 0.0f);
        ObjectAnimator skipAlphaObjectAnimator = ObjectAnimator.ofFloat(skipButton, "alpha", 1.0f, 0.0f);
        ObjectAnimator taglineAlphaObjectAnimator = ObjectAnimator.ofFloat(taglineText, "alpha", 1.0f, 0.0f);

        exitAnimator = new AnimatorSet();
        exitAnimator.playTogether(taglineAlphaObjectAnimator, skipAlphaObjectAnimator, registerAlphaObjectAnimator, loginAlphaObjectAnimator);

        exitAnimator.setDuration(500L);
    }

    private void prepareIntroAnimation() {
        Resources r = getContext().getResources();

        LinearInterpolator linear = new LinearInterpolator();
        DecelerateInterpolator decelerate = new DecelerateInterpolator();

        // Starts each button at a fixed y of 48dp plus 8dp, that is 56dp from the top of its
        // parent, which is 168px at density 3.0. Each button ends at the y it had when this method
        // ran; that end value is captured once, so later layout changes are not reflected.
        ObjectAnimator registerYObjectAnimator = ObjectAnimator.ofFloat(registerButton, "y",
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, r.getDisplayMetrics()) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, r.getDisplayMetrics()),
                registerButton.getY());
        registerYObjectAnimator.setInterpolator(decelerate);

        ObjectAnimator registerAlphaObjectAnimator = ObjectAnimator.ofFloat(registerButton, "alpha", 0.0f, 1.0f);
        registerAlphaObjectAnimator.setInterpolator(decelerate);

        ObjectAnimator loginYObjectAnimator = ObjectAnimator.ofFloat(loginButton, "y",
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0f, r.getDisplayMetrics()) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, r.getDisplayMetrics()),
                loginButton.getY());
        loginYObjectAnimator.setInterpolator(decelerate);

        ObjectAnimator loginAlphaObjectAnimator = ObjectAnimator.ofFloat(loginButton, "alpha", 0.0f, 1.0f);
        loginAlphaObjectAnimator.setInterpolator(decelerate);

        ObjectAnimator skipAlphaObjectAnimator = ObjectAnimator.ofFloat(skipButton, "alpha", 0.0f, 1.0f);
        skipAlphaObjectAnimator.setInterpolator(linear);

        ObjectAnimator contentAlphaObjectAnimator = ObjectAnimator.ofFloat(contentContainer, "alpha", 0.0f, 1.0f);
        contentAlphaObjectAnimator.setInterpolator(linear);

        introAnimator = new AnimatorSet();
        introAnimator.playTogether(contentAlphaObjectAnimator, skipAlphaObjectAnimator, registerYObjectAnimator, registerAlphaObjectAnimator, loginYObjectAnimator, loginAlphaObjectAnimator);
        // The set's 300ms applies to every child animator, overriding their own durations.
        introAnimator.setDuration(300L);
    }

    private void releaseVideo() {
        if(introAnimator != null) {
            // Removing the listeners keeps the end and cancel handlers from calling release again
            // and drops the copies added on each video completion.
            introAnimator.removeAllListeners();

            // Only true for UI testing builds
            if("release".equalsIgnoreCase("uiTesting")) {
                RaldenoShopApp.getApplication().getSimpleIdlingResource().setIdleState(true);
            }
        }

        if(videoView != null) {
            videoView.setVisibility(View.GONE);

            try {
                videoView.stop();
                videoView.release();
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    private void startColorTransition() {
        final float[] startHsv;
        final float[] endHsv;

        startHsv = new float[3];
        endHsv = new float[3];

        // The colors are converted to HSV so that each component can be interpolated on its own.
        Color.colorToHSV(ContextCompat.getColor(getActivity(), R.color.animationStartColor), startHsv);
        Color.colorToHSV(ContextCompat.getColor(getActivity(), R.color.animationEndColor), endHsv);

        ValueAnimator colorAnimation = ValueAnimator.ofFloat(0, 1);
        colorAnimation.setDuration(1000);

        final float[] currentHsv = new float[3];
        // Each frame writes into the shared currentHsv array and applies it as a color filter. Hue
        // is interpolated linearly, not around the shorter arc: going from 0 to 240, a fraction of
        // 0.5 gives 120, and going from 350 to 10 passes through 180.
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Transition along each axis of HSV (hue, saturation, value)
                currentHsv[0] = startHsv[0] + (endHsv[0] - startHsv[0]) * animator.getAnimatedFraction();
                currentHsv[1] = startHsv[1] + (endHsv[1] - startHsv[1]) * animator.getAnimatedFraction();
                currentHsv[2] = startHsv[2] + (endHsv[2] - startHsv[2]) * animator.getAnimatedFraction();

                // Once the completion fade has nulled splashImage, the remaining frames of the
                // transition change nothing.
                if(splashImage != null) {
                    splashImage.setColorFilter(Color.HSVToColor(currentHsv));
                }
            }
        });

        colorAnimation.start();
    }

}
