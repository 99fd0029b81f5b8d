/*
 * Shows a single-list refine screen on the content_refine_single_filter layout. It reads its
 * FilterUIModel through RefineSameDayFragmentArgs and, after the superclass builds the view,
 * titles the toolbar with same_day_delivery_label.
 */
package com.raldeno.farfetchshop.features.refine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel;

public class RefineSameDayFragment extends RefineSingleListFragment<RefineSingleFilterPresenter> {


	@Override
	public int getResourceLayout() {
		return R.layout.content_refine_single_filter;
	}

	@Override
	public FilterUIModel getFilterArgument() {
		// requireArguments throws if the fragment has no arguments, and fromBundle throws when
		// "filter" is absent or null, so this screen cannot open without a filter.
		return RefineSameDayFragmentArgs.fromBundle(requireArguments()).getFilter();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mFFbToolbar.setTitle(view.getContext().getString(R.string.same_day_delivery_label));
	}
}
