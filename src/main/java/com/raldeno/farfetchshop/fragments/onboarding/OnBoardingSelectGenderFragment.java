/*
 * Shows an onboarding screen where two buttons choose a gender, and drives a two-step request
 * through the data source. A click stores 1 (primary) or 0 (secondary) in selectedGender and calls
 * selectGender. The callback saveSelectedGender then loads gender CMS with that same stored value.
 * onGenderSelected ends the flow by reporting the result and handing the outcome to the
 * StartActivity listener. When the fragment enters with an animation resource, the buttons slide
 * apart and fade in after that animation ends.
 */
package com.raldeno.farfetchshop.fragments.onboarding;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.start.StartActivity;
import com.raldeno.farfetchshop.datasources.OnBoardingSelectGenderDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.OnBoardingSelectGenderCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.utils.image.ImageUtils;
import com.raldeno.farfetchshop.views.ff.FFFontButton;

public class OnBoardingSelectGenderFragment
    extends FFParentFragment<OnBoardingSelectGenderDataSource>
    implements OnBoardingSelectGenderCallback {
    private FFFontButton primaryGenderButton;
    private FFFontButton secondaryGenderButton;

    /**
     * Holds the last clicked choice, 1 for the primary button and 0 for the secondary; it stays 0
     * until a click because int fields default to 0.
     */
    private int selectedGender;

    public static OnBoardingSelectGenderFragment newInstance() {
        return new OnBoardingSelectGenderFragment();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim;

        // Only an entering transition with an animation resource attaches the listener, and the
        // buttons slide in only after that animation ends. An exit, or nextAnim 0, uses the
        // parent's default and never triggers animateButtonsIn from here.
        if (enter && nextAnim > 0) {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) { animateButtonsIn(); }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
        }
        else {
            anim = super.onCreateAnimation(transit, enter, nextAnim);
        }

        return anim;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        primaryGenderButton = view.findViewById(R.id.on_boarding_select_gender_primary_gender_button);
        secondaryGenderButton = view.findViewById(R.id.on_boarding_select_gender_secondary_gender_button);

        ImageView image = view.findViewById(R.id.on_boarding_select_gender_image);
        image.setImageDrawable(ImageUtils.loadDrawable(getContext().getResources(), R.drawable.img_onboarding_select_gender));

        primaryGenderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator is raised through the listener only when this fragment is
                // the current one, but the selection request is sent either way.
                if (listener != null && listener.isCurrentFragment(OnBoardingSelectGenderFragment.this)) {
                    listener.showLoading(true);
                }

                // Stored before the request so that saveSelectedGender, called back later, sends
                // the same value to loadGenderCms.
                selectedGender = 1;
                dataSource.selectGender(selectedGender);
            }
        });

        secondaryGenderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && listener.isCurrentFragment(OnBoardingSelectGenderFragment.this)) {
                    listener.showLoading(true);
                }

                selectedGender = 0;
                dataSource.selectGender(selectedGender);
            }
        });
    }

    @Override
    public void saveSelectedGender() {
        // This is the second step of the flow; it reads the field rather than a parameter, so it
        // depends on a button click having set selectedGender beforehand.
        setLoading(true);
        dataSource.loadGenderCms(selectedGender);
    }

    @Override
    protected boolean shouldShowToolbar() { return false; }

    @Override
    protected boolean shouldShowBottomBar() { return false; }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_gender_cms_layout, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_onboarding_gender_cms_layout;
    }

    @Override
    public void onGenderSelected(boolean hasError) {
        // The result counts as success when hasError is false, and loading is cleared whether or
        // not the request failed.
        onResult(!hasError, "OnBoardingSelectGenderFragment");

        setLoading(false);
        // The listener is cast to StartActivity, so any other listener type throws
        // ClassCastException here.
        if(listener != null) {
            ((StartActivity) listener).onGenderSelectionFinished(hasError);
        }
    }

    /**
     * Moves the two buttons apart by 20dp each, the secondary up and the primary down;
     * applyDimension converts dp to pixels, so 20dp at density 2.0 is 40px. translationYBy is
     * relative, so another call shifts them a further 20dp, while the alpha target of 1.0 is
     * absolute and changes nothing once reached.
     */
    private void animateButtonsIn() {
        Resources r = getContext().getResources();
        float translationDp = 20.0f;

        secondaryGenderButton.animate()
                .translationYBy(-1 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, translationDp, r.getDisplayMetrics()))
                .alpha(1.0f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(r.getInteger(android.R.integer.config_longAnimTime))
                .start();

        primaryGenderButton.animate()
                .translationYBy(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, translationDp, r.getDisplayMetrics()))
                .alpha(1.0f)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(r.getInteger(android.R.integer.config_longAnimTime))
                .start();
    }
}
