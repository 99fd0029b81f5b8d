/*
 * Shows the shop menu for one gender and turns taps on it into product-listing or sales screens
 * pushed through the parent fragment. onViewCreated binds the views and sets up a pager of top
 * sub-categories. loadCategoriesForGender then picks the women, men or kids categories from the
 * CMS shop menu and asks the presenter to build a Shop. onCategoriesResult toggles the progress
 * bar and hands the three lists to showCategories, which fills the pager and appends one view per
 * category. Every tap passes through one of three open* methods, which wrap the call in an AspectJ
 * join point for ShopMenuAspect; the matching static *Collected method navigates when the advice
 * proceeds.
 */
package com.raldeno.farfetchshop.fragments.navigation;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.raldeno.cms.models.menu.Section;
import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.nav.NavShopGenderPresenter;
import com.raldeno.farfetchshop.events.SalesBenefitsEvent;
import com.raldeno.farfetchshop.fragments.listing.F90MDListFragment;
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment;
import com.raldeno.farfetchshop.fragments.products.SalesFragment;
import com.raldeno.farfetchshop.repository.CMSRepository;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.shopmenu.FFShopMenu;
import com.raldeno.farfetchshop.models.shopmenu.Shop;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;
import com.raldeno.farfetchshop.tracker.views.shopMenu.ShopMenuAspect;
import com.raldeno.farfetchshop.tracker.views.shopMenu.ShopMenuCollect;
import com.raldeno.farfetchshop.transitions.ShopMenuTransition;
import com.raldeno.farfetchshop.views.ff.FFShopMenuExpandedCategoryView;
import com.raldeno.farfetchshop.views.ff.FFSimpleShopMenuCategoryView;
import com.raldeno.farfetchshop.views.viewpager.ShopMenuTopPagerAdapter;
import com.raldeno.toolkit.rx.RxResult;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ShopGenderNavFragment extends FFChildFragment<NavShopGenderPresenter> {
    public static final String TAG = "NavShopGender";
    /**
     * Static join point parts, one per open* method, set once by initJoinPoints in the static
     * initializer and reused by every call, so a click only builds the per-call JoinPoint.
     */
    private static JoinPoint.StaticPart openMenuSubCategoryPart = null;
    private static JoinPoint.StaticPart openTopSubCategoryPart = null;
    private static JoinPoint.StaticPart openMenuCategoryPart = null;
    private LinearLayout shopMenuContainer;
    private ViewPager topSubCategoriesPager;
    private ShopMenuTopPagerAdapter topPagerAdapter;
    private ProgressBar progressBar;
    /**
     * After onStop this field is null, so any later use must check it first.
     */
    private Handler handler = new Handler();

    static {
        initJoinPoints();
    }

    // AspectJ join point metadata for the @ShopMenuCollect methods
    private static void initJoinPoints() {
        // Each static part describes one open* method's name, declaring type, parameter types and
        // names and void return, so the aspect can read them from the join point it receives.
        Factory factory = new Factory("ShopGenderNavFragment.java", ShopGenderNavFragment.class);
        openMenuSubCategoryPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openMenuSubCategory",
                "com.raldeno.farfetchshop.fragments.navigation.ShopGenderNavFragment",
                "com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory:com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory:int",
                "subCategory:category:gender", "", "void"), 227);
        openTopSubCategoryPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openTopSubCategory",
                "com.raldeno.farfetchshop.fragments.navigation.ShopGenderNavFragment",
                "com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory:int", "topSubCategory:gender", "",
                "void"), 238);
        openMenuCategoryPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openMenuCategory",
                "com.raldeno.farfetchshop.fragments.navigation.ShopGenderNavFragment",
                "com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory:int", "category:gender", "", "void"), 260);
    }

    /**
     * Gender lives only in the arguments bundle under "GENDER", which getGenderArgument reads
     * back; 0, 1 and 3 select the women, men and kids menus in loadCategoriesForGender.
     */
    public static ShopGenderNavFragment newInstance(int gender) {
        ShopGenderNavFragment fragment = new ShopGenderNavFragment();
        Bundle args = new Bundle();
        args.putInt("GENDER", gender);
        fragment.setArguments(args);

        fragment.setEnterTransition(new ShopMenuTransition());

        return fragment;
    }

    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nav_shop_gender_view, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {

        // The null check matters because a fragment can be stopped again after an earlier onStop
        // already nulled the handler; removeCallbacksAndMessages(null) drops every pending
        // runnable and message.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {

        // Removes the category views added by showCategories; the container is still null if
        // onViewCreated never ran.
        if (this.shopMenuContainer != null) {
            this.shopMenuContainer.removeAllViews();
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before loadCategoriesForGender runs at the end of this method,
        // because its results are drawn into shopMenuContainer and the pager adapter.
        progressBar = view.findViewById(R.id.ff_progress_bar);
        shopMenuContainer = view.findViewById(R.id.shop_menu_container);
        topSubCategoriesPager = view.findViewById(R.id.top_sub_categories_view_pager);
        if (topSubCategoriesPager != null) {
            // The page margin is half the pager's end padding; for example, a paddingEnd of 48 px
            // gives a 24 px gap between pages.
            topSubCategoriesPager.setPageMargin(topSubCategoriesPager.getPaddingEnd() / 2);

            // The adapter's click callback sends a tapped top sub-category through
            // onTopSubCategoryClick into the tracked openTopSubCategory path.
            topPagerAdapter = new ShopMenuTopPagerAdapter(
                    getContext(),
                    mGlideRequest,
                    category -> {
                        onTopSubCategoryClick(category);
                    });

            topSubCategoriesPager.setAdapter(topPagerAdapter);


        }

        loadCategoriesForGender(getGenderArgument());
    }

    private void onTopSubCategoryClick(ShopMenuSubCategory subCategory) {

        openTopSubCategory(subCategory, getGenderArgument());
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void showMainLoading(boolean show) {
        // Uses the layout's own progress bar when it exists and otherwise falls back to the base
        // fragment's loading indicator.
        if (progressBar != null) {
            progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            super.showMainLoading(show);
        }
    }

    /**
     * Runs when a SalesBenefitsEvent arrives: it keeps the container's first child, removes every
     * view after it, and reloads the menu for the same gender.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(@TrackParam("LOG_EVENT_OBJECT") SalesBenefitsEvent event) {
        shopMenuContainer.removeViews(1, shopMenuContainer.getChildCount() - 1);
        loadCategoriesForGender(getGenderArgument());
    }

    public int getGenderArgument() {
        // Expects the arguments bundle set by newInstance; a missing "GENDER" key falls back to 0,
        // which loadCategoriesForGender treats as the women menu.
        return getArguments().getInt("GENDER", 0);
    }

    /**
     * Appends one view per category to shopMenuContainer in list order, expanded categories first
     * and simple ones after; expandedCategories and simpleCategories must be non-null because both
     * are iterated directly.
     */
    private void showCategories(
            List<ShopMenuSubCategory> topSubCategories,
            List<ShopMenuCategory> expandedCategories,
            List<ShopMenuCategory> simpleCategories) {

        // A null or empty list hides the pager entirely instead of leaving an empty strip.
        if (topSubCategories == null || topSubCategories.size() == 0) {
            topSubCategoriesPager.setVisibility(View.GONE);
        } else {
            topPagerAdapter.addTopSubCategories(topSubCategories);
        }

        //Add categories with subcategories
        for (ShopMenuCategory category : expandedCategories) {
            FFShopMenuExpandedCategoryView shopCategoryView =
                    new FFShopMenuExpandedCategoryView(getContext());

            shopCategoryView.setCategory(category);
            // gender 3 (kids) hides "shop all"
            shopCategoryView.showShopAll(getGenderArgument() != 3);

            // Each sub-category tap carries its parent category along, so the search query can be
            // built from both.
            shopCategoryView.setSubcategories(
                    mGlideRequest,
                    category.getSubCategories(),
                    subCategory -> {
                        onSubCategoryClick(category, subCategory);
                    });
            // The see-all link and a tap on a simple category both lead to openMenuCategory with
            // the same arguments.
            shopCategoryView.setSeeAllClickListener(view -> onSeeAllClick(category, view));

            shopMenuContainer.addView(shopCategoryView);
        }

        //Add categories with no subcategories
        for (int i = 0; i < simpleCategories.size(); i++) {
            ShopMenuCategory category = simpleCategories.get(i);
            FFSimpleShopMenuCategoryView simpleCategoryView = new FFSimpleShopMenuCategoryView(getContext());
            simpleCategoryView.setCategory(category);
            simpleCategoryView.setOnClickListener(view -> onCategoryClick(category, view));

            // Only SALE and PRIVATE_SALE categories get the sale text colour, but
            // onMenuCategoryCollected sends only SALE to the sales screen, so a PRIVATE_SALE tap
            // opens a product listing.
            if (category.getType() == Section.Type.SALE || category.getType() == Section.Type.PRIVATE_SALE) {
                simpleCategoryView.setTextColor(ContextCompat.getColor(getContext(), R.color.shop_category_sale_text_color));
            }

            shopMenuContainer.addView(simpleCategoryView);
        }

    }


    private void onSubCategoryClick(ShopMenuCategory category, ShopMenuSubCategory subCategory) {
        openMenuSubCategory(subCategory, category, getGenderArgument());
    }

    private void onSeeAllClick(ShopMenuCategory category, View view) {
        openMenuCategory(category, getGenderArgument());
    }

    private void onCategoryClick(ShopMenuCategory category, View view) {
        openMenuCategory(category, getGenderArgument());
    }

    private void loadCategoriesForGender(int gender) {
        // Returns silently when the CMS menu is not available or the presenter is missing; in that
        // case nothing is drawn and no loading state is shown.
        FFShopMenu menu = CMSRepository.getInstance().getShopMenu();
        if (menu == null || mDataSource == null) {
            return;
        }

        List<ShopMenuCategory> mainCategories = null;

        // 0 = women, 1 = men, 3 = kids
        switch (gender) {
            case 0:
                mainCategories = menu.getWomenCategories();
                break;
            case 1:
                mainCategories = menu.getMenCategories();
                break;
            case 3:
                mainCategories = menu.getKidsCategories();
                break;
            // Any other gender leaves mainCategories null, and that null is still passed to
            // loadCategories.
            default:
                break;
        }

        // startWith emits a loading result before anything from the presenter, so
        // onCategoriesResult shows the spinner first; the subscription is registered through
        // addDisposable.
        addDisposable(mDataSource.loadCategories(getContext(), gender, mainCategories)
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(this::onCategoriesResult)
        );
    }

    private void onCategoriesResult(RxResult<Shop> result) throws Exception {

        // Every result updates the spinner: it is shown only for LOADING and hidden for SUCCESS,
        // ERROR and any other status.
        showMainLoading(result.status == RxResult.Status.LOADING);

        switch (result.status) {
            case SUCCESS:
                // A successful result without data hides the spinner but draws nothing.
                if (result.data != null) {
                    showCategories(result.data.mTopSubCategories, result.data.mExpandableCategories, result.data.mSimpleCategories);
                }
                break;
            case ERROR:

                mDataSource.onFullScreenError(result.requestError);
                break;

            default:
                break;
        }
    }

    /**
     * Performs the sub-category navigation once the aspect advice proceeds through
     * ShopGenderNavFragment$AjcClosure1. It does nothing if the sub-category is null or there is
     * no parent to push onto. Otherwise it builds a search query from gender, parent category and
     * sub-category and adds a ProductsListFragment titled with the sub-category label; the join
     * point is not read here.
     */
    static final void onMenuSubCategoryCollected(ShopGenderNavFragment fragment, ShopMenuSubCategory subCategory,
            ShopMenuCategory parentCategory, int gender, JoinPoint joinPoint) {
        if (subCategory == null || fragment.mParent == null) {
            return;
        }

        FFSearchQuery query = fragment.mDataSource.getSearchQueryForSubCategory(gender, parentCategory, subCategory);
        fragment.mParent.executeFragOperation(new FragOperation(FragOperation.OP.ADD, ProductsListFragment.newInstance(subCategory.getLabel(), query), "ProductsListFragment"));
    }

    @ShopMenuCollect("subCategory")
    private void openMenuSubCategory(
            @TrackParam("subCategory") ShopMenuSubCategory subCategory,
            ShopMenuCategory parentCategory,
            @TrackParam("gender") int gender) {
        try {
            JoinPoint joinPoint = Factory.makeJP(openMenuSubCategoryPart, this, this,
                    new Object[]{subCategory, parentCategory, Conversions.intObject(gender)});
            ShopMenuAspect aspect = ShopMenuAspect.aspectOf();
            // The order must match the indexes ShopGenderNavFragment$AjcClosure1.run reads:
            // fragment, sub-category, parent category, gender, join point.
            Object[] state = {this, subCategory, parentCategory, Conversions.intObject(gender), joinPoint};
            // linkClosureAndJoinPoint ties this closure to the join point, so proceeding from the
            // advice calls the closure's run.
            aspect.shopMenuCollectEventAdvice(new ShopGenderNavFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked or not, is rethrown unchanged.
            throw rethrow$(throwable);
        }
    }

    /**
     * Performs top sub-category navigation, reached through ShopGenderNavFragment$AjcClosure3. Id
     * 1010 opens F90MDListFragment with the delivery title string. Ids 1012 and 1014 copy
     * destination type and label into a fresh ShopMenuCategory and open SalesFragment. Every other
     * id opens a ProductsListFragment for a top-sub-category search query; a null sub-category or
     * missing parent does nothing.
     */
    static final void onTopSubCategoryCollected(ShopGenderNavFragment fragment, ShopMenuSubCategory subCategory,
            int gender, JoinPoint joinPoint) {
        if (subCategory == null || fragment.mParent == null) {
            return;
        }

        if (subCategory.getId() == 1010) {
            fragment.mParent.executeFragOperation(new FragOperation(FragOperation.OP.ADD, F90MDListFragment.newInstance(fragment.getString(R.string.delivery90m_plp_title), gender), "F90MDListFragment"));
            return;
        } else if (subCategory.getId() == 1012 || subCategory.getId() == 1014) {
            ShopMenuCategory category = new ShopMenuCategory();
            category.setDestinationType(subCategory.getDestinationType());
            category.setLabel(subCategory.getLabel());

            // Uses the stored gender argument rather than the gender parameter; for calls from
            // onTopSubCategoryClick both are the same, because it passes getGenderArgument().
            fragment.mParent.executeFragOperation(new FragOperation(FragOperation.OP.ADD, SalesFragment.newInstance(fragment.getGenderArgument(), category), "SalesFragment"));
            return;
        }

        FFSearchQuery query = fragment.mDataSource.getSearchQueryForTopSubCategory(gender, subCategory);
        fragment.mParent.executeFragOperation(new FragOperation(FragOperation.OP.ADD, ProductsListFragment.newInstance(subCategory.getLabel(), query), "ProductsListFragment"));
    }

    /**
     * Tracked wrapper for top sub-category taps. It follows the same pattern as
     * openMenuSubCategory, but its join point takes two arguments, and the navigation runs in
     * onTopSubCategoryCollected.
     */
    @ShopMenuCollect("topCategory")
    private void openTopSubCategory(
            @TrackParam("topCategory") ShopMenuSubCategory subCategory,
            @TrackParam("gender") int gender) {
        try {
            JoinPoint joinPoint = Factory.makeJP(openTopSubCategoryPart, this, this, subCategory,
                    Conversions.intObject(gender));
            ShopMenuAspect aspect = ShopMenuAspect.aspectOf();
            // The order must match ShopGenderNavFragment$AjcClosure3.run: fragment, sub-category,
            // gender, join point.
            Object[] state = {this, subCategory, Conversions.intObject(gender), joinPoint};
            aspect.shopMenuCollectEventAdvice(new ShopGenderNavFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Performs category navigation, reached through ShopGenderNavFragment$AjcClosure5. A SALE
     * category opens SalesFragment; any other type opens a ProductsListFragment titled with the
     * category label and driven by a category search query. A null category or missing parent does
     * nothing.
     */
    static final void onMenuCategoryCollected(ShopGenderNavFragment fragment, ShopMenuCategory category, int gender,
            JoinPoint joinPoint) {
        if (category == null || fragment.mParent == null) {
            return;
        }

        if (category.getType() == Section.Type.SALE) {
            fragment.mParent.executeFragOperation(new FragOperation(FragOperation.OP.ADD, SalesFragment.newInstance(fragment.getGenderArgument(), category), "SalesFragment"));
            return;
        }

        FFSearchQuery query = fragment.mDataSource.getSearchQueryForCategory(gender, category);
        fragment.mParent.executeFragOperation(new FragOperation(FragOperation.OP.ADD, ProductsListFragment.newInstance(category.getLabel(), query), "ProductsListFragment"));
    }

    /**
     * Tracked wrapper shared by see-all and simple-category taps; the navigation runs in
     * onMenuCategoryCollected when the aspect advice proceeds.
     */
    @ShopMenuCollect("category")
    private void openMenuCategory(@TrackParam("category") ShopMenuCategory category, @TrackParam("gender") int gender) {
        try {
            JoinPoint joinPoint = Factory.makeJP(openMenuCategoryPart, this, this, category,
                    Conversions.intObject(gender));
            ShopMenuAspect aspect = ShopMenuAspect.aspectOf();
            // The order must match ShopGenderNavFragment$AjcClosure5.run: fragment, category,
            // gender, join point.
            Object[] state = {this, category, Conversions.intObject(gender), joinPoint};
            aspect.shopMenuCollectEventAdvice(new ShopGenderNavFragment$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Throws its argument as an unchecked type. At the call sites T is inferred as a
     * RuntimeException and the cast is erased, so checked exceptions pass through without wrapping
     * or being declared. It never returns; the throw at each call site only marks that path as
     * ending.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
