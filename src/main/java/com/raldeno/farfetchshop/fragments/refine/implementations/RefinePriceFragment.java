/*
 * Price refine screen with min and max inputs instead of a list. Typed values are applied when the
 * IME Done action fires, or when an input loses focus while either input has text. The data source
 * validates the pair, then searches and applies the range while the loading indicator shows.
 * Inputs are prefilled from the data source's selection or from the first available value, and the
 * upper bound is written only when it is positive. The clear button is also enabled while either
 * input has text, and Show results is blocked with a snackbar while the data source reports an
 * invalid range.
 */
package com.raldeno.farfetchshop.fragments.refine.implementations;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.raldeno.branding.FFbPriceInput;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.refine.RefinePricePresenter;
import com.raldeno.farfetchshop.fragments.refine.RefineFilterFragment;
import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.branding.utils.TextWatcherAdapter;
import com.raldeno.toolkit.rx.RxResult;

import java.util.List;
import java.util.Map;

public class RefinePriceFragment extends RefineFilterFragment<RefinePricePresenter> {

    public static final String TAG = RefinePriceFragment.class.getSimpleName();

    /**
     * Both inputs are found in onViewCreated; every listener and helper below assumes they are
     * already set.
     */
    private FFbPriceInput minPriceInput;
    private FFbPriceInput maxPriceInput;

    // Moves the cursor to the end of the focused price input
    private void moveCursorToEnd() {
        // Only the focused input is changed; if neither input has focus, nothing happens.
        if (minPriceInput.hasFocus()) {
            minPriceInput.getPriceInput().setSelection(minPriceInput.getPriceInput().getText().length());
        } else if (maxPriceInput.hasFocus())
            maxPriceInput.getPriceInput().setSelection(maxPriceInput.getPriceInput().getText().length());
    }

    public static Fragment newInstance(FFFilter filter) {
        Fragment fragment = new RefinePriceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("FILTER", filter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The same listener serves both inputs. It always returns true, so every editor action is
        // consumed, not only Done.
        TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dismissNotification();
                showKeyBoard(false);
                // Arguments are passed max first, then min, matching applyPriceRange's parameter
                // order.
                applyPriceRange(maxPriceInput.getPriceInput().getText().toString(), minPriceInput.getPriceInput().getText().toString());
            }
            return true;
        };

        View.OnFocusChangeListener onFocusChangeListener = (View v, boolean hasFocus) -> {
            // Example: min "100" and max "" apply the range because one field has text; with both
            // fields empty, nothing is applied.
            if (!hasFocus && (
                    !maxPriceInput.getPriceInput().getText().toString().isEmpty() ||
                            !minPriceInput.getPriceInput().getText().toString().isEmpty())) {
                dismissNotification();
                applyPriceRange(maxPriceInput.getPriceInput().getText().toString(), minPriceInput.getPriceInput().getText().toString());
            }
        };

        TextWatcher priceTextWatcher = new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                super.onTextChanged(charSequence, start, before, count);

                // Keeps the clear button's enabled state in step with the typed text.
                updateClearButton();
            }
        };

        // One watcher instance is shared by both inputs.
        minPriceInput.getPriceInput().addTextChangedListener(priceTextWatcher);
        maxPriceInput.getPriceInput().addTextChangedListener(priceTextWatcher);

        minPriceInput.setOnFocusChangeListener(onFocusChangeListener);
        maxPriceInput.setOnFocusChangeListener(onFocusChangeListener);

        minPriceInput.getPriceInput().setOnEditorActionListener(editorActionListener);
        maxPriceInput.getPriceInput().setOnEditorActionListener(editorActionListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the focus listeners, so focus changes no longer call applyPriceRange for this
        // view.
        minPriceInput.setOnFocusChangeListener(null);
        maxPriceInput.setOnFocusChangeListener(null);
    }

    @Override
    public void onRefineNewFilters(List<FFFilter> filters) {
        super.onRefineNewFilters(filters);
        if (mDataSource == null)
            return;
        // Only the first selected value is used: its value fills min and its upper bound fills
        // max. For example, value 50 with bound 200 gives "50" and "200", while bound 0 leaves max
        // untouched.
        if (mDataSource.getSelectedFilters() != null && mDataSource.getSelectedFilters().size() > 0) {
            FFFilterValue selectedFilterValue = mDataSource.getSelectedFilters().get(0);
            minPriceInput.getPriceInput().setText(String.valueOf(selectedFilterValue.getValue()));
            int maxPrice = selectedFilterValue.getValueUpperBound();
            if (maxPrice > 0)
                maxPriceInput.getPriceInput().setText(String.valueOf(maxPrice));
        } else {
            // With nothing selected, both fields are emptied and their hints restored.
            minPriceInput.getPriceInput().setText("");
            maxPriceInput.getPriceInput().setText("");
            minPriceInput.setPriceHint(getString(R.string.min));
            maxPriceInput.setPriceHint(getString(R.string.max));
        }
    }

    @Override
    protected void onShowResultsClick() {
        // The range check is delegated to the data source, and the error snackbar is anchored to
        // the Show results button.
        if (mDataSource.isInvalidRange()) {
            showSnackBar(R.string.refine_price_min_max_values_invalid, 1, mShowResultsButton);
        } else
            super.onShowResultsClick();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        minPriceInput = view.findViewById(R.id.refine_price_min);
        maxPriceInput = view.findViewById(R.id.refine_price_max);
        // Needs mDataSource to be available by the time the view is created.
        minPriceInput.setCurrency(mDataSource.getCurrencySymbol());
        maxPriceInput.setCurrency(mDataSource.getCurrencySymbol());
    }

    @Override
    public void setAvailableFilterValues(Map<FFFilterValue, List<FFFilterValue>> availableFilterValuesByCategory) {
        if (availableFilterValuesByCategory != null && availableFilterValuesByCategory.keySet().size() > 0) {
            // Uses the first key in the map's iteration order.
            FFFilterValue filterValue = (FFFilterValue) availableFilterValuesByCategory.keySet().toArray()[0];
            if (filterValue != null) {
                minPriceInput.getPriceInput().setText(String.valueOf(filterValue.getValue()));
                int maxPrice = filterValue.getValueUpperBound();
                if (maxPrice > 0)
                    maxPriceInput.getPriceInput().setText(String.valueOf(maxPrice));
            }
        }
        // Hints are reset whether or not a value was filled in.
        minPriceInput.setPriceHint(getString(R.string.min));
        maxPriceInput.setPriceHint(getString(R.string.max));

        updateClearButton();
        showMainLoading(false);
    }

    @Override
    protected void updateClearButton() {
        super.updateClearButton();

        // This check can only turn the clear button on, never off, so the base class's decision
        // stands when both inputs are empty.
        boolean isEnabledDueToPrices = !minPriceInput.getPriceInput().getText().toString().isEmpty() || !maxPriceInput.getPriceInput().getText().toString().isEmpty();

        if (isEnabledDueToPrices)
            mClearButton.setEnabled(true);
    }


    private void applyPriceRange(String maxValue, String minValue) {
        // An invalid pair stops here with a snackbar, and no search is run.
        if (!mDataSource.checkPriceValues(maxValue, minValue)) {
            showSnackBar(R.string.refine_price_min_max_values_invalid, 1, mShowResultsButton);
            return;
        }
        // startWith emits a loading result first, so the indicator appears before the request
        // answers. addDisposable keeps the subscription with the fragment's others.
        addDisposable(mDataSource
                .searchProductsAndApplyFilter(minValue, maxValue)
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(result -> {
                    // The indicator shows only while the status is LOADING; ERROR or SUCCESS hides
                    // it.
                    showMainLoading(result.status == RxResult.Status.LOADING);

                    if (result.status == RxResult.Status.ERROR) {
                        mDataSource.onError(result.requestError);
                    } else if (result.status == RxResult.Status.SUCCESS) {
                        // After success, the cursor is placed at the end of whichever input has
                        // focus.
                        moveCursorToEnd();
                    }
                }));
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_refine_price;
    }
}
