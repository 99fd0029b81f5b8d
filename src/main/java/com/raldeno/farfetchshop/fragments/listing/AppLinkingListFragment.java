/*
 * Shows a product listing opened from an app link. newInstance stores the link model in the
 * arguments, and onViewCreated hands it to the presenter with setInfo. onActivityCreated
 * subscribes to the presenter's page title for the same model: a title goes to the toolbar and the
 * designer name, and an error becomes a full-screen error. The model is always read back from the
 * arguments, so the fragment must be built through newInstance.
 */
package com.raldeno.farfetchshop.fragments.listing;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.raldeno.farfetchshop.datasources.applinking.AppLinkingListPresenter;
import com.raldeno.farfetchshop.models.deeplink.FFAppLinkingModel;
import com.raldeno.toolkit.rx.RxResult;

public class AppLinkingListFragment extends BaseProductsListFragment<AppLinkingListPresenter> {
    public static final String TAG = "AppLinkingListFragment";

    private FFAppLinkingModel getAppLinkingModel() {
        return (FFAppLinkingModel) getArguments().getSerializable("app_linking_model");
    }

    public static AppLinkingListFragment newInstance(FFAppLinkingModel appLinkingModel) {
        AppLinkingListFragment fragment = new AppLinkingListFragment();
        Bundle args = new Bundle();
        // -1 is the same navigation type that the ProductsListFragment factories use when the
        // caller gives none.
        args.putInt("TOOLBAR_NAV_TYPE", -1);
        args.putSerializable("app_linking_model", appLinkingModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addDisposable(mDataSource.getPageTitle(getAppLinkingModel())
                                     .compose(this.applyTransformationAndBind())
                                     .subscribe(anObject -> {
                                         // Only ERROR and SUCCESS are handled, so any other status
                                         // passes through the switch and does nothing.
                                         switch (anObject.status) {
                                             case ERROR:
                                                 mDataSource.onFullScreenError(anObject.requestError);
                                                 break;
                                             case SUCCESS:
                                                 // The toolbar may be absent, but the title still
                                                 // reaches updateDesignerName.
                                                 if (mFFbToolbar != null) {
                                                     mFFbToolbar.setTitle(anObject.data);
                                                 }
                                                 updateDesignerName(anObject.data);
                                         }

                                     }));
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mDataSource != null) {
            mDataSource.setInfo(getAppLinkingModel());
        }
    }

}
