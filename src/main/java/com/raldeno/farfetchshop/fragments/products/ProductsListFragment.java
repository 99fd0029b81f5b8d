/*
 * Shows a product listing for a search query passed in the arguments, with an optional sale banner
 * on top. When the view is created, the data source fetches a banner for the original query and
 * page name, and a sale banner is converted to the adapter's banner type and shown. Tapping it
 * builds a new search query from that banner and opens another instance of this fragment for it. A
 * successful result for request code 1 reloads the current query.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raldeno.farfetchshop.datasources.ProductsListDataSource;
import com.raldeno.farfetchshop.tracker.TrackParam;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewCollect;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.farfetchshop.utils.models.banners.FFListBanner;
import com.raldeno.farfetchshop.utils.models.banners.SalesListBanner;
import com.raldeno.farfetchshop.views.adapters.ProductsListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;

public class ProductsListFragment extends BaseProductsListFragment<ProductsListDataSource>
    implements ProductsListAdapter.BannerProductListAdapterListener {

    /**
     * The last banner loaded, kept in this package's banner type so a click can build a query from
     * it; set to null after a load error.
     */
    private FFListBanner listBanner;

    public static ProductsListFragment newInstance(String pageName, FFSearchQuery originalQuery) {
        // Delegates with toolbar type -1, the value the other list fragments also pass.
        return newInstance(-1, pageName, originalQuery);
    }

    public static ProductsListFragment newInstance(int toolbarType, String pageName,
        FFSearchQuery originalQuery) {
        ProductsListFragment fragment = new ProductsListFragment();

        Bundle args = new Bundle();
        args.putInt("TOOLBAR_TYPE", toolbarType);
        args.putString("PAGE_NAME", pageName);
        // Without an original query neither query key is written.
        if (originalQuery != null) {
            // Separate objects are stored for the current and the original query.
            FFSearchQuery currentQuery = new FFSearchQuery(originalQuery);
            FFSearchQuery parcelableOriginalQuery = new FFSearchQuery(originalQuery);
            args.putSerializable("CURRENT_QUERY", currentQuery);
            args.putSerializable("ORIGINAL_QUERY", parcelableOriginalQuery);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            dataSource.loadProducts(currentSearchQuery);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The banner request is tied to addDisposable and its result is handled on the main
        // thread.
        addDisposable(dataSource.getListBanner(view.getContext(), getOriginalSearchQuery(), getPageName())
            .compose(this.<FFListBanner>applyTransformationAndBind())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(action1Result -> {
                // Only SUCCESS and ERROR change the banner; any other status leaves the current
                // one in place.
                switch (action1Result.status) {
                    case SUCCESS:
                        mAdapter.setBanner(toAdapterBanner(listBanner = action1Result.data));
                        break;
                    case ERROR:
                        mAdapter.setBanner(toAdapterBanner(listBanner = null));
                        break;
                }
            }));
    }

    /** The adapter shows one banner: the one last loaded. */
    @Override
    public void onItemClickListener(com.raldeno.farfetchshop.models.banners.FFListBanner banner) {
        onBannerClicked(listBanner);
    }

    /** The adapter's copy of a sale banner: its image, title, sub text, gender and frequency. */
    private static com.raldeno.farfetchshop.models.banners.FFListBanner toAdapterBanner(FFListBanner banner) {
        // Passes the id, text, image URL, discount and position; any other banner type, and null,
        // map to null.
        return banner instanceof SalesListBanner ? new com.raldeno.farfetchshop.models.banners.SalesListBanner(banner.getId(),
            banner.getText(), banner.getImageUrl(), ((SalesListBanner) banner).getDiscount(), banner.getPosition()) : null;
    }

    public void onBannerClicked(FFListBanner banner) {
        // Nothing opens without a navigator or a banner, and only sale banners lead anywhere.
        if (getNavigator() != null && banner != null) {
            if (banner instanceof SalesListBanner) {
                launchForSalesBanner((SalesListBanner) banner);
            }
        }
    }

    @Override protected ProductsListAdapter createAdapter() {
        return new ProductsListAdapter(getContext(), mGlideRequest, this, this);
    }

    @ListingViewCollect("entryType")
    private void launchForSalesBanner(@TrackParam(name = "entryType") SalesListBanner salesBanner) {
        // A null query means the banner yields no listing, so no fragment is opened.
        FFSearchQuery searchQuery = dataSource.buildSearchQuery(salesBanner);
        if (searchQuery != null) {
            // The new listing is titled with the banner's subtitle upper-cased in the default
            // locale and shown under the ProductsListFragment tag.
            getNavigator().showFragment(ProductsListFragment.newInstance(
                salesBanner.getSubtitle().toUpperCase(Locale.getDefault()), searchQuery),
                "ProductsListFragment");
        }
    }
}
