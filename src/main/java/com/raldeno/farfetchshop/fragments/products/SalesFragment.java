/*
 * Shows a sale landing screen for one gender: a grid of sale categories with a header holding a
 * banner and two shop buttons, and a footer whose two buttons open the same screen for other
 * genders. The lifecycle callbacks and click handlers do not act directly. Each builds an AspectJ
 * JoinPoint from a static part made in the static initializer and hands a closure to a
 * SalesViewAspect advice method. The real work runs in a static action method only when that
 * advice runs the closure. The page type mAppPage, fixed in onCreate, drives titles, footer labels
 * and search queries. The category adapter is made during view setup and filled in
 * onActivityCreated.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raldeno.contentapi.models.salesLanding.Image;
import com.raldeno.contentapi.models.salesLanding.SaleInfo;
import com.raldeno.contentapi.models.salesLanding.SaleModule;
import com.raldeno.core.tracking.TrackField;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.ui.animations.AnimationUtils;
import com.raldeno.farfetchshop.datasources.SalesPresenter;
import com.raldeno.farfetchshop.datasources.callbacks.SalesCallback;
import com.raldeno.farfetchshop.features.explore.designers.ExploreDesignersFragment;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.SaleCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.tracker.views.sales.SalesViewAspect;
import com.raldeno.farfetchshop.tracker.views.sales.SalesViewCollect;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.adapters.SalesCategoriesAdapter;
import com.raldeno.farfetchshop.views.ff.FFSalesBanner;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.ui.FFGridListItemDecoration;

import java.io.Serializable;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Receives sale banner data through saleInfoLoaded and category row taps through
 * onRecyclerItemClick.
 */
public class SalesFragment extends FFParentFragment<SalesPresenter> implements SalesCallback,
        FFBaseRecyclerAdapter.OnRecyclerItemClickListener {
    /**
     * Tag used when the footer buttons add another SalesFragment.
     */
    public static final String TAG = "SalesFragment";

    /**
     * Built once by initJoinPoints from the static block. Each describes one advised method and is
     * combined with the fragment and call arguments in Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart viewCreatedPart;
    private static JoinPoint.StaticPart resumePart;
    private static JoinPoint.StaticPart stopPart;
    private static JoinPoint.StaticPart destroyViewPart;
    private static JoinPoint.StaticPart hiddenChangedPart;
    private static JoinPoint.StaticPart shopDesignerPart;
    private static JoinPoint.StaticPart shopAllPart;
    private static JoinPoint.StaticPart openPlpPart;

    /**
     * Set in onCreate and read by the toolbar title, footer labels and search queries; these call
     * equals on it, so it must be non-null by then.
     */
    @TrackField("type")
    Constants.AppPage mAppPage;

    /**
     * Assigned in setUpContentViewsAction from the inflated header; saleInfoLoaded and its Glide
     * listener write to it.
     */
    private FFSalesBanner topBanner = null;

    private Button topNavButton = null; // holds either men or women links
    private Button bottomNavButton = null; // holds either kids or men links

    public SalesFragment() {
    }

    /**
     * Leaves APP_PAGE and SHOP_CATEGORY unset, so onCreate asks the data source for a page type
     * with a null category.
     */
    public static SalesFragment newInstance(int gender) {
        Bundle bundle = new Bundle();
        bundle.putInt("GENDER", gender);

        SalesFragment frag = new SalesFragment();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * An APP_PAGE given here takes precedence in onCreate over any page type derived from a shop
     * category.
     */
    public static SalesFragment newInstance(int gender, Constants.AppPage appPage) {
        SalesFragment frag = new SalesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("GENDER", gender);
        bundle.putSerializable("APP_PAGE", appPage);

        frag.setArguments(bundle);
        return frag;
    }

    /** An explicit page as above, shown under the given toolbar title. */
    public static SalesFragment newInstance(int gender, String title, Constants.AppPage appPage) {
        // Reuses the two-argument factory, which has already set the arguments bundle, so
        // getArguments is non-null here.
        SalesFragment frag = newInstance(gender, appPage);
        frag.getArguments().putString("TITLE", title);
        return frag;
    }

    /**
     * A null category is left out of the bundle, so getShopCategoryArgument returns null for it.
     */
    public static SalesFragment newInstance(int gender, ShopMenuCategory shopCategory) {
        SalesFragment frag = new SalesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("GENDER", gender);
        if (shopCategory != null) {
            bundle.putSerializable("SHOP_CATEGORY", shopCategory);
        }

        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Falls back to 0 when GENDER is absent; assumes the arguments bundle exists, as every
     * newInstance sets one.
     */
    private int getGenderArgument() {
        return getArguments().getInt("GENDER", 0);
    }

    /**
     * Returns null when no category was stored, which onCreate and the footer navigation pass on
     * as is.
     */
    private ShopMenuCategory getShopCategoryArgument() {
        Serializable argument = getArguments().getSerializable("SHOP_CATEGORY");
        if (argument != null) {
            return (ShopMenuCategory) argument;
        }

        return null;
    }

    private String getToolbarTitle() {
        // A non-empty TITLE argument wins. Otherwise the title follows mAppPage, and any page
        // other than the sale and sale-preview pages gets the VIP private sale title.
        String toolbarTitle = getArguments() != null ? getArguments().getString("TITLE") : null;
        if (!TextUtils.isEmpty(toolbarTitle)) {
            return toolbarTitle;
        }

        if(mAppPage .equals(Constants.AppPage.SALE_LANDING_PAGE)) {
            toolbarTitle = getString(R.string.toolbar_title_sale);
        } else if(mAppPage .equals(Constants.AppPage.PRIVATE_SALE_LANDING_PAGE)) {
            toolbarTitle = getString(R.string.toolbar_title_sale_preview);
        } else {
            toolbarTitle = getString(R.string.toolbar_title_vip_private_sale);
        }
        return toolbarTitle;
    }

    /**
     * Uses only the first sale module, and only if it has at least one image and its small image
     * has a non-empty URL. Otherwise bannerUrl stays null and is still passed to setBannerImage.
     */
    @Override
    public void saleInfoLoaded(SaleInfo saleInfo) {
        // topBanner is assigned during view setup; a callback arriving earlier is logged here.
        if (topBanner == null) {
            AppLogger.getInstance().log(LogLevel.WARN, SalesFragment.class, "Top Sale Banner null! Warning!");
        }
        String bannerUrl = null;

        // Example: a SaleInfo with an empty module list, or whose first module has no images,
        // fails these checks, and the banner request goes out with a null URL.
        if ((saleInfo != null) && (saleInfo.getModules() != null) && (saleInfo.getModules().size() >= 1)) {
            SaleModule saleModule = saleInfo.getModules().get(0);
            if ((saleModule != null)
                    && (saleModule.getImages() != null)
                    && (saleModule.getImages().size() >= 1)) {
                final Image bannerImage = saleModule.imageOf(Image.Size.SMALL);
                if (bannerImage != null
                        && !TextUtils.isEmpty(bannerImage.getUrl())) {
                    bannerUrl = bannerImage.getUrl();
                }
            }
        }

        // The listener decides visibility: a failed load hides the banner, and a ready image shows
        // it with an expand-and-fade animation to the sale banner height.
        topBanner.setBannerImage(mGlideRequest, bannerUrl, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (topBanner != null) {
                    if (mGlideRequest != null) {
                        topBanner.setVisibility(View.GONE);
                    }
                }
                // Returning true tells Glide the failure is handled, so the target's own failure
                // handling is skipped.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                topBanner.setVisibility(View.VISIBLE);
                AnimationUtils
                        .expandAndFadeIn(topBanner, (int) getResources().getDimension(R.dimen.sale_page_top_banner_height))
                        .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                        .start();
                // Returning false lets Glide still place the drawable into the banner's target.
                return false;
            }
        });
    }

    /**
     * Boxes hidden for both the join point and the closure; the parent's onHiddenChanged runs only
     * if onHiddenChangeAdvice runs AjcClosure11.
     */
    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        try {
            JoinPoint jp = Factory.makeJP(hiddenChangedPart, this, this, Conversions.booleanObject(hidden));
            SalesViewAspect aspect = SalesViewAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(hidden), jp};
            aspect.onHiddenChangeAdvice(new SalesFragment$AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice, checked ones included, leaves this method unchanged
            // through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * View setup passes through two advices in turn. onCreateViewAdvice gets AjcClosure3, whose
     * collectViewCreated hands AjcClosure1 to salesViewCollectEventAdvice, and only that inner
     * closure runs setUpContentViewsAction.
     */
    @SalesViewCollect("type")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint jp = Factory.makeJP(viewCreatedPart, this, this, view, savedInstanceState);
            SalesViewAspect aspect = SalesViewAspect.aspectOf();
            Object[] args = {this, view, savedInstanceState, jp};
            aspect.onCreateViewAdvice(new SalesFragment$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so categoriesAdapter exists here whenever the grid was found.
        // The categories for this gender and page are appended and the grid redrawn; a null list
        // adds nothing.
        List<SaleCategory> mSalesCategories = mDataSource.getSalesCategories(getGenderArgument(), mAppPage);

        if (categoriesAdapter != null) {
            if (mSalesCategories != null) {
                categoriesAdapter.addAll(mSalesCategories);
                categoriesAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fixes mAppPage before the view is built. An APP_PAGE argument is used as is; otherwise the
     * data source maps the shop category, possibly null, to a page type.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable appPage = getArguments().getSerializable("APP_PAGE");
        if(appPage != null) {
            this.mAppPage = (Constants.AppPage)appPage;
        }

        if(this.mAppPage == null) {
            this.mAppPage = mDataSource.getSalesAppPage(getShopCategoryArgument());
        }
    }

    /**
     * The parent's onResume is reached through AjcClosure5 and resumeAction only if onResumeAdvice
     * runs the closure.
     */
    @Override
    public void onResume() {
        try {
            JoinPoint jp = Factory.makeJP(resumePart, this, this);
            SalesViewAspect aspect = SalesViewAspect.aspectOf();
            Object[] args = {this, jp};
            aspect.onResumeAdvice(new SalesFragment$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Only resumeAction calls this. It lets the static action reach super.onResume, which a static
     * method cannot call directly.
     */
    private  void onResumeAction() {
        super.onResume();
    }

    /**
     * The parent's onStop is reached through AjcClosure7 and stopAction only if onStopAdvice runs
     * the closure.
     */
    @Override
    public void onStop(){
        try {
            JoinPoint jp = Factory.makeJP(stopPart, this, this);
            SalesViewAspect aspect = SalesViewAspect.aspectOf();
            Object[] args = {this, jp};
            aspect.onStopAdvice(new SalesFragment$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Lets the static stopAction reach super.onStop.
     */
    private  void onStopAction() {
        super.onStop();
    }

    /**
     * The parent's onDestroyView is reached through AjcClosure9 and destroyViewAction only if
     * onDestroyViewAdvice runs the closure.
     */
    @Override
    public void onDestroyView() {
        try {
            JoinPoint jp = Factory.makeJP(destroyViewPart, this, this);
            SalesViewAspect aspect = SalesViewAspect.aspectOf();
            Object[] args = {this, jp};
            aspect.onDestroyViewAdvice(new SalesFragment$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Lets the static destroyViewAction reach super.onDestroyView.
     */
    private void onDestroyViewAction() {
        super.onDestroyView();
    }

    /**
     * Lets setUpContentViewsAction run the parent's onViewCreated before its own setup.
     */
    private void onViewCreatedAction(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Lets the static hiddenChangedAction reach super.onHiddenChanged.
     */
    private void onHiddenChangedAction(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Created in setUpContentViewsAction, and only when the grid view is found. It is null before
     * that, which onActivityCreated and onRecyclerItemClick check. The grid's span lookup reads it
     * through the fragment.
     */
    SalesCategoriesAdapter categoriesAdapter;

    @Override
    public int getResourceLayout() {
        return R.layout.content_sales_categories;
    }

    /**
     * Reached from the header's shop-all button; the products list opens only if
     * salesViewCollectEventAdvice runs AjcClosure15.
     */
    @SalesViewCollect("Shop All")
    private void onShopAllClick() {
        try {
            JoinPoint jp = Factory.makeJP(shopAllPart, this, this);
            SalesViewAspect aspect = SalesViewAspect.aspectOf();
            Object[] args = {this, jp};
            aspect.salesViewCollectEventAdvice(new SalesFragment$AjcClosure15(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Reached from the header's shop-by-designer button; the designers screen opens only if
     * salesViewCollectEventAdvice runs AjcClosure13.
     */
    @SalesViewCollect("Shop by Designer")
    private void onShopDesignerClick() {
        try {
            JoinPoint jp = Factory.makeJP(shopDesignerPart, this, this);
            SalesViewAspect aspect = SalesViewAspect.aspectOf();
            Object[] args = {this, jp};
            aspect.salesViewCollectEventAdvice(new SalesFragment$AjcClosure13(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Adds a new SalesFragment for another gender on top. It keeps the shop category but not
     * APP_PAGE, so the new fragment's onCreate derives its page type from that category. Example:
     * on gender 0 the top button adds newInstance(1, category), the target that updateFooterLabels
     * labels with a men string.
     */
    private void onFooterNavClick(int navSelectedId) {
        if (getActivityCallback() == null) {
            return;
        }

        //created a new sales fragment passing the new gender context
        ShopMenuCategory shopCategory = getShopCategoryArgument();

        // A gender outside 0, 1 and 3 matches no case, so the click adds nothing.
        if (navSelectedId == R.id.sales_footer_nav_banner_top) {
            switch(getGenderArgument()) {
                case 0:
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, SalesFragment.newInstance(1, shopCategory), TAG));
                    break;
                case 1:
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, SalesFragment.newInstance(0, shopCategory), TAG));
                    break;
                case 3:
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, SalesFragment.newInstance(0, shopCategory), TAG));
                    break;
            }
        } else if (navSelectedId == R.id.sales_footer_nav_banner_bottom) {
            switch(getGenderArgument()) {
                case 0:
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, SalesFragment.newInstance(3, shopCategory), TAG));
                    break;
                case 1:
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, SalesFragment.newInstance(3, shopCategory), TAG));
                    break;
                case 3:
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, SalesFragment.newInstance(1, shopCategory), TAG));
                    break;
            }
        }
    }

    /**
     * Picks each footer button's text from the gender and page type, matching the targets in
     * onFooterNavClick: gender 0 shows men and kids, 1 shows women and kids, and 3 shows women and
     * men. Example: gender 1 on SALE_LANDING_PAGE puts women_sales above and kids_sales below.
     */
    private void updateFooterLabels() {
        int topNavLabel = -1; // default empty
        int bottomNavLabel = -1; // default empty

        switch(getGenderArgument()) {
            case 0:
                if(mAppPage.equals(Constants.AppPage.PRIVATE_SALE_LANDING_PAGE)) {
                    topNavLabel = R.string.men_sale_preview;
                    bottomNavLabel = R.string.kids_sale_preview;
                } else if(mAppPage.equals(Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE)) {
                    topNavLabel = R.string.men_vip_sales;
                    bottomNavLabel = R.string.kids_vip_sales;
                } else if(mAppPage.equals(Constants.AppPage.SALE_LANDING_PAGE)) {
                    topNavLabel = R.string.men_sales;
                    bottomNavLabel = R.string.kids_sales;
                }
                break;
            case 1:
                if(mAppPage.equals(Constants.AppPage.PRIVATE_SALE_LANDING_PAGE)) {
                    topNavLabel = R.string.women_sale_preview;
                    bottomNavLabel = R.string.kids_sale_preview;
                } else if(mAppPage.equals(Constants.AppPage.SALE_LANDING_PAGE)) {
                    topNavLabel = R.string.women_sales;
                    bottomNavLabel = R.string.kids_sales;
                } else if(mAppPage.equals(Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE)) {
                    topNavLabel = R.string.women_vip_sales;
                    bottomNavLabel = R.string.kids_vip_sales;
                }
                break;
            case 3:
                if(mAppPage.equals(Constants.AppPage.PRIVATE_SALE_LANDING_PAGE)) {
                    topNavLabel = R.string.women_sale_preview;
                    bottomNavLabel = R.string.men_sale_preview;
                } else if(mAppPage.equals(Constants.AppPage.SALE_LANDING_PAGE)) {
                    topNavLabel = R.string.women_sales;
                    bottomNavLabel = R.string.men_sales;
                } else if(mAppPage.equals(Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE)) {
                    topNavLabel = R.string.women_vip_sales;
                    bottomNavLabel = R.string.men_vip_sales;
                }
                break;
        }

        // Needs both footer buttons, which view setup assigns just before calling this.
        topNavButton.setText(topNavLabel);
        bottomNavButton.setText(bottomNavLabel);
    }

    @Override
    public void onRecyclerItemClick(int position, RecyclerView.ViewHolder holder) {
        // Ignores taps on gender 3 or before the adapter exists; otherwise opens the category at
        // that position through the advised openPLPFromSaleCategory.
        if (categoriesAdapter == null || getGenderArgument() == 3) {
            return;
        }
        SaleCategory saleCategory = categoriesAdapter.getItem(position);

        openPLPFromSaleCategory(saleCategory);
    }

    /**
     * Also called by the adapter's own category callback; the listing opens only if
     * salesViewCollectEventAdvice runs AjcClosure17.
     */
    @SalesViewCollect("categoryId")
    private void openPLPFromSaleCategory(SaleCategory saleCategory) {
        try {
            JoinPoint jp = Factory.makeJP(openPlpPart, this, this, saleCategory);
            SalesViewAspect aspect = SalesViewAspect.aspectOf();
            Object[] args = {this, saleCategory, jp};
            aspect.salesViewCollectEventAdvice(new SalesFragment$AjcClosure17(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Returns RuntimeException so callers can write throw rethrow(...) and the compiler sees
        // the path end. T is inferred as an unchecked type at those call sites, and the erased
        // cast lets the original throwable, checked or not, propagate unchanged.
        throw (T) thrown;
    }


    /****  ASPECT PLUMBING CODE POWERED BY AJC  ****/
    static final void collectViewCreated(SalesFragment self, View view, Bundle savedInstanceState, JoinPoint jp) throws Throwable {
        // Runs inside onCreateViewAdvice via AjcClosure3 and wraps the same arguments for a
        // second, collect-event advice. It is declared throws Throwable so advice exceptions pass
        // straight up.
        SalesViewAspect aspect = SalesViewAspect.aspectOf();

        Object[] args = new Object[]{self, view, savedInstanceState, jp};
        aspect.salesViewCollectEventAdvice(new SalesFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Does the real view setup once both advices have run their closures. The parent's
     * onViewCreated comes first, then the header, footer, toolbar title, banner request and
     * category grid. topBanner is assigned before the banner request, so a saleInfoLoaded
     * answering it finds the view.
     */
    static final void setUpContentViewsAction(SalesFragment fragment, View view, @Nullable Bundle savedInstanceState, JoinPoint jp) {
        fragment.onViewCreatedAction(view, savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        ViewGroup parent = (ViewGroup) view;
        // Inflated against the root view for layout parameters but not attached; the adapter shows
        // it as a header row later. Assumes the root view is a ViewGroup.
        View salesHeaderView = inflater.inflate(R.layout.sales_header, parent, false);

        if (salesHeaderView != null) {
            fragment.topBanner = (FFSalesBanner) salesHeaderView.findViewById(R.id.sales_top_banner);
            // Text is cleared and the line hidden, leaving the banner to the image that
            // saleInfoLoaded sets.
            fragment.topBanner.setBannerText("");
            fragment.topBanner.showLine(false);

            Button mShopByDesignerButton = (Button) salesHeaderView.findViewById(R.id.shop_by_designer);
            Button mShopAllButton = (Button) salesHeaderView.findViewById(R.id.shop_all);

            mShopByDesignerButton.setVisibility(View.VISIBLE);
            // Clicks go through the advised handlers, so each passes through SalesViewAspect
            // before any navigation.
            mShopByDesignerButton.setOnClickListener(v -> fragment.onShopDesignerClick());

            mShopAllButton.setVisibility(View.VISIBLE);
            mShopAllButton.setOnClickListener(v -> fragment.onShopAllClick());

        }

        View salesFooterView = inflater.inflate(R.layout.sales_footer, parent, false);

        if (salesFooterView != null) {
            fragment.topNavButton = (Button) salesFooterView.findViewById(R.id.sales_footer_nav_banner_top);
            // Both buttons share one handler, which tells them apart by view ID.
            fragment.topNavButton.setOnClickListener(v -> fragment.onFooterNavClick(v.getId()));

            fragment.bottomNavButton = (Button) salesFooterView.findViewById(R.id.sales_footer_nav_banner_bottom);
            fragment.bottomNavButton.setOnClickListener(v -> fragment.onFooterNavClick(v.getId()));

            // Runs after both buttons are assigned, and needs mAppPage from onCreate.
            fragment.updateFooterLabels();
        }

        if (fragment.mFFbToolbar != null) {
            // getSalesTitle yields a string resource ID; 0 or less means no title, shown as an
            // empty string.
            int salesTitle = fragment.mDataSource.getSalesTitle(fragment.mAppPage);

            if(salesTitle > 0) {
                fragment.mFFbToolbar.setTitle(fragment.getString(salesTitle));
            } else {
                fragment.mFFbToolbar.setTitle("");
            }
        }

        /* Sync the sales' banner */
        fragment.mDataSource.getSalesBanner(fragment.getGenderArgument());

        RecyclerView categoriesGrid = (RecyclerView) view.findViewById(R.id.sales_categories_grid);
        if (categoriesGrid != null) {
            // Grid spacing and column count both come from resources.
            int space = fragment.getResources().getDimensionPixelSize(R.dimen.spacing_M);
            int cellSpanSize = fragment.getResources().getInteger(R.integer.content_products_list_cell_span_size);

            GridLayoutManager layoutManager = new GridLayoutManager(fragment.getActivity(), cellSpanSize);
            // The lookup reads categoriesAdapter through the fragment at layout time. It is
            // assigned below, before setAdapter, so it is set when layout first asks. With a span
            // count of 2, an item of type -1 or -2 fills a row while category cells sit two to a
            // row.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemType = fragment.categoriesAdapter.getItemViewType(position);
                    // the -2 and -1 view types take two columns
                    if (itemType == -2 || itemType == -1) {
                        return 2;
                    }
                    return 1;
                }
            });
            categoriesGrid.setLayoutManager(layoutManager);
            FFGridListItemDecoration decoration = new FFGridListItemDecoration(space);
            decoration.showDivider(false);
            categoriesGrid.addItemDecoration(decoration);
            // The adapter gets a category callback to openPLPFromSaleCategory and the fragment as
            // row click listener, so both routes end in the advised method.
            fragment.categoriesAdapter = new SalesCategoriesAdapter(fragment.getContext(), fragment.mGlideRequest, fragment.getGenderArgument(), category -> fragment.openPLPFromSaleCategory(category));
            fragment.categoriesAdapter.setRecyclerItemClickListener(fragment);

            // Header and footer are added only when inflation gave a view, and before setAdapter.
            if (salesHeaderView != null) {
                fragment.categoriesAdapter.addHeaderView(salesHeaderView);
            }

            if (salesFooterView != null) {
                fragment.categoriesAdapter.addFooterView(salesFooterView);
            }

            categoriesGrid.setAdapter(fragment.categoriesAdapter);
        }
    }

    /**
     * Builds one static part per advised method, each a method-execution described by name,
     * declaring type, parameter types and parameter names. makeJP joins these with the live
     * fragment and arguments at each call.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("SalesFragment.java", SalesFragment.class);
        viewCreatedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated", "com.raldeno.farfetchshop.fragments.products.SalesFragment", "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 122);
        resumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.raldeno.farfetchshop.fragments.products.SalesFragment", "", "", "", "void"), 209);
        stopPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop", "com.raldeno.farfetchshop.fragments.products.SalesFragment", "", "", "", "void"), 215);
        destroyViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView", "com.raldeno.farfetchshop.fragments.products.SalesFragment", "", "", "", "void"), 226);
        hiddenChangedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHiddenChanged", "com.raldeno.farfetchshop.fragments.products.SalesFragment", "boolean", "hidden", "", "void"), 232);
        shopDesignerPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onShopDesignerClick", "com.raldeno.farfetchshop.fragments.products.SalesFragment", "", "", "", "void"), 305);
        shopAllPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onShopAllClick", "com.raldeno.farfetchshop.fragments.products.SalesFragment", "", "", "", "void"), 313);
        openPlpPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "openPLPFromSaleCategory", "com.raldeno.farfetchshop.fragments.products.SalesFragment", "com.raldeno.farfetchshop.models.SaleCategory", "saleCategory", "", "void"), 360);
    }

    /**
     * Runs inside the shop-all advice. When an activity callback is present, it opens a products
     * list for this gender and page type, restricted to the page's sale price types and titled by
     * getToolbarTitle.
     */
    static final void openProductsListAction(
            SalesFragment self,
            JoinPoint thisJoinPoint
    ) {
        if (self.getActivityCallback() != null) {
            FFSearchQuery query = new FFSearchQuery(self.getGenderArgument(), self.mAppPage);
            String pageTitle = self.getToolbarTitle();

            // Prices Type Selector
            query.addFilterValuesList(FilterConstants.Keys.PRICE_TYPE.toString(), PriceUtils.getSearchSalesPriceFiltersForPage(self.mAppPage));

            self.executeFragOperation(new FragOperation(FragOperation.OP.ADD, ProductsListFragment.newInstance(pageTitle, query), "ProductsListFragment"));
        }
    }

    /**
     * Runs inside the designer-click advice and adds ExploreDesignersFragment for this page type
     * and gender.
     */
    static final void openExploreDesignersAction(
            SalesFragment self,
            JoinPoint thisJoinPoint
    ) {
        self.executeFragOperation(new FragOperation(FragOperation.OP.ADD, ExploreDesignersFragment.newInstance(self.mAppPage, self.getGenderArgument()), "ExploreDesignersFragment"));
    }

    static final void openPlpFromCategoryAction(
            SalesFragment self,
            SaleCategory saleCategory,
            JoinPoint thisJoinPoint
    ) {
        // Does nothing for a null category, data source or activity callback.
        if (saleCategory == null || self.mDataSource == null || self.getActivityCallback() == null) {
            return;
        }

        FFSearchQuery searchQuery= self.mDataSource.getSearchQueryForCategory(self.getGenderArgument(), saleCategory, self.mAppPage);

        // The listing title is the toolbar's current title plus the category's name. Example: a
        // toolbar reading Sale and a category string reading Dresses give Sale Dresses.
        String title = self.mFFbToolbar.getTitle().toString();
        if( saleCategory.getNameId() != null) {
            // getNameId holds a string resource entry name, resolved to an ID in the app's package
            // at run time.
            String categoryName = self.getResources().getString( self.getResources().getIdentifier( saleCategory.getNameId(), "string", RaldenoShopApp.getContext().getPackageName()  ));
            title = title + " " + categoryName;
        }

        self.executeFragOperation(new FragOperation(FragOperation.OP.ADD, ProductsListFragment.newInstance(title, searchQuery), "ProductsListFragment"));
    }

    /**
     * This and the three action methods below only forward to the private on-Action helpers, which
     * call the parent's lifecycle methods.
     */
    static final void destroyViewAction(
            SalesFragment self,
            JoinPoint thisJoinPoint
    ) {
        self.onDestroyViewAction();
    }

    static final void stopAction(
            SalesFragment self,
            JoinPoint thisJoinPoint
    ) {
        self.onStopAction();
    }

    static final void resumeAction(
            SalesFragment self,
            JoinPoint thisJoinPoint
    ) {
        self.onResumeAction();
    }

    static final void hiddenChangedAction(
            SalesFragment self,
            boolean hidden,
            JoinPoint thisJoinPoint
    ) {
        self.onHiddenChangedAction(hidden);
    }

    static {
        // Runs when the class is loaded, so the static parts exist before any instance method
        // builds a join point.
        initJoinPoints();
    }

}
