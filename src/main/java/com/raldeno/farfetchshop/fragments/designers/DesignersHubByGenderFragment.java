/*
 * Shows a designers hub for one gender tab, with popular designers, brands to know, recently
 * viewed brands and brand recommendations, each filled from its own presenter stream.
 * onViewCreated binds the views and starts every stream. Each bind method switches on the RxResult
 * status and only reveals or animates its section on SUCCESS with data. The popular section loads
 * in two stages: the popular search names come first, and the designer products load only after
 * those names succeed. Brand taps add a ProductsListFragment and product taps add a
 * ProductFragment, and the tab position stored in the arguments drives every request.
 */
package com.raldeno.farfetchshop.fragments.designers;

import android.animation.Animator;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.ui.animations.AnimationUtils;
import com.raldeno.farfetchshop.datasources.designers.DesignersHubByGenderPresenter;
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment;
import com.raldeno.farfetchshop.fragments.products.ProductFragment;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.ff.FFBrandCell;
import com.raldeno.farfetchshop.views.ff.FFBrandPopularSearchesCard;
import com.raldeno.farfetchshop.views.ff.FFBrandRecommendationProductCell;
import com.raldeno.farfetchshop.views.ff.FFBrandsRecentlyViewed;
import com.raldeno.farfetchshop.views.ff.FFBrandsRecommendation;
import com.raldeno.farfetchshop.views.ff.FFBrandsToKnow;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.search.FacetValue;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.toolkit.rx.RxResult;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The presenter in mDataSource supplies every stream and builds the search queries. mParent is
 * cast to DesignersNavFragment when present.
 */
public class DesignersHubByGenderFragment  extends FFChildFragment<DesignersHubByGenderPresenter> {

    /**
     * Visible only while the popular designer products are in the LOADING state, as set by
     * bindPopularDesigners.
     */
    private View progressBar;

    /**
     * Section views are assigned in onViewCreated before the stream that fills each one is
     * subscribed, so the bind callbacks use them without null checks.
     */
    private FFBrandPopularSearchesCard popularSearchesCard;
    private FFBrandsToKnow brandsToKnow;
    private FFBrandsRecentlyViewed brandsRecentlyViewed;
    private FFBrandsRecommendation brandRecommendation;


    /**
     * The tab position and origin page go into the arguments, and getTabPosition reads the tab
     * back under the same key. Instances created without these arguments would fail in
     * getTabPosition.
     */
    public static DesignersHubByGenderFragment newInstance(int tabPosition, Constants.AppPage pageFrom) {
        DesignersHubByGenderFragment fragment = new DesignersHubByGenderFragment();
        Bundle args = new Bundle();
        args.putInt("TAB_POSITION", tabPosition);
        args.putSerializable("PAGE_FROM", pageFrom);
        fragment.setArguments(args);
        fragment.setEnterTransition(new Fade());
        return fragment;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_designers_hub, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The subtitle is not kept in a field; the popular-searches lambda captures it.
        TextView subtitle = (TextView) view.findViewById(R.id.az_subtitle);

        view.findViewById(R.id.view_az_designers).setOnClickListener(this::onAtoZViewButtonClick);

        progressBar = view.findViewById(R.id.ff_progress_bar);
        popularSearchesCard = (FFBrandPopularSearchesCard) view.findViewById(R.id.popular_designers_card);

        popularSearchesCard.setCardLabel(R.string.brands_popular_designers_label);

        popularSearchesCard.setOnCardProductClickListener(this::onPopularDesignerClick);

        // This is only the first stage: bindPopularSearches starts the product load after these
        // names succeed.
        addDisposable(mDataSource.getPopularSearches(getTabPosition())
                .compose(applyTransformationAndBind())
                .subscribe(designers -> bindPopularSearches(subtitle, designers)));

        brandsToKnow = (FFBrandsToKnow) view.findViewById(R.id.brands_to_know);

        showBrandsToKnow();

        brandsRecentlyViewed = (FFBrandsRecentlyViewed) view.findViewById(R.id.brands_recently_viewed);

        loadBrandsRecentlyViewed();

        brandRecommendation = (FFBrandsRecommendation) view.findViewById(R.id.home_brand_recommendation);
        // The gender is computed once and captured by the click lambdas, so taps use the same
        // gender the recommendations were fetched with.
        final int gender = mDataSource.getGenderByTab(getTabPosition());
        addDisposable(mDataSource.getBrandRecommendations(gender)
                .compose(applyTransformationAndBind())
                .subscribe(brands -> showBrandRecommendations(gender, brands)));
    }

    private void onAtoZViewButtonClick(View view) {
        onAtoZViewClick(getTabPosition());
    }

    /**
     * Taps that carry no product are ignored.
     */
    private void onPopularDesignerClick(ProductSummary product, FFBrandCell brandCell) {
        if (product != null) {
            onBrandClickListener(getTabPosition(), product);
        }
    }

    /**
     * The subtitle format takes three arguments, so it is filled only when exactly three names
     * arrive; with any other count it keeps its layout text. The designer products still load on
     * every SUCCESS. An ERROR goes to the presenter as a full-screen error, and LOADING does
     * nothing.
     */
    private void bindPopularSearches(TextView subtitle, RxResult<List<String>> designers) throws Exception {
        switch (designers.status) {
            case SUCCESS:
                if (designers.data != null && designers.data.size() == 3) {
                    subtitle.setText(getString(R.string.view_az_designers_subtitle,
                            designers.data.get(0),
                            designers.data.get(1),
                            designers.data.get(2)));
                }
                loadPopularDesigners();
                break;

            case ERROR:
                mDataSource.onFullScreenError(designers.requestError);
                break;

            default:
                break;
        }
    }

    private void showBrandRecommendations(int gender, RxResult<List<com.raldeno.farfetchshop.models.FFBrandRecommendation>> brands) throws Exception {
        switch (brands.status) {
            case SUCCESS:
                // An empty or missing list leaves the section as laid out, with no visibility
                // change or animation.
                if (brands.data != null && !brands.data.isEmpty()) {
                    brandRecommendation.setVisibility(View.VISIBLE);

                    brandRecommendation.setData(
                            brands.data,
                            (brandName, brandId) -> openBrandProducts(gender, brandName, brandId),
                            (productSummary, productView) -> openRecommendedProduct(gender, productSummary, productView));

                    // The view is measured with the parent's width fixed and the height
                    // unconstrained, which gives the height the filled view wants. The expand
                    // animation targets that height.
                    brandRecommendation.measure(
                            View.MeasureSpec.makeMeasureSpec(((View) brandRecommendation.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    Animator animator =
                            AnimationUtils.createExpandAnimator(brandRecommendation, brandRecommendation.getMeasuredHeight());
                    // With a null animator the view is already visible and simply appears without
                    // animating.
                    if (animator != null) {
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.setDuration(800L);
                        animator.start();
                    }
                }
                break;

            case ERROR:
            case LOADING:
            default:
                break;

        }
    }

    /**
     * The brand filter is added to a new query directly, unlike openBrandSearch, which asks the
     * presenter for the query.
     */
    private void openBrandProducts(int gender, String brandName, int brandId) {
        final FFSearchQuery searchQuery = new FFSearchQuery(gender);
        searchQuery.addFilterValue(FilterConstants.Keys.BRANDS.toString(), brandId);
        executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                ProductsListFragment.newInstance(1, brandName, searchQuery),
                "ProductsListFragment"));
    }

    /**
     * The tapped cell's image is handed to the product screen along with the merchant id, product
     * id and gender.
     */
    private void openRecommendedProduct(int gender, ProductSummary clickedProduct, FFBrandRecommendationProductCell productView) {
        if (clickedProduct != null) {
            executeFragOperation(
                    new FragOperation(FragOperation.OP.ADD,
                            ProductFragment.newInstance(productView.getProductImage(),
                                                        clickedProduct.getMerchantId(),
                                                        clickedProduct.getId(),
                                                        gender),
                            "ProductFragment"));
        }
    }

    /**
     * The gender is derived from the tab here as well, so the section matches the other sections.
     */
    public void showBrandsToKnow() {
        int gender = mDataSource.getGenderByTab(getTabPosition());
        addDisposable(mDataSource.getBrandsToKnow(gender)
                .compose(applyTransformationAndBind())
                .subscribe(this::bindBrandsToKnow));
    }

    /**
     * The section is filled and expanded only for a non-empty SUCCESS; LOADING and ERROR leave it
     * untouched.
     */
    private void bindBrandsToKnow(RxResult<List<com.raldeno.farfetchshop.models.BrandToKnow>> brands) throws Exception {
        switch (brands.status) {
            case SUCCESS:
                if (brands.data != null && !brands.data.isEmpty()) {
                    brandsToKnow.setData(brands.data, this::onBrandToKnowClick);
                    AnimationUtils.measureAndExpand(brandsToKnow, getResources());
                }
                break;

            case LOADING:
            case ERROR:
            default:
                break;
        }
    }

    private void onBrandToKnowClick(String brandName, int brandId) {
        openBrandSearch(brandId, brandName, getTabPosition());
    }

    private void loadBrandsRecentlyViewed() {
        int gender = mDataSource.getGenderByTab(getTabPosition());
        // The context and the count 5 are passed along with the gender.
        addDisposable(mDataSource.getBrandsRecentlyViewed(getContext(), gender, 5)
                .compose(applyTransformationAndBind())
                .subscribe(this::bindBrandsRecentlyViewed));
    }

    /**
     * This follows the same rule as bindBrandsToKnow: only a non-empty SUCCESS fills and expands
     * the section.
     */
    private void bindBrandsRecentlyViewed(RxResult<List<com.raldeno.farfetchshop.models.FFBrandRecentlyViewed>> brands) throws Exception {
        switch (brands.status) {
            case SUCCESS:
                if (brands.data != null && !brands.data.isEmpty()) {
                    brandsRecentlyViewed.setData(brands.data, this::onRecentlyViewedClick);
                    AnimationUtils.measureAndExpand(brandsRecentlyViewed, getResources());
                }
                break;

            case LOADING:
            case ERROR:
            default:
                break;
        }
    }

    private void onRecentlyViewedClick(String brandName, int brandId) {
        openBrandSearch(brandId, brandName, getTabPosition());
    }

    /**
     * The value defaults to 0 when the key is absent, but the arguments themselves must exist.
     */
    private int getTabPosition() {
        return getArguments().getInt("TAB_POSITION", 0);
    }

    private void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false, so this fragment opts out of the event bus.
     */
    @Override
    public boolean registerToEventBus() {
        return false;
    }

    /**
     * The tab position is what callers pass under the "gender" tracking parameter. The parent is
     * switched to the list mode only when one is attached.
     */
    @TrackAction("DesignersDirectory")
    private void onAtoZViewClick(@TrackParam("gender") int gender) {
        if (mParent != null) {
            ((DesignersNavFragment) mParent).designersListMode();
        }
    }

    @TrackAction("PopularDesignerListing")
    private void onBrandClickListener(@TrackParam("gender") int gender,
                                      @TrackParam("brandId") ProductSummary product) {
        // The brand id and name come from the product's brand, so a product without a brand cannot
        // be handled here.
        int brandId = product.getBrand().getId();
        String brandName = product.getBrand().getName();
        openBrandSearch(brandId, brandName, gender);
    }

    /**
     * Every caller here passes the tab position as gender, and getGenderByTab maps it to the
     * gender used in the presenter's query.
     */
    private void openBrandSearch(int brandId, String brandName, int gender) {
        final FFSearchQuery searchQuery = mDataSource.getBrandSearchQuery(new FFFilterValue(brandId), mDataSource.getGenderByTab(gender), true);
        executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                ProductsListFragment.newInstance(1, brandName, searchQuery),
                "ProductsListFragment"));
    }

    private void loadPopularDesigners() {
        int tabPosition = getTabPosition();
        // startWith emits LOADING before any result, so the progress bar shows as soon as the load
        // starts.
        addDisposable(mDataSource.loadDesignerProducts(tabPosition)
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(data -> bindPopularDesigners(tabPosition, data)));
    }

    private void bindPopularDesigners(int tabPosition, RxResult<List<ProductSummary>> mainsResult) throws Exception {

        // The progress bar is shown for LOADING and hidden for every other status, including
        // ERROR.
        showProgress(mainsResult.status == RxResult.Status.LOADING);

        switch (mainsResult.status) {
            case SUCCESS:
                if (mainsResult.data != null && !mainsResult.data.isEmpty()) {
                    showPopularDesigners(mainsResult.data);
                }
                break;
            case ERROR:
                // A failure hides the whole popular card and is only logged at debug level, with
                // no error screen.
                popularSearchesCard.setVisibility(View.GONE);
                AppLogger.getInstance().log(LogLevel.DEBUG, "ERROR", "loadPopularDesigners: " + tabPosition);
                break;
            default:
                break;
        }
    }

    /**
     * Products are added with the fragment's Glide request, and the card is made visible only
     * after it has content.
     */
    private void showPopularDesigners(List<ProductSummary> popularDesigners) {
        popularSearchesCard.addProducts(mGlideRequest, popularDesigners);
        popularSearchesCard.setVisibility(View.VISIBLE);
    }
}
