/*
 * Shows a single-list refine screen on the content_refine_single_filter layout. It reads its
 * FilterUIModel through Refine90MDFragmentArgs and, once the superclass has built the view, titles
 * the toolbar with delivery90m_dialog_title.
 */
package com.raldeno.farfetchshop.features.refine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel;

public class Refine90MDFragment extends RefineSingleListFragment<RefineSingleFilterPresenter> {

	@Override
	public int getResourceLayout() {
		return R.layout.content_refine_single_filter;
	}

	@Override
	public FilterUIModel getFilterArgument() {
		// requireArguments throws if the fragment has no arguments, and fromBundle throws when
		// "filter" is absent or null, so this screen only opens with a filter.
		return Refine90MDFragmentArgs.fromBundle(requireArguments()).getFilter();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mFFbToolbar.setTitle(view.getContext().getString(R.string.delivery90m_dialog_title));
	}
}
