/*
 * Plays the onboarding intro video while tinting the logo image, then fades the logo out and
 * replaces itself with SplashAccountFragment. onViewCreated looks up the video view and logo.
 * onActivityCreated, which the fragment lifecycle calls after it, starts the tint and then the
 * video. The prepare callback shows and starts playback, and the completion callback runs the logo
 * fade, whose end action performs the navigation. onDestroyView stops and releases the player.
 */
package com.raldeno.farfetchshop.fragments.onboarding;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;

public class SplashVideoFragment extends FFParentFragment<BaseDataSource> {

    public static final String TAG = "SplashVideoFragment";

    /**
     * Set in onViewCreated and read by startIntroVideo and onIntroVideoPrepared, which need it
     * non-null.
     */
    private ScalableVideoView videoView;

    private ImageView splashImage;

    /**
     * LOGO_MID_TINT_FADE_DURATION is the length in ms of the tint from the logo_black colour to
     * the logo_white colour. LOGO_EXIT_ANIMATION_DURATION is the length in ms of the logo fade
     * after the video.
     */
    public static final int LOGO_MID_TINT_FADE_DURATION = 1000;
    public static final int LOGO_EXIT_ANIMATION_DURATION = 300;

    public static SplashVideoFragment newInstance() {
        return new SplashVideoFragment();
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.splash_video, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.splash_video;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tint starts before the video, and both rely on the view lookups done in
        // onViewCreated.
        startLogoTintAnimation();
        startIntroVideo();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoView = (ScalableVideoView) view.findViewById(R.id.video_view);
        splashImage = (ImageView) view.findViewById(R.id.video_splash);
        // The listener returns the insets unchanged, so the video view does no insets handling of
        // its own.
        videoView.setOnApplyWindowInsetsListener((v, insets) -> insets);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard covers the case where onViewCreated never assigned the view. A
        // NullPointerException from stop or release is printed rather than propagated.
        if (null != videoView) {
            try {
                videoView.stop();
                videoView.release();
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }
    }

    // region Intro Video Methods
    private void startIntroVideo() {
        try {
            // The completion listener is registered before prepare, which is given
            // onIntroVideoPrepared as its callback. On IOException the trace is printed and
            // playback never starts, so the completion-driven navigation does not happen.
            videoView.setRawData(R.raw.onboarding_intro);
            videoView.setOnCompletionListener(this::onIntroVideoCompleted);
            videoView.prepare(this::onIntroVideoPrepared);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void onIntroVideoCompleted(MediaPlayer mediaPlayer) {
        // The logo fades to alpha 0 over 300 ms and then navigates through withEndAction. If
        // splashImage is null, no navigation happens.
        if (null != splashImage) {
            splashImage.animate()
                       .setDuration(LOGO_EXIT_ANIMATION_DURATION)
                       .alpha(0)
                       .withEndAction(this::navigateToAccountFragment)
                       .start();
        }
    }

    private void navigateToAccountFragment() {
        // Replaces this fragment with default animations, tagged with SplashAccountFragment.TAG.
        executeFragOperation(new FragOperation(FragOperation.OP.REPLACE,
                                               SplashAccountFragment.newInstance(),
                                               SplashAccountFragment.TAG));

    }

    private void onIntroVideoPrepared(MediaPlayer mediaPlayer) {
        // The video view is made visible only once the player is prepared.
        videoView.setVisibility(View.VISIBLE);
        videoView.start();
    }

    private void startLogoTintAnimation() {
        // Each array holds hue, saturation and value, and the output array is reused on every
        // frame.
        final float[] hsvToFinalColorLogo = new float[3];
        final float[] targetHsvLogoA = new float[3];
        final float[] targetHsvLogoB = new float[3];

        Color.colorToHSV(ContextCompat.getColor(getActivity(),
                                                R.color.onboarding_raldeno_logo_black),
                         targetHsvLogoA);
        Color.colorToHSV(ContextCompat.getColor(getActivity(),
                                                R.color.onboarding_raldeno_logo_white),
                         targetHsvLogoB);

        // Each frame sets every HSV component to A + (B - A) × fraction. For a value going from
        // 0.2 to 0.8, a fraction of 0.5 gives 0.5. Hue is interpolated straight in degrees, not
        // around the wheel, so 350 to 10 passes through 180 at the midpoint.
        ValueAnimator colorAnimation = ValueAnimator.ofFloat(0, 1);
        colorAnimation.setDuration(LOGO_MID_TINT_FADE_DURATION);

        colorAnimation.addUpdateListener(
                animator -> {
                    hsvToFinalColorLogo[0] = targetHsvLogoA[0] + (targetHsvLogoB[0] -
                            targetHsvLogoA[0]) * animator
                            .getAnimatedFraction();
                    hsvToFinalColorLogo[1] = targetHsvLogoA[1] + (targetHsvLogoB[1] -
                            targetHsvLogoA[1]) * animator
                            .getAnimatedFraction();
                    hsvToFinalColorLogo[2] = targetHsvLogoA[2] + (targetHsvLogoB[2] -
                            targetHsvLogoA[2]) * animator
                            .getAnimatedFraction();
                    // The filter is skipped if splashImage is null.
                    if (null != this.splashImage) {
                        this.splashImage.setColorFilter(Color.HSVToColor(hsvToFinalColorLogo));
                    }
                });
        colorAnimation.start();
    }

}
