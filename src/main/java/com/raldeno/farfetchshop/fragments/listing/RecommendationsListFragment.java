/*
 * Shows recommended products for a page, product and gender taken from the fragment arguments. The
 * first page loads when the initial search is created, and reloads when request 1 returns
 * RESULT_OK. View creation runs through an AspectJ join point: onViewCreated packs the fragment,
 * view, saved state and join point into a RecommendationsViewCreatedClosure and hands it to
 * ListingViewAspect's advice. When the advice proceeds, the closure calls
 * applyInfoAfterViewCreated, which runs the superclass view setup and then passes page, product,
 * gender and correlation id to the presenter. Tapping a product adds a ProductFragment on top.
 */
package com.raldeno.farfetchshop.fragments.listing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.datasources.listing.RecommendationsListPresenter;
import com.raldeno.farfetchshop.fragments.products.ProductFragment;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewAspect;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.views.ff.FFProductListingPageCell;
import com.raldeno.sdk.models.search.ProductSummary;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RecommendationsListFragment extends BaseProductsListFragment<RecommendationsListPresenter> {

    public static final String TAG = RecommendationsListFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read back by the private getters below, so the two
     * sides must use the same constants.
     */
    protected static final String RECOMMENDATIONS_TYPE = "RECOMMENDATIONS_TYPE";
    protected static final String APP_PAGE = "APP_PAGE";
    protected static final String PRODUCT_ID = "PRODUCT_ID";
    protected static final String GENDER_ID = "GENDER_ID";


    /**
     * Static description of the onViewCreated execution, built once by initJoinPoints in the
     * static initializer and reused for every join point made in onViewCreated.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initJoinPoints();
    }

    /**
     * Puts every input into the arguments bundle. The AppPage enum is stored as a Serializable,
     * which is why getAppPageArgument casts it back. The toolbar type is fixed at -1 for this
     * screen.
     */
    public static RecommendationsListFragment newInstance(String pageTrackerId, Constants.AppPage appPage, int recommendationsType, int productId, int genderId) {

        Bundle bundle = new Bundle();

        bundle.putInt("TOOLBAR_NAV_TYPE", -1);
        bundle.putString("PAGE_NAME", pageTrackerId);
        bundle.putSerializable(RecommendationsListFragment.APP_PAGE, appPage);
        bundle.putInt(RecommendationsListFragment.RECOMMENDATIONS_TYPE, recommendationsType);
        bundle.putInt(RecommendationsListFragment.PRODUCT_ID, productId);
        bundle.putInt(RecommendationsListFragment.GENDER_ID, genderId);

        RecommendationsListFragment recommendationsListFragment = new RecommendationsListFragment();
        recommendationsListFragment.setArguments(bundle);

        return recommendationsListFragment;
    }

    /**
     * The getters read from getArguments() and assume it is non-null, which holds for instances
     * built by newInstance. Bundle.getInt returns 0 for a missing key.
     */
    private Constants.AppPage getAppPageArgument() {
        return (Constants.AppPage) getArguments().getSerializable(APP_PAGE);
    }

    private int getProductId() {
        return getArguments().getInt(PRODUCT_ID);
    }

    private int getGenderArgument() {
        return getArguments().getInt(GENDER_ID);
    }

    @Override
    public int getResourceLayout() {
        return super.getResourceLayout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK reloads the current page. Every result still reaches
        // the superclass first.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mDataSource.loadCurrentPage();
        }
    }

    @Override
    protected void onInitialSearchCreated(FFSearchQuery searchQuery) {
        super.onInitialSearchCreated(searchQuery);

        // Starts loading the current page as soon as the superclass has handled the initial query.
        mDataSource.loadCurrentPage();
    }

    @Override
    public void onItemClickListener(ProductSummary productSummary, FFProductListingPageCell view, int position) {

        // Adds rather than replaces, so this listing stays underneath the product. Passes the
        // cell's product view, the merchant and product ids, and this fragment's gender argument.
        executeFragOperation(new FragOperation(FragOperation.OP.ADD, ProductFragment.newInstance(view.getProductView(), productSummary.getMerchantId(), productSummary.getId(), getGenderArgument()), "ProductFragment"));
    }

    // Runs the view setup through the listing tracking advice.
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        try {
            // The closure's state order {this, view, savedInstanceState, joinPoint} must match the
            // indexes RecommendationsViewCreatedClosure.run reads.
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view, savedInstanceState);
            ListingViewAspect.aspectOf().onCreateViewAdvice(new RecommendationsViewCreatedClosure(new Object[]{this, view, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the advice pass out unchanged through rethrowUnchecked
            // instead of being wrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Reached through the closure when the advice proceeds. The superclass setup runs first, and
     * setInfo is skipped when there is no data source.
     */
    static final void applyInfoAfterViewCreated(RecommendationsListFragment _this, View view, Bundle savedInstanceState, JoinPoint joinPoint) {
        _this.superOnViewCreated(view, savedInstanceState);
        if (_this.mDataSource != null) {
            ((RecommendationsListPresenter) _this.mDataSource).setInfo(_this.getAppPageArgument(), _this.getProductId(), _this.getGenderArgument(), _this.mDataSource.getCorrelationId());
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RecommendationsListFragment.java", RecommendationsListFragment.class);
        // Describes onViewCreated(View, Bundle) returning void on this class, so the advice sees
        // that signature in the join point.
        staticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onViewCreated", "com.raldeno.farfetchshop.fragments.listing.RecommendationsListFragment", "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 62);
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as-is and this
        // method never returns normally.
        throw (T) thrown;
    }

    /**
     * Gives the static applyInfoAfterViewCreated a way to run the superclass onViewCreated,
     * because a static method cannot use super.
     */
    private void superOnViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
