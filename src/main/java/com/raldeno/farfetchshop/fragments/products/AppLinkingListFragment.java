/*
 * Shows a product list for an AppLinkingModel passed in the fragment arguments. Once the activity
 * exists, the data source loads the linked page for that model and gender and reports the page
 * title back through onAppLinkReceived. A successful result for request code 1 reloads the
 * products with the current search query.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldeno.farfetchshop.datasources.AppLinkingListDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.AppLinkingListCallback;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.toolkit.applinking.AppLinkingModel;

public class AppLinkingListFragment extends BaseProductsListFragment<AppLinkingListDataSource> implements AppLinkingListCallback {

    /**
     * newInstance is the only place these arguments are written. getAppLinkingModel and getGender
     * read them back under the same keys.
     */
    public static AppLinkingListFragment newInstance(AppLinkingModel pAppLinkingModel, int gender) {

        AppLinkingListFragment fragment = new AppLinkingListFragment();

        Bundle args = new Bundle();
        args.putInt("TOOLBAR_TYPE", -1);
        args.putSerializable("app_linking_model", pAppLinkingModel);
        args.putInt("gender", gender);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK triggers a reload; any other result is left to the
        // superclass.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            dataSource.loadProducts(currentSearchQuery);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Nothing loads while no data source exists; the refresh indicator is turned on before the
        // page request starts.
        if (dataSource != null) {
            setRefreshing(true);
            dataSource.loadAppLinkingPage(getAppLinkingModel(), getGender());
        }
    }

    @Override
    public void onAppLinkReceived(String title) {
        // The title is dropped when there is no toolbar.
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public AppLinkingModel getAppLinkingModel() {
        return (AppLinkingModel) getArguments().getSerializable("app_linking_model");
    }

    public int getGender() {
        // When the arguments hold no gender, the current setting from SettingsManager is used.
        return getArguments().getInt("gender", SettingsManager.getInstance().getGender());
    }
}
