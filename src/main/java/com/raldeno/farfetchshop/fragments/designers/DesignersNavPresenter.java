/*
 * Handles retry for the designers screen: if the base data source does not handle the retry, the
 * fragment reloads its pages, and the click is always reported as handled.
 */
package com.raldeno.farfetchshop.fragments.designers;

import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.datasources.BaseDataSource;

public class DesignersNavPresenter extends
        BaseDataSource<DesignersNavCallback, TrackingFragment> {

    @Override
    public boolean onRetryClicked() {
        if (!super.onRetryClicked()) {
            mUICallback.refreshData();
        }
        return true;
    }

}
