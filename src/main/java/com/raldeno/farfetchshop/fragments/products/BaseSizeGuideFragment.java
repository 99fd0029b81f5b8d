/*
 * Abstract base for size-guide screens. It calls the subclass's loadSizeGuides once the host
 * activity is created, and again whenever an error is dismissed. Subclasses drive the UI through
 * the shared view fields: they open a bottom-sheet list to pick a category or scale, which routes
 * the choice back to the presenter in mDataSource, and they switch between the scrollable guide
 * and a fallback panel. Showing the fallback looks up its two text views and then fetches contact
 * info, using defaults where the phone number or footer text is empty.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldeno.business.models.contacts.FFContactUsInfo;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.products.sizeguide.BaseSizeGuidePresenter;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.sheets.BottomSheetSimpleListFragment;
import com.raldeno.farfetchshop.views.ff.FFSizeGuideTableView;
import com.raldeno.toolkit.rx.RxResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class BaseSizeGuideFragment<T extends BaseSizeGuidePresenter> extends FFParentFragment<T> {

    protected static final String PRODUCT_CATEGORIES_EXTRA = "PRODUCT_CATEGORIES_EXTRA";

    protected Button mCategoryButton;
    protected TextView mLeftScalePickerLabelView;
    protected Button mLeftScalePickerView;
    protected Button mRightScaleView;
    protected FFSizeGuideTableView mTableView;
    protected ScrollView mSizeGuideView;
    protected View mFallbackView;

    protected TextView mAnnotationTextView;

    /**
     * Package-private and set only in showFallback(true); bindContactInfo writes into them, so
     * they must be assigned before any contact result arrives.
     */
    TextView contactView;
    TextView availabilityView;


    /**
     * Source-only retention means the annotation only constrains, at compile time, the int ids
     * passed to showBottomSheetList.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SELECT_SIZE_GUIDE {
        int CATEGORY = 0;
        int LEFT_SCALE = 1;
        int RIGHT_SCALE = 2;
    }


    private void loadContacts() {

        // The loading result from startWith is emitted before the real one; it lands in the
        // default branch and is ignored.
        addDisposable(mDataSource.loadContacts()
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(ffContactUsInfoRxResult -> {
                    switch (ffContactUsInfoRxResult.status) {
                        case SUCCESS:
                            FFContactUsInfo response = ffContactUsInfoRxResult.data;
                            if (response != null) {
                                bindContactInfo(response);
                            } else {
                                // A success that carries no data is reported as an error with no
                                // request error attached.
                                mDataSource.onError(null);
                            }
                            break;
                        case ERROR:
                            mDataSource.onError(ffContactUsInfoRxResult.requestError);
                            break;
                        default:
                            //LOADING
                            break;
                    }

                }));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadSizeGuides();
    }

    @Override
    public void removeError() {
        super.removeError();

        // Dismissing the error retries the whole size-guide load.
        loadSizeGuides();
    }

    public abstract void loadSizeGuides();

    protected void showBottomSheetList(@SELECT_SIZE_GUIDE int id, List<String> content) {

        // With no fragment manager, the sheet is silently not shown.
        if (getFragmentManager() != null) {
            BottomSheetSimpleListFragment fragment = BottomSheetSimpleListFragment
                    .newInstance(id, getString(R.string.size_guide_for), content, -1);
            fragment.setListener((result) -> {
                // The sheet's "result" value picks which presenter callback receives the selected
                // index. A missing key reads as -1, and any value other than the three constants
                // does nothing.
                switch (result.getInt("result", -1)) {
                    case SELECT_SIZE_GUIDE.CATEGORY:
                        mDataSource.onCategorySelected(result.getInt("ITEM_SELECTED", -1));
                        break;
                    case SELECT_SIZE_GUIDE.LEFT_SCALE:
                        mDataSource.onLeftScaleSelected(result.getInt("ITEM_SELECTED", -1));
                        break;
                    case SELECT_SIZE_GUIDE.RIGHT_SCALE:
                        mDataSource.onRightScaleSelected(result.getInt("ITEM_SELECTED", -1));
                        break;
                }
            });
            fragment.show(getFragmentManager(), BottomSheetSimpleListFragment.TAG);
        }
    }

    protected void showFallback(boolean show) {

        if (show) {
            // The views are looked up before loadContacts so that bindContactInfo has targets;
            // this repeats on every show.
            contactView = mFallbackView.findViewById(R.id.size_guide_fallback_contact);
            availabilityView = mFallbackView.findViewById(R.id.size_guide_fallback_availability);
            loadContacts();
            mSizeGuideView.setVisibility(View.GONE);
            mFallbackView.setVisibility(View.VISIBLE);
        } else {
            mSizeGuideView.setVisibility(View.VISIBLE);
            mFallbackView.setVisibility(View.GONE);
        }
    }

    private void bindContactInfo(FFContactUsInfo contactInfo) {
        String contactString = contactInfo.getPhoneNumber();
        // An empty phone number is replaced with a hard-coded number, and an empty footer with a
        // generic string resource.
        if (contactString.isEmpty())
            contactString = "+44(0)2079460000";
        contactView.setText(contactString);

        String availability = contactInfo.getFooterText();
        if (availability.isEmpty())
            availability = getString(R.string.contact_us_footer_generic);
        availabilityView.setText(availability);
    }
}
