/*
 * Shows a sectioned, fast-scrollable list of designers, loads it through
 * ExploreDesignersPresenter, and opens a product listing when a designer is tapped. The
 * view-created, resume, stop, destroy-view and hidden-changed callbacks are routed through
 * ExploreDesignersAspect. Each builds a JoinPoint from a static part prepared in initJoinPoints,
 * wraps the real work in a closure, and lets the advice run it. That work lands in setupViews or a
 * static *Impl method, which reaches the superclass through a superOn* bridge. The view fields
 * used by onActivityCreated and loadDesigners are only assigned once the view-created advice has
 * run its closure. Loads happen on activity creation, after an error is cleared, and when the
 * refine screen returns a query.
 */
package com.raldeno.farfetchshop.features.explore.designers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.raldeno.branding.FFbItemDecorator;
import com.raldeno.branding.widgets.FFbSearchView;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.BaseActivity;
import com.raldeno.farfetchshop.activities.RefineDesignersActivity;
import com.raldeno.farfetchshop.features.explore.search.ExploreSearchFragment;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.tracker.views.explore.designers.ExploreDesignersAspect;
import com.raldeno.farfetchshop.tracker.views.explore.designers.ExploreDesignersCollect;
import com.raldeno.farfetchshop.transitions.explore.ExploreToSearchTransition;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.listeners.DebounceClickListener;
import com.raldeno.farfetchshop.views.adapters.SectionRecyclerAdapter;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FastScroller;
import com.raldeno.sdk.models.products.Brand;
import com.raldeno.toolkit.rx.RxResult;

import java.util.Collection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The fragment is also the click listener for its own adapter, so content taps arrive in
 * onSectionRecyclerContentClick.
 */
public class ExploreDesignersFragment extends FFParentFragment<ExploreDesignersPresenter> implements SectionRecyclerAdapter.SectionRecyclerClickListener<Brand> {
    public static final String TAG = "ExploreDesignersFragment";
    /**
     * Identifies results coming back from RefineDesignersActivity in onActivityResult.
     */
    private final static int REFINE_REQUEST_CODE = 15792;

    /**
     * A gender of -1 means none was given; the presenter then falls back to the application
     * gender.
     */
    public static final String BUNDLE_GENDER = "gender";
    public static final String BUNDLE_PAGE_FROM = "pageFrom";

    /**
     * View references are assigned in setupViews and stay null until the view-created closure
     * runs.
     */
    private FFbSearchView searchView;
    private AppBarLayout appBarLayout;
    private RecyclerView recyclerView;
    private Button refineButton;
    /**
     * Receives every successful designer load through addAll and forwards content clicks back to
     * this fragment.
     */
    private ExploreDesignersModelAdapter reviewsAdapter;


    @Override
    public int getResourceLayout() {
        return R.layout.content_explore_designers;
    }

    /**
     * Builds the join point for this call and hands a closure over this, the view and the bundle
     * to the aspect's advice; the view setup itself runs only when the advice invokes the closure.
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewCreatedPoint, this, this, view, savedInstanceState);
            ExploreDesignersAspect.aspectOf().onCreateViewAdvice(new ExploreDesignersFragment$ViewCreatedClosure(new Object[]{
                    this, view, savedInstanceState, joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            // Rethrows whatever the advice or closure threw, checked or not, without a throws
            // clause; the returned value is never reached because sneakyThrow always throws.
            throw sneakyThrow(e);
        }
    }

    /**
     * Follows the onViewCreated pattern, routing through onStopAdvice so the superclass onStop
     * runs inside StopClosure.
     */
    @Override
    public void onStop() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onStopPoint, this, this);
            ExploreDesignersAspect.aspectOf().onStopAdvice(new ExploreDesignersFragment$StopClosure(new Object[]{
                    this, joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Follows the same pattern with onResumeAdvice; the superclass onResume runs only via
     * ResumeClosure.
     */
    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumePoint, this, this);
            ExploreDesignersAspect.aspectOf().onResumeAdvice(new ExploreDesignersFragment$ResumeClosure(new Object[]{
                    this, joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
          throw sneakyThrow(e);
        }
    }

    /**
     * Returns -1 when the fragment has no arguments; with arguments but no gender entry,
     * Bundle.getInt gives its default of 0.
     */
    private int getGenderArgument() {
        return getArguments() != null ? getArguments().getInt(BUNDLE_GENDER) : -1;
    }

    /**
     * Passes -1 so the presenter uses the application gender.
     */
    public static ExploreDesignersFragment newInstance(Constants.AppPage pageFrom) {
        return newInstance(pageFrom, -1);
    }

    public static ExploreDesignersFragment newInstance(Constants.AppPage pageFrom, int gender) {
        ExploreDesignersFragment frag = new ExploreDesignersFragment();
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_PAGE_FROM, pageFrom);
        // The int is stored as a boxed Integer, which Bundle.getInt in getGenderArgument still
        // reads back.
        args.putSerializable(BUNDLE_GENDER, gender);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the first load with the default query for the source page and gender; building
        // that query also reseeds the refine manager.
        loadDesigners(mDataSource.getDefaultSearchQuery(getPageFrom(), getGenderArgument()));

        // Tapping the search bar stops the list scrolling, sets the explore-to-search transitions,
        // and adds ExploreSearchFragment on top of this screen.
        searchView.setOnClickListener(new DebounceClickListener(v -> {
            recyclerView.stopScroll();
            // Animate transition
            setExitTransition(new ExploreToSearchTransition());
            setReenterTransition(new ExploreToSearchTransition());
            // The search fragment receives the combined toolbar and app bar height, e.g. 56 + 120
            // gives 176, together with the value 1.
            FragOperation fragOp = new FragOperation(FragOperation.OP.ADD,
                    ExploreSearchFragment.newInstance(mFFbToolbar.getHeight() + appBarLayout.getHeight(), 1),
                    "ExploreSearchFragment");
            fragOp.allowReordering = true;
            executeFragOperation(fragOp);
        }, 1000));

        // Opens the refine screen for a result under REFINE_REQUEST_CODE, using a slide-up enter
        // animation and no exit animation.
        refineButton.setOnClickListener(new DebounceClickListener(v -> openActivityForResult(RefineDesignersActivity.class, null, REFINE_REQUEST_CODE,
                R.anim.frag_slide_up_enter, R.anim.no_animation), 1000));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only for a successful refine result whose extras are present and hold
        // CurrentSearchQuery; cancelled results or missing extras leave the current list
        // untouched.
        if (requestCode == REFINE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            if (data.hasExtra("CurrentSearchQuery")) {
                FFSearchQuery searchQuery = (FFSearchQuery) data.getExtras().getSerializable("CurrentSearchQuery");
                loadDesigners(searchQuery);
            }
        }
    }

    /**
     * After the error is cleared, this retries with the default query, not with any query chosen
     * on the refine screen.
     */
    @Override
    public void removeError() {
        super.removeError();

        loadDesigners(mDataSource.getDefaultSearchQuery(getPageFrom(), getGenderArgument()));
    }

    /**
     * Subscribes to the presenter search with a LOADING result emitted first, so the loader
     * appears before any data arrives; the subscription is registered through addDisposable.
     */
    private void loadDesigners(FFSearchQuery query) {
        addDisposable(mDataSource.searchForDesigners(query)
                .compose(this.applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(result -> {
                    // The main loader shows only for LOADING, so both SUCCESS and ERROR hide it.
                    showMainLoading(result.status == RxResult.Status.LOADING);
                    switch (result.status) {
                        case SUCCESS:
                            // The raw cast hands the presenter's section models straight to the
                            // adapter.
                            reviewsAdapter.addAll((Collection) result.data);
                            break;
                        case ERROR:
                            // Errors are handed to the presenter for a full-screen error; other
                            // statuses take no action here.
                            mDataSource.onFullScreenError(null);
                            break;
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Routes through onDestroyViewAdvice; the superclass onDestroyView runs only via
     * DestroyViewClosure.
     */
    @Override
    public void onDestroyView() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyViewPoint, this, this);
            ExploreDesignersAspect.aspectOf().onDestroyViewAdvice(new ExploreDesignersFragment$DestroyViewClosure(new Object[]{
                    this, joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The hidden flag is boxed with Conversions.booleanObject both for the join point arguments
     * and for the closure state, where HiddenChangedClosure unboxes it again.
     */
    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onHiddenChangedPoint, this, this, Conversions.booleanObject(hidden));
            ExploreDesignersAspect.aspectOf().onHiddenChangeAdvice(new ExploreDesignersFragment$HiddenChangedClosure(new Object[]{
                    this, Conversions.booleanObject(hidden), joinPoint
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onSectionRecyclerContentClick(Brand item) {
        openPLP(mDataSource.getDesignerSearchQuery(item), item.getName(), item.getId());
    }

    /**
     * Records the tracking event before navigating, passing query, name and boxed id as join point
     * arguments; this advice gets no closure, so the listing is added as soon as the advice
     * returns.
     */
    @ExploreDesignersCollect("designerId")
    private void openPLP(FFSearchQuery query, String designerName, @TrackParam("designerId") int designerId) {
        JoinPoint joinPoint = Factory.makeJP(openPLPPoint, this, this,
                new Object[]{query, designerName, Conversions.intObject(designerId)});
        ExploreDesignersAspect.aspectOf().exploreDesignersCollectEventAdvice(joinPoint);
        executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                ProductsListFragment.newInstance(designerName, query, "Search Designer Listing"),
                "ProductsListFragment"));
    }

    /**
     * Returns null when the fragment has no arguments.
     */
    private Constants.AppPage getPageFrom() {
        return getArguments() != null ? (Constants.AppPage) getArguments().getSerializable(BUNDLE_PAGE_FROM) : null;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Because T is erased, the cast is not checked at runtime and the original throwable
        // propagates unchanged.
        throw (T) t;
    }

    static {
        // Static parts must exist before any callback builds a join point, so they are prepared
        // once when the class loads.
        initJoinPoints();
    }


    /**
     * Runs the superclass view setup first, recolours the status bar only when hosted in a
     * BaseActivity, binds the views, then wires the list with a linear layout, item decoration,
     * adapter and fast scroller.
     */
    static final void setupViews(ExploreDesignersFragment this_, View view, Bundle savedInstanceState, JoinPoint joinPoint) {
        this_.superOnViewCreated(view, savedInstanceState);

        if (this_.getActivity() instanceof BaseActivity) {
            ((BaseActivity) this_.getActivity()).changeStatusBarColorWithAnimation(R.color.ff_selected_gray, R.color.white);
        }

        this_.searchView = view.findViewById(R.id.explore_designers_search_view);
        this_.appBarLayout = view.findViewById(R.id.app_bar_layout);
        this_.refineButton = view.findViewById(R.id.refine_button);

        // The fragment is passed as the click listener so designer taps reach
        // onSectionRecyclerContentClick.
        this_.reviewsAdapter = new ExploreDesignersModelAdapter(this_);
        this_.recyclerView = view.findViewById(R.id.explore_search_designers_recycler_view);
        this_.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        this_.recyclerView.addItemDecoration(new FFbItemDecorator(this_.getActivity()));
        this_.recyclerView.setAdapter(this_.reviewsAdapter);

        // The fast scroller follows this recycler view and uses the fast_scroller layout for its
        // bubble, bubble text and handle.
        FastScroller fastScroller = view.findViewById(R.id.explore_designers_fast_scroller);
        fastScroller.setRecyclerView(this_.recyclerView);
        fastScroller.setViewsToUse(R.layout.fast_scroller, R.id.fastscroller_bubble,
                R.id.fastscroller_bubble_text, R.id.fastscroller_handle);
    }

    /**
     * Called from the closures when the advice proceeds; each Impl method only forwards to its
     * superclass bridge.
     */
    static final void onResumeImpl(ExploreDesignersFragment this_, JoinPoint joinPoint) {
        this_.superOnResume();
    }

    static final void onStopImpl(ExploreDesignersFragment this_, JoinPoint joinPoint) {
        this_.superOnStop();
    }

    static final void onDestroyViewImpl(ExploreDesignersFragment this_, JoinPoint joinPoint) {
        this_.superOnDestroyView();
    }

    static final void onHiddenChangedImpl(ExploreDesignersFragment this_, boolean hidden, JoinPoint joinPoint) {
        this_.superOnHiddenChanged(hidden);
    }

    /**
     * Static join point descriptors filled by initJoinPoints; Factory.makeJP combines one with the
     * live target and arguments on each call.
     */
    private static JoinPoint.StaticPart onViewCreatedPoint;
    private static JoinPoint.StaticPart onResumePoint;
    private static JoinPoint.StaticPart onStopPoint;
    private static JoinPoint.StaticPart onDestroyViewPoint;
    private static JoinPoint.StaticPart onHiddenChangedPoint;
    private static JoinPoint.StaticPart openPLPPoint;

    private static void initJoinPoints() {
        // The factory is bound to this class, so every signature below is declared on
        // ExploreDesignersFragment.
        Factory factory = new Factory("ExploreDesignersFragment.java", ExploreDesignersFragment.class);

        // Each static part describes a method execution by modifiers, name, declaring type,
        // colon-separated parameter types and names, no exceptions and a void return; "1" is the
        // public modifier value and "2" the private one.
        onViewCreatedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated",
                        "com.raldeno.farfetchshop.features.explore.designers.ExploreDesignersFragment",
                        "android.view.View:android.os.Bundle",
                        "view:savedInstanceState",
                        "",
                        "void"), 83);

        onResumePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                        "com.raldeno.farfetchshop.features.explore.designers.ExploreDesignersFragment",
                        "",
                        "",
                        "",
                        "void"), 110);

        onStopPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop",
                        "com.raldeno.farfetchshop.features.explore.designers.ExploreDesignersFragment",
                        "",
                        "",
                        "",
                        "void"), 116);

        onDestroyViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView",
                        "com.raldeno.farfetchshop.features.explore.designers.ExploreDesignersFragment",
                        "",
                        "",
                        "",
                        "void"), 133);

        onHiddenChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHiddenChanged",
                        "com.raldeno.farfetchshop.features.explore.designers.ExploreDesignersFragment",
                        "boolean",
                        "hidden",
                        "",
                        "void"), 140);

        openPLPPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openPLP",
                        "com.raldeno.farfetchshop.features.explore.designers.ExploreDesignersFragment",
                        "com.raldeno.farfetchshop.models.FFSearchQuery:java.lang.String:int",
                        "query:description:designerId",
                        "",
                        "void"), 204);
    }

    /**
     * Bridges let the static Impl methods reach superclass implementations, since a static method
     * cannot call super itself.
     */
    private void superOnViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void superOnResume() {
        super.onResume();
    }

    private void superOnStop() {
        super.onStop();
    }

    private void superOnDestroyView() {
        super.onDestroyView();
    }

    private void superOnHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
