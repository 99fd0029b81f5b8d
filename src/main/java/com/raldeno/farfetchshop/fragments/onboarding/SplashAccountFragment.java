/*
 * Shows the onboarding account screen, with create-account, sign-in and skip buttons over a
 * background image, and slides and fades the buttons in once the view is laid out. The
 * onViewCreated, onStop, onResume and onHiddenChanged overrides do not do their work directly.
 * Each builds a join point from a static descriptor, packs its arguments into a closure and passes
 * it to SplashAuthenticationAspect advice, which reaches a static run method that calls the
 * superclass. Create account and sign in both open AuthenticationActivity with request code 110.
 * Skip, or a successful sign-in result, replaces this screen with SplashGenderFragment.
 */
package com.raldeno.farfetchshop.fragments.onboarding;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.images.ImageUtils;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;
import com.raldeno.farfetchshop.tracker.views.onboarding.authentication.SplashAuthenticationAspect;
import com.raldeno.farfetchshop.tracker.views.onboarding.authentication.SplashAuthenticationViewCollect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SplashAccountFragment extends FFParentFragment<BaseDataSource> {

    /**
     * SplashVideoFragment uses this as the fragment tag when it navigates here.
     */
    public static final String TAG = "SplashAccountFragment";

    /**
     * Milliseconds for the whole entrance AnimatorSet.
     */
    public static final int ENTRANCE_ANIMATION_DURATION = 300;
    /**
     * BUTTONS_BOTTOM_MARGIN and BUTTONS_HEIGHT are in dp, and their sum, converted to pixels, is
     * the starting y of each button's slide.
     */
    public static final int BUTTONS_BOTTOM_MARGIN = 8;
    public static final int BUTTONS_HEIGHT = 48;

    /**
     * These descriptors stay null until the static initializer fills them, and every makeJP call
     * below depends on them being set.
     */
    private static JoinPoint.StaticPart onViewCreatedPart = null;
    private static JoinPoint.StaticPart onStopPart = null;
    private static JoinPoint.StaticPart onResumePart = null;
    private static JoinPoint.StaticPart onHiddenChangedPart = null;
    private static JoinPoint.StaticPart skipIntroPart = null;
    private static JoinPoint.StaticPart callAuthenticationPart = null;

    /**
     * The three buttons are assigned in setUpViews and read by startEntranceAnimation, so the
     * pre-draw listener has to be registered after they are found.
     */
    private Button createAccountButton;
    private Button signInButton;
    private Button skipIntroButton;

    static {
        initJoinPoints();
    }

    // Static join point descriptions used by the tracking aspect
    private static void initJoinPoints() {
        // In the method signatures the modifier strings are reflection modifier flags, "1" for
        // public and "2" for private, and parameter types and names are colon-separated lists.
        Factory factory = new Factory("SplashAccountFragment.java", SplashAccountFragment.class);
        onViewCreatedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated",
                "com.raldeno.farfetchshop.fragments.onboarding.SplashAccountFragment",
                "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 81);
        onStopPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop",
                "com.raldeno.farfetchshop.fragments.onboarding.SplashAccountFragment", "", "", "", "void"), 107);
        onResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                "com.raldeno.farfetchshop.fragments.onboarding.SplashAccountFragment", "", "", "", "void"), 113);
        onHiddenChangedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHiddenChanged",
                "com.raldeno.farfetchshop.fragments.onboarding.SplashAccountFragment", "boolean", "hidden", "", "void"),
                119);
        skipIntroPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "skipIntro",
                "com.raldeno.farfetchshop.fragments.onboarding.SplashAccountFragment", "", "", "", "void"), 142);
        // This descriptor has two int parameter slots, matching the two boxed ints that
        // callAuthenticationActivity passes to makeJP.
        callAuthenticationPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "callAuthenticationActivity",
                "com.raldeno.farfetchshop.fragments.onboarding.SplashAccountFragment", "int:int",
                "selectedTabId:signInOrCreate", "", "void"), 153);
    }

    public static SplashAccountFragment newInstance() {
        return new SplashAccountFragment();
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    /**
     * Handles the result of the AuthenticationActivity launched with request code 110. Only
     * RESULT_OK, with a non-null extras bundle whose "SignIn" flag is true, moves on. A cancelled
     * flow, missing data or a false flag leaves this screen in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110
                && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.getBoolean("SignIn")) {
                    // Records that the app has been launched before moving on to gender selection.
                    PersistenceDataStore.getSettingsStore()
                            .save("persistence:onboarding:app_has_been_launched", true);

                    FragOperation fragOperation = new FragOperation(FragOperation.OP.REPLACE,
                                                                    SplashGenderFragment
                                                                            .newInstance(),
                                                                    "SplashGenderFragment");
                    // The exit animation here is 0, unlike skipIntro, which slides this screen
                    // down.
                    fragOperation.enterAnim = R.anim.no_animation;
                    fragOperation.exitAnim = 0;
                    executeFragOperation(fragOperation);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, and the fragment manager
        // adds it.
        return inflater.inflate(R.layout.splash_account_view, container, false);
    }

    @Override
    public int getResourceLayout() {
        // This is the same layout that onCreateView inflates.
        return R.layout.splash_account_view;
    }

    /**
     * Holds the body of onViewCreated and is reached only through
     * SplashAccountFragment$AjcClosure1 when the advice runs that closure; the point argument is
     * not used. The superclass setup runs first, then the background and buttons are wired. The
     * pre-draw listener is registered last, so the animation sees all three button fields set.
     */
    static final void setUpViews(SplashAccountFragment fragment, View view, Bundle savedInstanceState,
                                 JoinPoint point) {
        fragment.super$onViewCreated(view, savedInstanceState);
        ImageView backgroundImage = (ImageView) view.findViewById(R.id.account_background_image);
        // The view calls this listener instead of its own insets handling, and because the
        // listener returns the insets unchanged, the image applies no system-bar padding itself.
        backgroundImage.setOnApplyWindowInsetsListener((v, insets) -> insets);
        backgroundImage.setImageDrawable(ImageUtils.loadBigResources(fragment.getResources(),
                R.drawable.onboarding_worlds_greatest));
        fragment.createAccountButton = (Button) view.findViewById(R.id.on_boarding_create_account);
        // Each button routes through a method reference to a private handler that ignores the
        // clicked view.
        fragment.createAccountButton.setOnClickListener(fragment::onCreateAccountClicked);
        fragment.signInButton = (Button) view.findViewById(R.id.on_boarding_sign_in);
        fragment.signInButton.setOnClickListener(fragment::onSignInClicked);
        fragment.skipIntroButton = (Button) view.findViewById(R.id.skip_intro_btn);
        fragment.skipIntroButton.setOnClickListener(fragment::onSkipIntroClicked);
        view.getViewTreeObserver().addOnPreDrawListener(new SplashAccountFragment$1(fragment, view));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        try {
            // The join point records the view and saved state as arguments, and the closure state
            // holds {this, view, savedInstanceState, point}. setUpViews runs only when the advice
            // runs that closure. Any throwable, checked or not, is rethrown unwrapped through
            // rethrow$.
            JoinPoint point = Factory.makeJP(onViewCreatedPart, this, this, view, savedInstanceState);
            SplashAuthenticationAspect aspect = SplashAuthenticationAspect.aspectOf();
            Object[] state = {this, view, savedInstanceState, point};
            aspect.onCreateViewAdvice(new SplashAccountFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    private void onCreateAccountClicked(View v) {
        // Account creation uses tab 1 with mode 7, and sign in uses tab 0 with mode 6. Both values
        // go into the authentication bundle unchanged.
        callAuthenticationActivity(1, 7);
    }

    private void onSignInClicked(View v) {
        callAuthenticationActivity(0, 6);
    }

    private void onSkipIntroClicked(View v) {
        this.skipIntro();
    }

    /**
     * Reached only through SplashAccountFragment$AjcClosure3, and forwards to the superclass
     * through super$onStop because a static method cannot call super.
     */
    static final void runOnStop(SplashAccountFragment fragment, JoinPoint point) {
        fragment.super$onStop();
    }

    @Override
    public void onStop() {
        try {
            // This follows the same closure pattern as onViewCreated, with no arguments beyond the
            // join point.
            JoinPoint point = Factory.makeJP(onStopPart, this, this);
            SplashAuthenticationAspect aspect = SplashAuthenticationAspect.aspectOf();
            Object[] state = {this, point};
            aspect.onStopAdvice(new SplashAccountFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Reached only through SplashAccountFragment$AjcClosure5, and forwards to the superclass
     * onResume.
     */
    static final void runOnResume(SplashAccountFragment fragment, JoinPoint point) {
        fragment.super$onResume();
    }

    @Override
    public void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumePart, this, this);
            SplashAuthenticationAspect aspect = SplashAuthenticationAspect.aspectOf();
            Object[] state = {this, point};
            aspect.onResumeAdvice(new SplashAccountFragment$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Reached through SplashAccountFragment$AjcClosure7, which has already unboxed hidden.
     */
    static final void runOnHiddenChanged(SplashAccountFragment fragment, boolean hidden, JoinPoint point) {
        fragment.super$onHiddenChanged(hidden);
    }

    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        try {
            // The hidden flag is boxed twice: once as a join point argument, and once into slot 1
            // of the closure state.
            JoinPoint point = Factory.makeJP(onHiddenChangedPart, this, this, Conversions.booleanObject(hidden));
            SplashAuthenticationAspect aspect = SplashAuthenticationAspect.aspectOf();
            Object[] state = {this, Conversions.booleanObject(hidden), point};
            aspect.onHiddenChangeAdvice(new SplashAccountFragment$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SplashAuthenticationViewCollect("skip")
    private void skipIntro() {
        // The skip event goes to the aspect first. This screen is then replaced by gender
        // selection with no enter animation and a slide-down exit.
        JoinPoint point = Factory.makeJP(skipIntroPart, this, this);
        SplashAuthenticationAspect.aspectOf().splashAccountViewCollectEventAdvice(point);
        FragOperation fragOperation = new FragOperation(FragOperation.OP.REPLACE,
                                                        SplashGenderFragment.newInstance(),
                                                        "SplashGenderFragment");
        fragOperation.enterAnim = R.anim.no_animation;
        fragOperation.exitAnim = R.anim.frag_slide_down_exit;
        executeFragOperation(fragOperation);
    }

    @SplashAuthenticationViewCollect("selectedOption")
    private void callAuthenticationActivity(
            @TrackParam(value = "selectedOption") int selectedTabId,
            int signInOrCreate) {
        // Reports the choice and then launches AuthenticationActivity with request code 110, which
        // onActivityResult matches. AUTHENTICATION_MODE is always 1, and the tab id and the
        // signInOrCreate value pass straight through. For example, sign in gives
        // DEFAULT_SELECTED_TAB_AUTH 0 and CHINA_AUTHENTICATION_MODE 6.
        JoinPoint point = Factory.makeJP(callAuthenticationPart, this, this, Conversions.intObject(selectedTabId),
                Conversions.intObject(signInOrCreate));
        SplashAuthenticationAspect.aspectOf().splashAccountViewCollectEventAdvice(point);
        Bundle bundle = new Bundle();
        bundle.putInt("AUTHENTICATION_MODE", 1);
        bundle.putInt("DEFAULT_SELECTED_TAB_AUTH", selectedTabId);
        bundle.putInt("CHINA_AUTHENTICATION_MODE", signInOrCreate);
        openActivityForResult(AuthenticationActivity.class, bundle,
                              110);
    }

    //region Start Animation
    final void startEntranceAnimation() {
        // Each button's y runs from BUTTONS_HEIGHT plus BUTTONS_BOTTOM_MARGIN, converted from dp
        // to pixels, up to its laid-out getY(). At a density of 2.0 the start is 48*2 + 8*2 = 112
        // px. getY() only holds the laid-out position after layout, which is why this runs from
        // the pre-draw listener.
        PropertyValuesHolder translateDown = PropertyValuesHolder
                .ofFloat("y", TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                        BUTTONS_HEIGHT,
                                                        getResources().getDisplayMetrics())
                        + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                    BUTTONS_BOTTOM_MARGIN,
                                                    getResources().getDisplayMetrics()),
                         createAccountButton.getY());
        // Alpha goes from 0 to 1 at the same time as the slide.
        PropertyValuesHolder fade = PropertyValuesHolder.ofFloat("alpha",
                                                                 0,
                                                                 1);
        ObjectAnimator myAnimator = ObjectAnimator.ofPropertyValuesHolder(createAccountButton,
                                                                          translateDown, fade);

        PropertyValuesHolder translateDown2 = PropertyValuesHolder.
                ofFloat("y", TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                       BUTTONS_HEIGHT,
                                                       getResources()
                                                               .getDisplayMetrics())
                        + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                    BUTTONS_BOTTOM_MARGIN,
                                                    getResources().getDisplayMetrics()),
                        signInButton.getY());
        PropertyValuesHolder fade2 = PropertyValuesHolder.ofFloat("alpha",
                                                                  0,
                                                                  1);
        ObjectAnimator myAnimator2 = ObjectAnimator
                .ofPropertyValuesHolder(signInButton, translateDown2, fade2);

        // The skip button only fades in and does not move.
        ObjectAnimator myAnimator3 = ObjectAnimator
                .ofFloat(skipIntroButton, "alpha", 0f, 1f);

        // All three animators start together. The set applies its 300 ms duration and
        // accelerate-decelerate easing to each child.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(myAnimator3, myAnimator, myAnimator2);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(ENTRANCE_ANIMATION_DURATION);
        if ("release".equalsIgnoreCase("uiTesting")) {
            animatorSet.addListener(
                    new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            RaldenoShopApp
                                    .getApplication()
                                    .getSimpleIdlingResource()
                                    .setIdleState(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
        }
        animatorSet.start();
    }
    //endregion

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is, checked
        // or not. The RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        // These super$ helpers let the static run methods reach the superclass lifecycle methods,
        // which only instance code in this class can call with super.
        super.onViewCreated(view, savedInstanceState);
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
