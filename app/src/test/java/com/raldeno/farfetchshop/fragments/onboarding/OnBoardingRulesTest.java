package com.raldeno.farfetchshop.fragments.onboarding;

import static org.junit.Assert.assertNull;

import android.app.Application;

import com.raldeno.farfetchshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gender step slides its buttons in after an entering animation only; an exit keeps the fragment manager's own animation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnBoardingRulesTest {
    @Test
    public void exitAnimationDoesNotSlideTheButtonsIn() {
        assertNull(OnBoardingSelectGenderFragment.newInstance().onCreateAnimation(0, false, R.anim.anim_fade_out));
    }
}
