/*
 * Shows the gender choice screen. A tap on either button sends the gender to the presenter, then
 * CMS loading runs with a loading indicator. When it succeeds with true, StartActivity is told the
 * start flow finished; when it fails or returns false or null, a full-screen error is shown.
 */
package com.raldeno.farfetchshop.fragments.onboarding;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.start.StartActivity;
import com.raldeno.farfetchshop.datasources.splash.SplashGenderPresenter;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.images.ImageUtils;
import com.raldeno.toolkit.rx.RxResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashGenderFragment extends FFParentFragment<SplashGenderPresenter> {

    public static final String TAG = "SplashGenderFragment";

    public static SplashGenderFragment newInstance() {
        return new SplashGenderFragment();
    }

    @Override public int getResourceLayout() {
        return R.layout.splash_select_gender;
    }

    /**
     * Returns false so this screen is not registered on the event bus.
     */
    @Override public boolean registerToEventBus() {
        return false;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView imageViewItems = view.findViewById(R.id.splash_gender_image);
        // Pass the insets through without applying them as padding
        imageViewItems.setOnApplyWindowInsetsListener((v, insets) -> insets);
        imageViewItems.setImageDrawable(ImageUtils.loadBigResources(getResources(), R.drawable.onboarding_gender));

        Button buttonMen = view.findViewById(R.id.splash_gender_shop_men);
        Button buttonWomen = view.findViewById(R.id.splash_gender_shop_women);
        // 1 selects men, 0 selects women
        buttonMen.setOnClickListener(buttonView -> selectGender(1));
        buttonWomen.setOnClickListener(buttonView -> selectGender(0));
    }

    /**
     * subscribeOn runs the presenter's work on the I/O scheduler, and observeOn delivers
     * completion on the main thread so loadCms can touch views. loadCms starts only after
     * onGenderSelected completes.
     */
    public void selectGender(int gender) {
        addDisposable(mDataSource.onGenderSelected(gender)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::loadCms));
    }

    private void loadCms() {
        addDisposable(mDataSource.initCMS()
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(resultBool -> {
                    // The stream starts with LOADING, so the spinner shows until SUCCESS or ERROR
                    // arrives.
                    showMainLoading(resultBool.status == RxResult.Status.LOADING);
                    switch (resultBool.status) {
                        case SUCCESS:
                            // Null data counts as false, so a successful call with no result still
                            // leads to the full-screen error.
                            cmsInitialized(resultBool.data != null ? resultBool.data : false);
                            break;
                        case ERROR:
                            cmsInitialized(false);
                            break;
                    }
                }));
    }

    /**
     * A false result goes to the presenter's full-screen error. Success needs an attached activity
     * callback, which must be a StartActivity for the cast to succeed.
     */
    private void cmsInitialized(boolean isInit) {
        if (!isInit) {
            mDataSource.onFullScreenError(null);
        } else {
            if (mActivityCallback != null) {
                ((StartActivity) mActivityCallback).onStartFinished(isInit);
            }
        }
    }
}
