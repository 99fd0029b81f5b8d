/*
 * Shows a general product listing whose adapter can place a banner among the products. Every
 * newInstance overload ends in the four-argument factory, with -1 as the default toolbar
 * navigation type and "n/a" as the default list type. When a search query is given, a new copy of
 * it is stored. onViewCreated asks the presenter for a banner built from the original query and
 * page name, then sets it on the adapter or clears it. Tapping a sales banner opens a new
 * ProductsListFragment for that banner's query through a fragment operation.
 */
package com.raldeno.farfetchshop.fragments.listing;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.datasources.listing.ProductsListPresenter;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.banners.FFListBanner;
import com.raldeno.farfetchshop.models.banners.SalesListBanner;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewCollect;
import com.raldeno.farfetchshop.views.adapters.ProductsListAdapter;
import com.raldeno.toolkit.rx.RxResult;

public class ProductsListFragment extends BaseProductsListFragment<ProductsListPresenter>
        implements ProductsListAdapter.BannerProductListAdapterListener {

    public static final String TAG = "ProductsListFragment";
    
    @Override
    @NonNull
    protected ProductsListAdapter getProductsListAdapter() {
        return new ProductsListAdapter(getContext(), mGlideRequest, this, this);
    }

    public static ProductsListFragment newInstance(String pageName) {
        return newInstance(-1, pageName, null);
    }

    public static ProductsListFragment newInstance(String pageName, FFSearchQuery searchIn) {
        return newInstance(-1, pageName, searchIn);
    }

    public static ProductsListFragment newInstance(String pageName, FFSearchQuery searchIn, String bundleListType) {
        return newInstance(-1, pageName, searchIn, bundleListType);
    }



    public static ProductsListFragment newInstance(int toolbarNavType, String pageName, FFSearchQuery searchIn) {
        return newInstance(toolbarNavType, pageName, searchIn, "n/a");
    }
    public static ProductsListFragment newInstance(int toolbarNavType, String pageName, FFSearchQuery searchIn, String bundleListType) {
        ProductsListFragment fragment = new ProductsListFragment();
        Bundle args = new Bundle();
        args.putInt("TOOLBAR_NAV_TYPE", toolbarNavType);
        args.putString("PAGE_NAME", pageName);
        args.putString("BUNDLE_LIST_TYPE", bundleListType);

        if (searchIn != null) {
            // A new FFSearchQuery built from searchIn is stored under "ORIGINAL_QUERY", not the
            // caller's object. Without a query, the key is absent.
            args.putSerializable("ORIGINAL_QUERY", new FFSearchQuery(searchIn));
        }

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The tracking annotations link the banner parameter to the "entryType" key.
     */
    @ListingViewCollect("entryType")
    private void launchForSalesBanner(@TrackParam("entryType") SalesListBanner banner) {
        FFSearchQuery query = mDataSource.getSaleBannerSearchQuery(banner);
        // Nothing opens when the presenter gives no query for the banner or no activity callback
        // is set.
        if (query != null && mActivityCallback != null) {

            // The new listing is named after the banner's list name and is added under TAG on top
            // of this one, with the default navigation type and list type.
            executeFragOperation(new FragOperation(FragOperation.OP.ADD, newInstance(banner.getListName(), query), ProductsListFragment.TAG));
        }
    }

    @Override
    public void onItemClickListener(FFListBanner banner) {
        // Only SalesListBanner instances react to a tap. Other banner types and null are ignored.
        if (getActivityCallback() != null && banner != null) {
            if (banner instanceof SalesListBanner) {
                launchForSalesBanner((SalesListBanner)banner);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addDisposable(mDataSource.createListBanner(view.getContext(), getOriginalQueryArgument(), getPageNameArgument())
                .compose(this.applyTransformationAndBind())
                .subscribe(result -> {
                    switch (result.status) {
                        case SUCCESS:
                            // On an error the banner is cleared, so the products still show
                            // without one. Other statuses leave the adapter unchanged.
                            mAdapter.setBanner(result.data);
                            break;
                        case ERROR:
                            mAdapter.setBanner(null);
                            break;
                    }
                }));

    }
}
