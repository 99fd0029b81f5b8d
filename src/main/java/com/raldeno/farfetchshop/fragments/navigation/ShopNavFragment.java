/*
 * Shop navigation screen showing a swipeable pager with tabs that opens on the page given by the
 * gender argument. Each advised lifecycle override builds an AspectJ JoinPoint from a static part
 * prepared at class load. It packs this and its arguments into an array and hands an AjcClosure
 * over that array to the matching ShopMenuAspect advice. The closure's run calls a static method
 * here, which reaches the superclass through a private wrapper; view setup also finds the pager
 * and tabs and attaches the adapter on the first pre-draw pass.
 */
package com.raldeno.farfetchshop.fragments.navigation;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.transition.Transition;
import android.view.View;
import android.view.ViewTreeObserver;

import com.raldeno.branding.FFbTabLayout;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.tracker.views.shopMenu.ShopMenuAspect;
import com.raldeno.farfetchshop.views.viewpager.NavShopPagerAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ShopNavFragment extends FFParentFragment<BaseDataSource> {
    public static final String TAG = "NavShop";
    /**
     * Filled once by initJoinPoints and afterwards only read by the lifecycle overrides.
     */
    private static JoinPoint.StaticPart onViewCreatedPart = null;
    private static JoinPoint.StaticPart onResumePart = null;
    private static JoinPoint.StaticPart onStopPart = null;
    private static JoinPoint.StaticPart onDestroyViewPart = null;
    private static JoinPoint.StaticPart onHiddenChangedPart = null;

    /**
     * Package-private view state set by setupPagerAndTabs and read by the pre-draw listener it
     * registers; null until the view is created.
     */
    ViewPager viewPager;
    FFbTabLayout tabLayout;
    NavShopPagerAdapter pagerAdapter;

    static {
        // Runs once at class load, so every static part is non-null before any lifecycle override
        // calls Factory.makeJP.
        initJoinPoints();
    }

    // Static join point descriptions used by ShopMenuAspect
    private static void initJoinPoints() {
        Factory factory = new Factory("ShopNavFragment.java", ShopNavFragment.class);
        // Parameter types and names are colon-separated lists in declaration order; they must
        // match the override's real signature, so change both together.
        onViewCreatedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated",
                "com.raldeno.farfetchshop.fragments.navigation.ShopNavFragment", "android.view.View:android.os.Bundle",
                "view:savedInstanceState", "", "void"), 48);
        onResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.raldeno.farfetchshop.fragments.navigation.ShopNavFragment",
                "", "", "", "void"), 75);
        onStopPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop", "com.raldeno.farfetchshop.fragments.navigation.ShopNavFragment",
                "", "", "", "void"), 82);
        onDestroyViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView",
                "com.raldeno.farfetchshop.fragments.navigation.ShopNavFragment", "", "", "", "void"), 89);
        onHiddenChangedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHiddenChanged",
                "com.raldeno.farfetchshop.fragments.navigation.ShopNavFragment", "boolean", "hidden", "", "void"), 94);
    }

    /**
     * Stores gender under GENDER; setupPagerAndTabs later uses it as the index of the first page
     * shown.
     */
    public static ShopNavFragment newInstance(int gender) {
        final ShopNavFragment fragment = new ShopNavFragment();
        final Bundle args = new Bundle();
        args.putInt("GENDER", gender);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        try {
            // The fragment is passed as both this and target, followed by the method arguments, so
            // advice can inspect the view and saved state.
            JoinPoint point = Factory.makeJP(onViewCreatedPart, this, this, view, savedInstanceState);
            ShopMenuAspect aspect = ShopMenuAspect.aspectOf();
            // Element order is the contract with ShopNavFragment$AjcClosure1.run, which casts
            // index 0 to the fragment, 1 to View, 2 to Bundle and 3 to JoinPoint.
            Object[] state = {this, view, savedInstanceState, point};
            // The advice receives a join point linked to this closure; setupPagerAndTabs runs only
            // when the advice proceeds through it.
            aspect.onCreateViewAdvice(new ShopNavFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes any throwable on unchanged, checked ones included; rethrow never returns
            // normally.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumePart, this, this);
            ShopMenuAspect aspect = ShopMenuAspect.aspectOf();
            Object[] state = {this, point};
            aspect.onResumeAdvice(new ShopNavFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onStop() {
        try {
            JoinPoint point = Factory.makeJP(onStopPart, this, this);
            ShopMenuAspect aspect = ShopMenuAspect.aspectOf();
            Object[] state = {this, point};
            aspect.onStopAdvice(new ShopNavFragment$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyViewPart, this, this);
            ShopMenuAspect aspect = ShopMenuAspect.aspectOf();
            Object[] state = {this, point};
            aspect.onDestroyViewAdvice(new ShopNavFragment$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        try {
            // hidden is boxed twice: once as the join point argument seen by advice, once in the
            // closure state that AjcClosure9 unboxes.
            JoinPoint point = Factory.makeJP(onHiddenChangedPart, this, this, Conversions.booleanObject(hidden));
            ShopMenuAspect aspect = ShopMenuAspect.aspectOf();
            Object[] state = {this, Conversions.booleanObject(hidden), point};
            aspect.onHiddenChangeAdvice(new ShopNavFragment$AjcClosure9(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        super.onTransitionEnd(transition);
    }

    public int getGenderArgument() {
        // Falls back to 0 when GENDER is absent; arguments must be set, as newInstance does.
        return getArguments().getInt("GENDER", 0);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.nav_shop_view;
    }

    // Original method bodies, run by ShopMenuAspect through the AjcClosure classes
    static final void dispatchOnResume(final ShopNavFragment fragment, JoinPoint point) {
        // Static methods cannot use super, so the superclass call goes through an instance
        // wrapper; point is unused.
        fragment.superOnResume();
    }

    static final void setupPagerAndTabs(final ShopNavFragment fragment,
                                        final View view,
                                        final Bundle savedInstanceState,
                                        JoinPoint point) {
        // Superclass view setup runs first, before the toolbar and pager are touched.
        fragment.superOnViewCreated(view, savedInstanceState);

        if (fragment.mFFbToolbar != null) {
            fragment.mFFbToolbar.setTitle(fragment.getString(R.string.nav_shop));
        }

        // Off screen limit of 3 instead of the ViewPager default of 1
        fragment.viewPager = (ViewPager) view.findViewById(R.id.nav_shop_pager);
        fragment.viewPager.setOffscreenPageLimit(3);
        fragment.tabLayout = (FFbTabLayout) view.findViewById(R.id.nav_shop_tab);
        // Built now but attached only at the first pre-draw pass, once the views are laid out.
        fragment.pagerAdapter = new NavShopPagerAdapter(fragment.getChildFragmentManager(), fragment.getResources());

        fragment.viewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // If either view is null the listener stays registered and retries on the next
                // pre-draw pass.
                if (fragment.tabLayout != null && fragment.viewPager != null) {
                    // Removing itself first makes adapter and tab binding happen once per
                    // registration.
                    fragment.viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                    fragment.viewPager.setAdapter(fragment.pagerAdapter);
                    // The gender argument doubles as page index: newInstance(1) opens page 1, and
                    // the default 0 opens the first page.
                    fragment.viewPager.setCurrentItem(fragment.getGenderArgument());
                    fragment.tabLayout.setupWithViewPager(fragment.viewPager);
                }
                return true;
            }
        });
    }

    static final void dispatchOnStop(final ShopNavFragment fragment, JoinPoint point) {
        fragment.superOnStop();
    }

    static final void dispatchOnDestroyView(final ShopNavFragment fragment, JoinPoint point) {
        fragment.superOnDestroyView();
    }

    static final void dispatchOnHiddenChanged(final ShopNavFragment fragment, final boolean hidden, JoinPoint point) {
        fragment.superOnHiddenChanged(hidden);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves the method as is without
        // being wrapped.
        throw (T) thrown;
    }

    // Super methods
    private void superOnResume() {
        // These private instance wrappers give the static dispatch methods access to the
        // superclass implementations.
        super.onResume();
    }

    private void superOnViewCreated(final View view,
                                    final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void superOnStop() {
        super.onStop();
    }

    private void superOnDestroyView() {
        super.onDestroyView();
    }

    private void superOnHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
