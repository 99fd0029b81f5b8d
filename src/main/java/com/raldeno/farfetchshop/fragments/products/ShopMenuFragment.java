/*
 * Shows the shop menu for one gender as a pager of top subcategories followed by rows of
 * expandable and simple category views, and opens a product list or sales screen when an entry is
 * tapped. Gender and title come from the argument bundle that newInstance writes. Each overridden
 * lifecycle method builds a JoinPoint, packs the fragment and its arguments into a closure and
 * hands it to ShopMenuAspect; the closure's run calls a static apply method holding the real work,
 * which reaches super through a private helper. loadMenu asks the data source to populate the menu
 * from CMSManager's shop menu, and the rows arrive through showShopCategories. Taps go through
 * three annotated open methods whose around methods navigate and record element type, id and
 * gender in the aspect's tracking data.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.cms.models.menu.Section;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.ShopMenuDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.ShopMenuCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.managers.CMSManager;
import com.raldeno.farfetchshop.tracker.TrackParam;
import com.raldeno.farfetchshop.tracker.TrackerHelper;
import com.raldeno.farfetchshop.tracker.views.shopMenu.ShopMenuAspect;
import com.raldeno.farfetchshop.tracker.views.shopMenu.ShopMenuCollect;
import com.raldeno.farfetchshop.events.SalesBenefitsEvent;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.shopmenu.FFShopMenu;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;
import com.raldeno.farfetchshop.views.ff.FFShopMenuExpandedCategoryView;
import com.raldeno.farfetchshop.views.ff.FFSimpleShopMenuCategoryView;
import com.raldeno.farfetchshop.views.viewpager.ShopMenuTopPagerAdapter;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * imageLoader, dataSource, activityCallback and navigationCallback are not declared here and are
 * inherited; ShopMenuDataSource is the data source type it works against.
 */
public class ShopMenuFragment extends FFParentFragment<ShopMenuDataSource> implements ShopMenuCallback {

    /**
     * Bundle keys written by newInstance and read back by getGender and getScreenTitle.
     */
    private static final String GENDER = "GENDER";
    private static final String TITLE = "TITLE";

    /**
     * One static descriptor per intercepted method, set once by initStaticParts; Factory.makeJP
     * pairs one with the current target and arguments to form each call's JoinPoint.
     */
    private static JoinPoint.StaticPart onViewCreatedPart = null;
    private static JoinPoint.StaticPart onStopPart = null;
    private static JoinPoint.StaticPart onDestroyViewPart = null;
    private static JoinPoint.StaticPart onHiddenChangedPart = null;
    private static JoinPoint.StaticPart onResumePart = null;
    private static JoinPoint.StaticPart openMenuSubCategoryPart = null;
    private static JoinPoint.StaticPart openTopSubCategoryPart = null;
    private static JoinPoint.StaticPart openMenuCategoryPart = null;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment;
     * applyStop clears its pending work and drops the reference.
     */
    private Handler handler = new Handler();
    /**
     * Parent of the menu rows; refreshes keep child 0 and remove every later child, which are the
     * rows added by showShopCategories.
     */
    private LinearLayout containerLayout;

    /**
     * Set only when the inflated layout has top_brands_view_pager; pagerAdapter is created only in
     * that case.
     */
    private ViewPager viewPager;
    private ShopMenuTopPagerAdapter pagerAdapter;

    static {
        // The static block runs before any instance exists, so every StaticPart field is set
        // before the first lifecycle call builds a JoinPoint from it.
        initStaticParts();
    }

    /**
     * Gender codes are those loadMenu understands: 0 women, 1 men, 3 kids. getGender and
     * getScreenTitle read this bundle, so instances are meant to come from here.
     */
    public static ShopMenuFragment newInstance(int gender, String title) {
        ShopMenuFragment fragment = new ShopMenuFragment();
        Bundle args = new Bundle();
        args.putInt(GENDER, gender);
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Real onViewCreated body, reached only when the aspect runs ViewCreatedClosure. super runs
     * first, then the title is set, then the views are looked up, and loadMenu comes last because
     * the rows it leads to are added to containerLayout and the pager found here.
     */
    static final void applyViewCreated(ShopMenuFragment fragment, final View view, Bundle savedInstanceState, JoinPoint point) {
        fragment.callSuperOnViewCreated(view, savedInstanceState);
        // The title is the TITLE argument, or null when the bundle has none.
        fragment.activityCallback.setTitle(fragment.getScreenTitle());

        fragment.containerLayout = view.findViewById(R.id.container_layout);

        fragment.viewPager = view.findViewById(R.id.top_brands_view_pager);
        if (fragment.viewPager != null) {
            // The gap between pages is half the pager's end padding, e.g. a paddingEnd of 48 px
            // gives a 24 px page margin.
            fragment.viewPager.setPageMargin(fragment.viewPager.getPaddingEnd() / 2);
            // Keeps up to three pages on each side of the current one attached instead of
            // rebuilding them while swiping.
            fragment.viewPager.setOffscreenPageLimit(3);
            // A tap on a pager item opens that top subcategory for the gender read at tap time.
            fragment.pagerAdapter = new ShopMenuTopPagerAdapter(fragment.getContext(), fragment.imageLoader,
                    category -> fragment.openTopSubCategory(category, fragment.getGender()));
            fragment.viewPager.setAdapter(fragment.pagerAdapter);
        }

        // First load of the rows; applyResume, which follows this in the lifecycle, clears them
        // and loads again.
        fragment.loadMenu(fragment.getGender());
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        try {
            // The join point records this fragment as both this and target, with the view and
            // bundle as its arguments.
            JoinPoint point = Factory.makeJP(onViewCreatedPart, this, this, view, savedInstanceState);
            ShopMenuAspect aspect = ShopMenuAspect.aspectOf();
            // Array order is the contract with ViewCreatedClosure.run, which casts index 0 to the
            // fragment, 1 to the view, 2 to the bundle and 3 to the join point.
            Object[] state = {this, view, savedInstanceState, point};
            // The linked closure goes to the aspect's around advice; applyViewCreated runs only if
            // the advice runs the closure.
            aspect.aroundViewCreated(new ViewCreatedClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked or not, escapes unchanged through
            // sneakyThrow, since this override cannot declare checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending callback and message before the handler
     * is released; the null check makes a repeated stop skip the step. super.onStop runs last.
     */
    static final void applyStop(ShopMenuFragment fragment, JoinPoint point) {
        if (fragment.handler != null) {
            fragment.handler.removeCallbacksAndMessages(null);
            fragment.handler = null;
        }
        fragment.callSuperOnStop();
    }

    @Override
    public void onStop() {
        try {
            JoinPoint point = Factory.makeJP(onStopPart, this, this);
            ShopMenuAspect aspect = ShopMenuAspect.aspectOf();
            // State order fragment, join point matches the casts in StopClosure.run.
            Object[] state = {this, point};
            aspect.aroundStop(new StopClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void showShopCategories(int gender, List<ShopMenuSubCategory> topMenuCategories, List<ShopMenuCategory> menCategories, List<ShopMenuCategory> otherCategories) {
        // A null or empty top list hides the pager; otherwise the items are added to the adapter
        // and the pager is moved to its first page.
        if (topMenuCategories != null && topMenuCategories.size() != 0) {
            pagerAdapter.addTopSubCategories(topMenuCategories);
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setVisibility(View.GONE);
        }

        // Each entry of menCategories becomes an expanded view with its subcategory tiles; a tile
        // opens that subcategory under this parent category, and see-all opens the whole category.
        for (final ShopMenuCategory category : menCategories) {
            FFShopMenuExpandedCategoryView shopMenuCategory = new FFShopMenuExpandedCategoryView(getContext());
            shopMenuCategory.setCategory(category);
            // 3 is the kids gender
            shopMenuCategory.setExpandable(getGender() != 3);
            shopMenuCategory.setSubcategories(imageLoader, category.getSubCategories(),
                    subCategory -> openMenuSubCategory(subCategory, category, getGender()));
            shopMenuCategory.setSeeAllClickListener(v -> openMenuCategory(category, getGender()));
            // Rows are appended in list order.
            containerLayout.addView(shopMenuCategory);
        }

        // otherCategories become one-line rows that open their own category when tapped.
        for (int i = 0; i < otherCategories.size(); i++) {
            // A final local per iteration gives each click lambda its own category.
            final ShopMenuCategory category = otherCategories.get(i);

            FFSimpleShopMenuCategoryView sh = new FFSimpleShopMenuCategoryView(getContext());
            sh.setCategory(category);
            sh.setOnClickListener(v -> openMenuCategory(category, getGender()));
            // SALE and PRIVATE_SALE rows are drawn in R.color.yellow; any other type keeps the
            // text color the view sets itself.
            if (category.getType() == Section.Type.SALE || category.getType() == Section.Type.PRIVATE_SALE) {
                int color = ContextCompat.getColor(getContext(), R.color.yellow);
                sh.setTextColor(color);
            }
            containerLayout.addView(sh);
        }
    }

    /**
     * Only forwards to super.onDestroyView once the aspect runs DestroyViewClosure.
     */
    static final void applyDestroyView(ShopMenuFragment fragment, JoinPoint point) {
        fragment.callSuperOnDestroyView();
    }

    @Override
    public void onDestroyView() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyViewPart, this, this);
            ShopMenuAspect aspect = ShopMenuAspect.aspectOf();
            // Same pattern as onViewCreated; index 0 is the fragment and index 1 the join point,
            // as DestroyViewClosure.run expects.
            Object[] state = {this, point};
            aspect.aroundDestroyView(new DestroyViewClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        // Removes every row, child 0 included; containerLayout is null if no view was ever
        // created, hence the check.
        if (containerLayout != null) {
            containerLayout.removeAllViews();
        }
        super.onDestroy();
    }

    /**
     * Only forwards the flag to super.onHiddenChanged once the aspect runs HiddenChangedClosure.
     */
    static final void applyHiddenChanged(ShopMenuFragment fragment, boolean hidden, JoinPoint point) {
        fragment.callSuperOnHiddenChanged(hidden);
    }

    @Override
    public void onHiddenChanged(@TrackParam(name = "hiddenChange") boolean hidden) {
        try {
            // hidden is boxed with Conversions.booleanObject for the join point arguments and
            // again for the closure state, where HiddenChangedClosure unboxes it at index 1.
            JoinPoint point = Factory.makeJP(onHiddenChangedPart, this, this, Conversions.booleanObject(hidden));
            ShopMenuAspect aspect = ShopMenuAspect.aspectOf();
            Object[] state = {this, Conversions.booleanObject(hidden), point};
            aspect.aroundHiddenChanged(new HiddenChangedClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, leaving that to the fragment framework; it is
        // the same layout that getResourceLayout reports.
        return inflater.inflate(R.layout.fragment_shop_menu, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_shop_menu;
    }

    /**
     * Real onResume body. Resume follows onViewCreated, which already loaded rows, so the old rows
     * are removed before loadMenu runs again; without the removal every row would appear twice.
     */
    static final void applyResume(ShopMenuFragment fragment, JoinPoint point) {
        fragment.callSuperOnResume();
        // Keeps child 0 and drops the rest, e.g. with 7 children removeViews(1, 6) leaves 1.
        fragment.containerLayout.removeViews(1, fragment.containerLayout.getChildCount() - 1);
        fragment.loadMenu(fragment.getGender());
    }

    @Override
    public void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumePart, this, this);
            ShopMenuAspect aspect = ShopMenuAspect.aspectOf();
            // State order fragment, join point matches the casts in ResumeClosure.run.
            Object[] state = {this, point};
            aspect.aroundResume(new ResumeClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public String getTrackerName() {
        return "ShopMenu";
    }


    /**
     * The ShopMenuCollect value and the TrackParam names are read back by reflection in
     * openMenuCategoryAround, so renaming them changes what is recorded.
     */
    @ShopMenuCollect(value = "category")
    private void openMenuCategory(@TrackParam(name = "category") ShopMenuCategory category,
                                  @TrackParam(name = "gender") int gender) {
        // The gender is boxed with Conversions.intObject so it can sit among the join point's
        // Object arguments; the around method later casts it back to Integer.
        JoinPoint point = Factory.makeJP(openMenuCategoryPart, this, this, category, Conversions.intObject(gender));
        openMenuCategoryAround(this, category, gender, point, ShopMenuAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Only subCategory and gender carry TrackParam names; the parent category is passed on for
     * navigation but cannot be found by name when tracking.
     */
    @ShopMenuCollect(value = "subCategory")
    private void openMenuSubCategory(@TrackParam(name = "subCategory") ShopMenuSubCategory subCategory,
                                     ShopMenuCategory category,
                                     @TrackParam(name = "gender") int gender) {
        // Its three arguments are passed as one Object[] to makeJP.
        JoinPoint point = Factory.makeJP(openMenuSubCategoryPart, this, this,
                new Object[]{subCategory, category, Conversions.intObject(gender)});
        openMenuSubCategoryAround(this, subCategory, category, gender, point, ShopMenuAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    @ShopMenuCollect(value = "topCategory")
    private void openTopSubCategory(@TrackParam(name = "topCategory") ShopMenuSubCategory topSubCategory, @TrackParam(name = "gender") int gender) {
        // Reached from the pager adapter's click callback set up in applyViewCreated.
        JoinPoint point = Factory.makeJP(openTopSubCategoryPart, this, this, topSubCategory, Conversions.intObject(gender));
        openTopSubCategoryAround(this, topSubCategory, gender, point, ShopMenuAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Reloads the menu when a SalesBenefitsEvent arrives, with the same keep-child-0 clear as
     * applyResume; the event's fields are not read.
     */
    public void onEventMainThread(@TrackParam(name = "LOG_EVENT_OBJECT") SalesBenefitsEvent event) {
        containerLayout.removeViews(1, containerLayout.getChildCount() - 1);
        loadMenu(getGender());
    }

    public int getGender() {
        // Falls back to 0, which loadMenu treats as women, when the bundle lacks the key.
        return getArguments().getInt(GENDER, 0);
    }

    /**
     * Chooses the gender's category list from CMSManager's shop menu and passes it to the data
     * source. A null menu or a missing data source skips the load, and so does any gender other
     * than 0, 1 and 3, e.g. 2 populates nothing.
     */
    private void loadMenu(int gender) {
        FFShopMenu shopMenu = CMSManager.getInstance().getShopMenu();
        if (shopMenu != null && dataSource != null) {
            switch (gender) {
                case 1: // men
                    dataSource.populateMenu(gender, shopMenu.getMenCategories());
                    break;
                case 0: // women
                    dataSource.populateMenu(gender, shopMenu.getWomenCategories());
                    break;
                case 3: // kids
                    dataSource.populateMenu(gender, shopMenu.getKidsCategories());
                    break;
            }
        }
    }

    private String getScreenTitle() {
        // Returns null when no title was stored.
        return getArguments().getString(TITLE, null);
    }

    /**
     * Opens a product list for a subcategory nested under category. A null subcategory or a null
     * navigationCallback makes it do nothing.
     */
    private static final void navigateSubCategoryProducts(ShopMenuFragment fragment, ShopMenuSubCategory subCategory,
                                                          ShopMenuCategory category, int gender, JoinPoint point) {
        if (subCategory != null && fragment.navigationCallback != null) {
            // The query is built from gender, the parent category and the subcategory, unlike the
            // pager path, which uses buildSubCategoryQuery with the subcategory alone.
            FFSearchQuery searchQuery = fragment.dataSource.buildNestedSubCategoryQuery(gender, category, subCategory);
            // The list title is the label upper-cased in the default locale, e.g. Sneakers becomes
            // SNEAKERS; ProductsListFragment is the tag it is shown under.
            fragment.getNavigator().showFragment(ProductsListFragment.
                            newInstance(subCategory.getLabel().toUpperCase(Locale.getDefault()),
                                    searchQuery),
                    "ProductsListFragment");
        }
    }

    /**
     * Routes by fixed ids: 1010 opens a dedicated list fragment titled from its own string
     * resource, 1012 and 1014 open SalesFragment on the private and VIP private sale landing
     * pages, and every other id, 1013 included, opens a product list from buildSubCategoryQuery.
     */
    private static final void navigateTopSubCategory(ShopMenuFragment fragment, ShopMenuSubCategory topSubCategory,
                                                     int gender, JoinPoint point) {
        if (topSubCategory != null && fragment.navigationCallback != null) {
            if (topSubCategory.getId() == 1010) {
                // This branch passes the gender parameter, while the sales branches read
                // fragment.getGender(); from the pager callback both are the same value.
                fragment.getNavigator().showFragment(Gucci90MDListFragment.newInstance(fragment.getString(R.string.gucci_9_0_md_label), gender),
                        "Gucci90MDListFragment");

            } else if (topSubCategory.getId() == 1012) {
                fragment.getNavigator().showFragment(SalesFragment.newInstance(fragment.getGender(), topSubCategory.getLabel(), Constants.AppPage.PRIVATE_SALE_LANDING_PAGE),
                        "SalesFragment");
            } else if (topSubCategory.getId() == 1014) {
                fragment.getNavigator().showFragment(SalesFragment.newInstance(fragment.getGender(), topSubCategory.getLabel(), Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE),
                        "SalesFragment");
            } else {
                FFSearchQuery searchQuery = fragment.dataSource.buildSubCategoryQuery(gender, topSubCategory);
                fragment.getNavigator().showFragment(ProductsListFragment.
                                newInstance(topSubCategory.getLabel().toUpperCase(Locale.getDefault()),
                                        searchQuery),
                        "ProductsListFragment");
            }
        }
    }

    /**
     * Only Section.Type.SALE opens the sales landing page; every other type, PRIVATE_SALE
     * included, opens a product list titled with the upper-cased label.
     */
    private static final void navigateCategory(ShopMenuFragment fragment, ShopMenuCategory category, int gender,
                                               JoinPoint point) {
        if (category != null && fragment.navigationCallback != null) {
            if (category.getType() == Section.Type.SALE) {
                fragment.getNavigator().showFragment(SalesFragment.newInstance(fragment.getGender(), category.getLabel(), Constants.AppPage.SALE_LANDING_PAGE),
                        "SalesFragment");
            } else {
                FFSearchQuery searchQuery = fragment.dataSource.buildCategoryQuery(gender, category);
                fragment.getNavigator().showFragment(ProductsListFragment.
                                newInstance(category.getLabel().toUpperCase(Locale.getDefault()),
                                        searchQuery),
                        "ProductsListFragment");
            }
        }
    }

    // Navigates first, then fills the aspect's tracking data from the annotated parameters.
    private static final Object openMenuCategoryAround(ShopMenuFragment fragment, ShopMenuCategory category, int gender,
            JoinPoint point, ShopMenuAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // Navigation does not depend on tracking: it happens even when tracking is off or the
        // annotation is absent, and null is returned either way.
        navigateCategory(fragment, category, gender, proceedingPoint);
        // The static signature resolves to the openMenuCategory method itself, whose
        // ShopMenuCollect and TrackParam annotations decide what gets recorded.
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        if (method != null && aspect.isTrackingEnabled()) {
            ShopMenuCollect annotation = method.getAnnotation(ShopMenuCollect.class);
            if (annotation != null) {
                // openMenuCategory declares only "category", so from this path that is the branch
                // that writes data; the other branches apply only to collect types the annotation
                // does not list here.
                for (String collectType : annotation.value()) {
                    // -1 means no branch read a gender; an unknown collect type leaves it at -1,
                    // so no gender entry is written for it.
                    int trackedGender = -1;
                    switch (collectType) {
                        case "subCategory":
                            {
                                // TrackerHelper receives the parameter annotations and the call's
                                // arguments to fetch the one tagged "subCategory"; id and type are
                                // written only when one is found.
                                ShopMenuSubCategory trackedSubCategory = (ShopMenuSubCategory) TrackerHelper.getParamValue(method.getParameterAnnotations(),
                                        proceedingPoint.getArgs(), "subCategory");
                                trackedGender = (Integer) TrackerHelper.getParamValue(method.getParameterAnnotations(), proceedingPoint.getArgs(), "gender");
                                if (trackedSubCategory != null) {
                                    aspect.getTrackingData().put("elementId", String.valueOf(trackedSubCategory.getId()));
                                    aspect.getTrackingData().put("elementType", "category");
                                }
                                break;
                            }
                        case "topCategory":
                            {
                                ShopMenuSubCategory trackedTopCategory = (ShopMenuSubCategory) TrackerHelper.getParamValue(method.getParameterAnnotations(),
                                        proceedingPoint.getArgs(), "topCategory");
                                trackedGender = (Integer) TrackerHelper.getParamValue(method.getParameterAnnotations(), proceedingPoint.getArgs(), "gender");
                                // The fixed ids 1010, 1012, 1013 and 1014 set only elementType and
                                // write no elementId; e.g. id 1013 records invite_only.
                                if (trackedTopCategory.getId() == 1010) {
                                    aspect.getTrackingData().put("elementType", "f90");
                                    break;
                                }
                                if (trackedTopCategory.getId() == 1012) {
                                    aspect.getTrackingData().put("elementType", "private_sale");
                                    break;
                                }
                                if (trackedTopCategory.getId() == 1013) {
                                    aspect.getTrackingData().put("elementType", "invite_only");
                                    break;
                                }
                                if (trackedTopCategory.getId() == 1014) {
                                    aspect.getTrackingData().put("elementType", "vip_private_sale");
                                    break;
                                }
                                // A SET destination records new_in plus the id; any other
                                // destination records the id and the destination type's enum name
                                // in lower case.
                                if (trackedTopCategory.getDestinationType() != null && trackedTopCategory.getDestinationType() == Destination.Type.SET) {
                                    aspect.getTrackingData().put("elementType", "new_in");
                                    aspect.getTrackingData().put("elementId", String.valueOf(trackedTopCategory.getId()));
                                    break;
                                }
                                aspect.getTrackingData().put("elementId", String.valueOf(trackedTopCategory.getId()));
                                aspect.getTrackingData().put("elementType", trackedTopCategory.getDestinationType().name().toLowerCase(Locale.getDefault()));
                                break;
                            }
                        case "category":
                            {
                                ShopMenuCategory trackedCategory = (ShopMenuCategory) TrackerHelper.getParamValue(method.getParameterAnnotations(),
                                        proceedingPoint.getArgs(), "category");
                                trackedGender = (Integer) TrackerHelper.getParamValue(method.getParameterAnnotations(), proceedingPoint.getArgs(), "gender");
                                // elementId is always the category id; elementType is sale only
                                // for SALE and category for every other type, including
                                // PRIVATE_SALE.
                                aspect.getTrackingData().put("elementId", String.valueOf(trackedCategory.getId()));
                                if (trackedCategory.getType() != null && trackedCategory.getType() == Section.Type.SALE) {
                                    aspect.getTrackingData().put("elementType", "sale");
                                    break;
                                }
                                aspect.getTrackingData().put("elementType", "category");
                                break;
                            }
                        default:
                            break;
                    }
                    // Maps the gender code to a label: 0 women, 1 men, 3 kids; any other code,
                    // such as 2, writes no gender entry.
                    if (trackedGender != -1) {
                        switch (trackedGender) {
                            case 0:
                                {
                                    aspect.getTrackingData().put("gender", "women");
                                    break;
                                }
                            case 1:
                                {
                                    aspect.getTrackingData().put("gender", "men");
                                    break;
                                }
                            case 3:
                                {
                                    aspect.getTrackingData().put("gender", "kids");
                                    break;
                                }
                            default:
                                break;
                        }
                    }
                }
            }
        }
        // The intercepted methods return void, so null stands for their result.
        return null;
    }

    // Navigates first, then fills the aspect's tracking data from the annotated parameters.
    private static final Object openTopSubCategoryAround(ShopMenuFragment fragment, ShopMenuSubCategory topSubCategory,
            int gender, JoinPoint point, ShopMenuAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // The top subcategory screen opens before any tracking data is written.
        navigateTopSubCategory(fragment, topSubCategory, gender, proceedingPoint);
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        if (method != null && aspect.isTrackingEnabled()) {
            ShopMenuCollect annotation = method.getAnnotation(ShopMenuCollect.class);
            if (annotation != null) {
                // openTopSubCategory declares only "topCategory", so that is the branch taken
                // here; e.g. id 1014 navigates to the VIP private sale page and records
                // vip_private_sale with no elementId.
                for (String collectType : annotation.value()) {
                    int trackedGender = -1;
                    switch (collectType) {
                        case "subCategory":
                            {
                                ShopMenuSubCategory trackedSubCategory = (ShopMenuSubCategory) TrackerHelper.getParamValue(method.getParameterAnnotations(),
                                        proceedingPoint.getArgs(), "subCategory");
                                trackedGender = (Integer) TrackerHelper.getParamValue(method.getParameterAnnotations(), proceedingPoint.getArgs(), "gender");
                                if (trackedSubCategory != null) {
                                    aspect.getTrackingData().put("elementId", String.valueOf(trackedSubCategory.getId()));
                                    aspect.getTrackingData().put("elementType", "category");
                                }
                                break;
                            }
                        case "topCategory":
                            {
                                ShopMenuSubCategory trackedTopCategory = (ShopMenuSubCategory) TrackerHelper.getParamValue(method.getParameterAnnotations(),
                                        proceedingPoint.getArgs(), "topCategory");
                                trackedGender = (Integer) TrackerHelper.getParamValue(method.getParameterAnnotations(), proceedingPoint.getArgs(), "gender");
                                if (trackedTopCategory.getId() == 1010) {
                                    aspect.getTrackingData().put("elementType", "f90");
                                    break;
                                }
                                if (trackedTopCategory.getId() == 1012) {
                                    aspect.getTrackingData().put("elementType", "private_sale");
                                    break;
                                }
                                if (trackedTopCategory.getId() == 1013) {
                                    aspect.getTrackingData().put("elementType", "invite_only");
                                    break;
                                }
                                if (trackedTopCategory.getId() == 1014) {
                                    aspect.getTrackingData().put("elementType", "vip_private_sale");
                                    break;
                                }
                                if (trackedTopCategory.getDestinationType() != null && trackedTopCategory.getDestinationType() == Destination.Type.SET) {
                                    aspect.getTrackingData().put("elementType", "new_in");
                                    aspect.getTrackingData().put("elementId", String.valueOf(trackedTopCategory.getId()));
                                    break;
                                }
                                aspect.getTrackingData().put("elementId", String.valueOf(trackedTopCategory.getId()));
                                // Here the destination type is null-checked, so a top subcategory
                                // without one records only its elementId.
                                if (trackedTopCategory.getDestinationType() != null) {
                                    aspect.getTrackingData().put("elementType", trackedTopCategory.getDestinationType().name().toLowerCase(Locale.getDefault()));
                                }
                                break;
                            }
                        case "category":
                            {
                                ShopMenuCategory trackedCategory = (ShopMenuCategory) TrackerHelper.getParamValue(method.getParameterAnnotations(),
                                        proceedingPoint.getArgs(), "category");
                                trackedGender = (Integer) TrackerHelper.getParamValue(method.getParameterAnnotations(), proceedingPoint.getArgs(), "gender");
                                aspect.getTrackingData().put("elementId", String.valueOf(trackedCategory.getId()));
                                if (trackedCategory.getType() != null && trackedCategory.getType() == Section.Type.SALE) {
                                    aspect.getTrackingData().put("elementType", "sale");
                                    break;
                                }
                                aspect.getTrackingData().put("elementType", "category");
                                break;
                            }
                        default:
                            break;
                    }
                    if (trackedGender != -1) {
                        switch (trackedGender) {
                            case 0:
                                {
                                    aspect.getTrackingData().put("gender", "women");
                                    break;
                                }
                            case 1:
                                {
                                    aspect.getTrackingData().put("gender", "men");
                                    break;
                                }
                            case 3:
                                {
                                    aspect.getTrackingData().put("gender", "kids");
                                    break;
                                }
                            default:
                                break;
                        }
                    }
                }
            }
        }
        return null;
    }

    // Navigates first, then fills the aspect's tracking data from the annotated parameters.
    private static final Object openMenuSubCategoryAround(ShopMenuFragment fragment, ShopMenuSubCategory subCategory,
            ShopMenuCategory category, int gender, JoinPoint point, ShopMenuAspect aspect,
            ProceedingJoinPoint proceedingPoint) {
        // Opens the nested product list first; the data written below does not affect which screen
        // opens.
        navigateSubCategoryProducts(fragment, subCategory, category, gender, proceedingPoint);
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        if (method != null && aspect.isTrackingEnabled()) {
            ShopMenuCollect annotation = method.getAnnotation(ShopMenuCollect.class);
            if (annotation != null) {
                // openMenuSubCategory declares only "subCategory", so this path records the
                // subcategory id, category as element type and the gender label.
                for (String collectType : annotation.value()) {
                    int trackedGender = -1;
                    switch (collectType) {
                        case "subCategory":
                            {
                                ShopMenuSubCategory trackedSubCategory = (ShopMenuSubCategory) TrackerHelper.getParamValue(method.getParameterAnnotations(),
                                        proceedingPoint.getArgs(), "subCategory");
                                trackedGender = (Integer) TrackerHelper.getParamValue(method.getParameterAnnotations(), proceedingPoint.getArgs(), "gender");
                                if (trackedSubCategory != null) {
                                    aspect.getTrackingData().put("elementId", String.valueOf(trackedSubCategory.getId()));
                                    aspect.getTrackingData().put("elementType", "category");
                                }
                                break;
                            }
                        case "topCategory":
                            {
                                ShopMenuSubCategory trackedTopCategory = (ShopMenuSubCategory) TrackerHelper.getParamValue(method.getParameterAnnotations(),
                                        proceedingPoint.getArgs(), "topCategory");
                                trackedGender = (Integer) TrackerHelper.getParamValue(method.getParameterAnnotations(), proceedingPoint.getArgs(), "gender");
                                if (trackedTopCategory.getId() == 1010) {
                                    aspect.getTrackingData().put("elementType", "f90");
                                    break;
                                }
                                if (trackedTopCategory.getId() == 1012) {
                                    aspect.getTrackingData().put("elementType", "private_sale");
                                    break;
                                }
                                if (trackedTopCategory.getId() == 1013) {
                                    aspect.getTrackingData().put("elementType", "invite_only");
                                    break;
                                }
                                if (trackedTopCategory.getId() == 1014) {
                                    aspect.getTrackingData().put("elementType", "vip_private_sale");
                                    break;
                                }
                                if (trackedTopCategory.getDestinationType() != null && trackedTopCategory.getDestinationType() == Destination.Type.SET) {
                                    aspect.getTrackingData().put("elementType", "new_in");
                                    aspect.getTrackingData().put("elementId", String.valueOf(trackedTopCategory.getId()));
                                    break;
                                }
                                aspect.getTrackingData().put("elementId", String.valueOf(trackedTopCategory.getId()));
                                aspect.getTrackingData().put("elementType", trackedTopCategory.getDestinationType().name().toLowerCase(Locale.getDefault()));
                                break;
                            }
                        case "category":
                            {
                                ShopMenuCategory trackedCategory = (ShopMenuCategory) TrackerHelper.getParamValue(method.getParameterAnnotations(),
                                        proceedingPoint.getArgs(), "category");
                                trackedGender = (Integer) TrackerHelper.getParamValue(method.getParameterAnnotations(), proceedingPoint.getArgs(), "gender");
                                aspect.getTrackingData().put("elementId", String.valueOf(trackedCategory.getId()));
                                if (trackedCategory.getType() != null && trackedCategory.getType() == Section.Type.SALE) {
                                    aspect.getTrackingData().put("elementType", "sale");
                                    break;
                                }
                                aspect.getTrackingData().put("elementType", "category");
                                break;
                            }
                        default:
                            break;
                    }
                    if (trackedGender != -1) {
                        switch (trackedGender) {
                            case 0:
                                {
                                    aspect.getTrackingData().put("gender", "women");
                                    break;
                                }
                            case 1:
                                {
                                    aspect.getTrackingData().put("gender", "men");
                                    break;
                                }
                            case 3:
                                {
                                    aspect.getTrackingData().put("gender", "kids");
                                    break;
                                }
                            default:
                                break;
                        }
                    }
                }
            }
        }
        return null;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is rethrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) and is never
        // actually produced.
        throw (T) thrown;
    }

    /**
     * These helpers let the static apply methods run the superclass lifecycle code, which a static
     * method cannot reach through super on its own.
     */
    private void callSuperOnViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void callSuperOnStop() {
        super.onStop();
    }

    private void callSuperOnDestroyView() {
        super.onDestroyView();
    }

    private void callSuperOnHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void callSuperOnResume() {
        super.onResume();
    }

    /**
     * Builds one method-execution static part per intercepted method. The signature strings hold
     * modifiers (1 public, 2 private, as in java.lang.reflect.Modifier), declaring class,
     * colon-separated parameter types and names, no exceptions and a void return; they must match
     * the real declarations, since the around methods resolve the reflected method and its
     * annotations from them.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("ShopMenuFragment.java", ShopMenuFragment.class);
        onViewCreatedPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewCreated", "com.raldeno.farfetchshop.fragments.products.ShopMenuFragment", "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 65);
        onStopPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStop", "com.raldeno.farfetchshop.fragments.products.ShopMenuFragment", "", "", "", "void"), 83);
        onDestroyViewPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroyView", "com.raldeno.farfetchshop.fragments.products.ShopMenuFragment", "", "", "", "void"), 133);
        onHiddenChangedPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onHiddenChanged", "com.raldeno.farfetchshop.fragments.products.ShopMenuFragment", "boolean", "hidden", "", "void"), 148);
        onResumePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.raldeno.farfetchshop.fragments.products.ShopMenuFragment", "", "", "", "void"), 160);
        // Three parameter types are listed here, matching the three-element argument array built
        // in openMenuSubCategory.
        openMenuSubCategoryPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "openMenuSubCategory", "com.raldeno.farfetchshop.fragments.products.ShopMenuFragment", "com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory:com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory:int", "subCategory:category:gender", "", "void"), 210);
        openTopSubCategoryPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "openTopSubCategory", "com.raldeno.farfetchshop.fragments.products.ShopMenuFragment", "com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory:int", "topSubCategory:gender", "", "void"), 221);
        openMenuCategoryPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "openMenuCategory", "com.raldeno.farfetchshop.fragments.products.ShopMenuFragment", "com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory:int", "category:gender", "", "void"), 244);
    }
}
