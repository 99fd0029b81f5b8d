/*
 * Shows recommended products for an app page, recommendation type and product id taken from the
 * fragment arguments. When a data source exists, onActivityCreated and refreshProducts both turn
 * on the refresh indicator and request recommendations with those three values. A successful
 * result for request code 1 instead reloads products with the current search query.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.datasources.RecommendationsListDataSource;

public class RecommendationsListFragment extends
    BaseProductsListFragment<RecommendationsListDataSource> {

    public static RecommendationsListFragment newInstance(String pageName, Constants.AppPage pAppPage,
        int recommendationsType, int productId) {

        RecommendationsListFragment fragment = new RecommendationsListFragment();

        Bundle args = new Bundle();
        args.putInt("TOOLBAR_TYPE", -1);
        args.putString("PAGE_NAME", pageName);
        args.putSerializable("APP_PAGE", pAppPage);
        args.putInt("RECOMMENDATIONS_TYPE", recommendationsType);
        args.putInt("PRODUCT_ID", productId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code or result does nothing beyond the superclass handling.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            dataSource.loadProducts(currentSearchQuery);
        }
    }

    public void refreshProducts() {
        // No request is made while the data source is absent.
        if(dataSource != null) {
            setRefreshing(true);
            dataSource.loadRecommendations(getAppPage(), getRecommendationsType(), getProductId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131427420, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (dataSource != null) {
            setRefreshing(true);
            dataSource.loadRecommendations(getAppPage(), getRecommendationsType(), getProductId());
        }
    }

    private Constants.AppPage getAppPage() {
        // Returns null when the arguments hold no app page.
        return (Constants.AppPage) getArguments().getSerializable("APP_PAGE");
    }

    private int getProductId() {
        // A missing PRODUCT_ID reads as 0, the Bundle default.
        return getArguments().getInt("PRODUCT_ID");
    }

    private int getRecommendationsType() {
        // Likewise 0 when RECOMMENDATIONS_TYPE is absent.
        return getArguments().getInt("RECOMMENDATIONS_TYPE");
    }
}
