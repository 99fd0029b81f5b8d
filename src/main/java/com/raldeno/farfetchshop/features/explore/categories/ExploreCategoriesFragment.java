/*
 * Shows the Explore categories screen: a tab bar over a ViewPager whose pages come from
 * ExploreCategoriesAdapter. The pager is filled once, either when the enter animation ends or,
 * after a restore with the dataloaded flag set, straight from view creation; onSaveInstanceState
 * persists that flag. Each tracked lifecycle method builds a JoinPoint, packs itself and its
 * arguments into a closure and hands it to ExploreCategoriesViewAspect advice. The closure calls a
 * static body method, which reaches the superclass through private bridge methods. The status bar
 * colour changes on view creation and is reset on view destruction.
 */
package com.raldeno.farfetchshop.features.explore.categories;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.BaseActivity;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.tracker.views.explore.categories.ExploreCategoriesViewAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ExploreCategoriesFragment extends FFParentFragment<BaseDataSource>
{
    public static final String TAG = "ExploreCategoriesFragment";

    // Join point descriptions handed to the tracking aspect for each lifecycle method
    private static JoinPoint.StaticPart viewCreatedPart = null;
    private static JoinPoint.StaticPart resumePart = null;
    private static JoinPoint.StaticPart stopPart = null;
    private static JoinPoint.StaticPart hiddenChangedPart = null;
    private static JoinPoint.StaticPart destroyViewPart = null;

    /**
     * Both views stay null until onViewCreatedBody looks them up. loadData dereferences them, so
     * it must not run before that.
     */
    private ViewPager viewPager = null;
    private TabLayout tabLayout = null;
    /**
     * True once the pager has been filled. It survives recreation under the dataloaded key and
     * stops onCreateAnimation from attaching the loading listener again.
     */
    private boolean dataLoaded = false;

    static {
        // Every lifecycle method builds its JoinPoint from these static parts, so they are created
        // when the class loads, before any instance exists.
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        // The factory records the source file name and the class that every static part built
        // below refers to.
        Factory factory = new Factory("ExploreCategoriesFragment.java", ExploreCategoriesFragment.class);
        // Each part describes one method execution by modifiers, name, declaring type, parameter
        // types and names, thrown exceptions and return type. The strings are data carried into
        // each JoinPoint made from that part.
        viewCreatedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated",
                "com.raldeno.farfetchshop.features.explore.categories.ExploreCategoriesFragment",
                "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 39);
        resumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                "com.raldeno.farfetchshop.features.explore.categories.ExploreCategoriesFragment", "", "", "", "void"),
                55);
        stopPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop",
                "com.raldeno.farfetchshop.features.explore.categories.ExploreCategoriesFragment", "", "", "", "void"),
                61);
        hiddenChangedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHiddenChanged",
                "com.raldeno.farfetchshop.features.explore.categories.ExploreCategoriesFragment", "boolean", "hidden",
                "", "void"), 73);
        destroyViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView",
                "com.raldeno.farfetchshop.features.explore.categories.ExploreCategoriesFragment", "", "", "", "void"),
                121);
    }

    public static ExploreCategoriesFragment newInstance()
    {
        return new ExploreCategoriesFragment();
    }

    void loadData() {
        // Read before the adapter is built so the first page shown can follow the stored gender
        // setting.
        int gender = SettingsManager.getInstance().getApplicationGender();
        // The pager is hidden before the adapter is set and the page is chosen, then faded in at
        // the end.
        viewPager.setAlpha(0f);

        // A new adapter is built on every call and uses the child fragment manager, so the page
        // fragments belong to this fragment.
        viewPager.setAdapter(new ExploreCategoriesAdapter(getChildFragmentManager(), getContext()));
        // Links the tabs to the pager, so the tab count and titles come from the adapter's
        // getCount and getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // Gender 0 selects page 0 and gender 1 selects page 1. Any other value makes no selection
        // here, so the pager stays on whatever page setAdapter left it.
        switch (gender) {
            case 0:
                viewPager.setCurrentItem(0);
                break;
            case 1:
                viewPager.setCurrentItem(1);
                break;
        }

        // Fades back to full opacity over the platform's medium animation duration.
        viewPager.animate().alpha(1f)
                .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .start();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
    {
        // Only an enter transition with an animation resource (nextAnim above 0) on a fragment
        // whose data is not yet loaded gets the loading listener; every other case goes to the
        // superclass.
        if (enter && nextAnim > 0 && !dataLoaded)
        {
            Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);
            animation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation animation)
                {
                }

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // The pager is filled after the enter animation finishes. Setting the flag
                    // afterwards makes later enter animations and a restored instance skip this
                    // path.
                    loadData();
                    dataLoaded = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {
                }
            });

            return animation;
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public int getResourceLayout()
    {
        return R.layout.content_categories_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        // The status bar change needs a BaseActivity host; any other activity skips it.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity())
                    .changeStatusBarColorWithAnimation(R.color.ff_selected_gray, R.color.white);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        try {
            // The join point gets this as both caller and target, plus the two arguments in the
            // order the signature lists them.
            JoinPoint point = Factory.makeJP(viewCreatedPart, this, this, view, savedInstanceState);
            ExploreCategoriesViewAspect aspect = ExploreCategoriesViewAspect.aspectOf();
            // The array order must match the indexes that ExploreCategoriesViewCreatedClosure.run
            // casts: fragment, view, bundle, join point.
            Object[] state = {this, view, savedInstanceState, point};
            // The advice receives the closure. onViewCreatedBody, and with it the superclass call,
            // runs only if the advice runs that closure.
            aspect.onCreateViewAdvice(new ExploreCategoriesViewCreatedClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any Throwable from the advice or the body leaves unchanged, checked ones included,
            // because rethrow hides the checked type from the compiler.
            throw rethrow(thrown);
        }
    }

    /**
     * Static so the closure can call it without an instance method. It reaches the superclass only
     * through the private superOnViewCreated bridge.
     */
    static final void onViewCreatedBody(ExploreCategoriesFragment fragment, View view, Bundle savedInstanceState,
            JoinPoint point)
    {
        // Superclass view setup runs before this fragment reads its state and looks up views.
        fragment.superOnViewCreated(view, savedInstanceState);

        if (fragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) fragment.getActivity())
                    .changeStatusBarColorWithAnimation(R.color.ff_selected_gray, R.color.white);
        }
        // A missing bundle or key leaves dataLoaded as it is, which is false on a freshly created
        // fragment.
        if (savedInstanceState != null && savedInstanceState.containsKey("dataloaded")) {
            fragment.dataLoaded = savedInstanceState.getBoolean("dataloaded");
        }
        fragment.viewPager = (ViewPager) view.findViewById(R.id.categoriesnav_viewpager);
        fragment.tabLayout = (TabLayout) view.findViewById(R.id.categoriesnav_tablayout);
        // A restored fragment with dataLoaded true gets no loading listener from
        // onCreateAnimation, so the pager is filled here. The two views must be assigned before
        // this call.
        if (fragment.dataLoaded) {
            fragment.loadData();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved so a recreated fragment fills its pager at view creation instead of waiting for an
        // enter animation.
        outState.putBoolean("dataloaded", dataLoaded);
    }

    @Override
    public void onResume()
    {
        try {
            JoinPoint point = Factory.makeJP(resumePart, this, this);
            ExploreCategoriesViewAspect aspect = ExploreCategoriesViewAspect.aspectOf();
            Object[] state = {this, point};
            // The state array holds the fragment, then the join point, matching the casts in
            // ExploreCategoriesResumeClosure.run.
            aspect.onResumeAdvice(new ExploreCategoriesResumeClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onResumeBody(ExploreCategoriesFragment fragment, JoinPoint point)
    {
        // Static bodies cannot use super, so the call goes through the private bridge on the given
        // fragment.
        fragment.superOnResume();
    }

    @Override
    public void onStop()
    {
        try {
            JoinPoint point = Factory.makeJP(stopPart, this, this);
            ExploreCategoriesViewAspect aspect = ExploreCategoriesViewAspect.aspectOf();
            Object[] state = {this, point};
            // Same pattern as onResume: the superclass onStop runs only if the advice runs the
            // closure.
            aspect.onStopAdvice(new ExploreCategoriesStopClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onStopBody(ExploreCategoriesFragment fragment, JoinPoint point)
    {
        fragment.superOnStop();
    }

    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden)
    {
        try {
            // The boolean is boxed for both the join point and the state array. The closure
            // unboxes it again with Conversions.booleanValue.
            JoinPoint point = Factory.makeJP(hiddenChangedPart, this, this, Conversions.booleanObject(hidden));
            ExploreCategoriesViewAspect aspect = ExploreCategoriesViewAspect.aspectOf();
            Object[] state = {this, Conversions.booleanObject(hidden), point};
            aspect.onHiddenChangeAdvice(new ExploreCategoriesHiddenChangedClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onHiddenChangedBody(ExploreCategoriesFragment fragment, boolean hidden, JoinPoint point)
    {
        fragment.superOnHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        try {
            JoinPoint point = Factory.makeJP(destroyViewPart, this, this);
            ExploreCategoriesViewAspect aspect = ExploreCategoriesViewAspect.aspectOf();
            Object[] state = {this, point};
            // The state array order matches the casts in ExploreCategoriesDestroyViewClosure.run:
            // fragment, then join point.
            aspect.onDestroyViewAdvice(new ExploreCategoriesDestroyViewClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onDestroyViewBody(ExploreCategoriesFragment fragment, JoinPoint point) {
        fragment.superOnDestroyView();
        // After the superclass tears down the view, the status bar goes back to ff_selected_gray
        // without animation.
        if (fragment.getActivity() instanceof BaseActivity) {
            ((BaseActivity) fragment.getActivity()).changeStatusBarColor(R.color.ff_selected_gray);
        }
    }

    // Passes any exception thrown by the advice on unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged.
        // Callers write throw rethrow(...) so the compiler treats the call as ending the method,
        // and no RuntimeException is ever actually returned.
        throw (T) thrown;
    }

    /**
     * This and the bridges below let the static body methods, which cannot use super, reach the
     * superclass lifecycle methods of a given fragment.
     */
    private void superOnResume()
    {
        super.onResume();
    }

    private void superOnViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    private void superOnStop()
    {
        super.onStop();
    }

    private void superOnHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }

    private void superOnDestroyView()
    {
        super.onDestroyView();
    }
}
