/*
 * Shows a titled single-choice list of strings in a bottom sheet and returns the tapped position
 * through dismiss. newInstance packs the requester code, title, items and preselected position
 * into the arguments. provideView reads them back to build the list, and onRecyclerItemClick turns
 * a tap into a result bundle. The requester code passes from newInstance to the result unchanged,
 * so a caller using several pickers can tell which one answered.
 */
package com.raldeno.farfetchshop.features.bottomsheets;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldeno.branding.R;
import com.raldeno.branding.ds.modals.DSBottomSheetFragment;
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout;
import com.raldeno.farfetchshop.views.adapters.BottomSheetSimpleListAdapter;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetSimpleListFragment extends DSBottomSheetFragment implements FFBaseRecyclerAdapter.OnRecyclerItemClickListener {

	/**
	 * Requester codes a caller can pass to newInstance; the fragment never interprets them, it
	 * only echoes the chosen one back under RESULT and REQUESTER.
	 */
	public static final int RESULT_COUNTRY = 0;
	public static final int RESULT_STATE = 1;
	public static final int RESULT_CITY = 2;
	public static final int RESULT_BAG_QUANTITY = 3;
	public static final String RESULT = "result";
	public static final String TAG = BottomSheetSimpleListFragment.class.getSimpleName();
	public static final String ITEM_SELECTED = "ITEM_SELECTED";
	public static final String REQUESTER = "REQUESTER";


	public static BottomSheetSimpleListFragment newInstance(int requester, String title, List<String> itemsArray, int itemSelected) {
		BottomSheetSimpleListFragment bottomSheetSimpleListFragment = new BottomSheetSimpleListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(REQUESTER, requester);
		bundle.putString("TITLE", title);
		// putSerializable needs a Serializable value, so an ArrayList is stored as it is and any
		// other List is first copied into a new ArrayList.
		if (itemsArray instanceof ArrayList) {
			bundle.putSerializable("ELEMENTS", (ArrayList) itemsArray);
		} else {
			bundle.putSerializable("ELEMENTS", new ArrayList<>(itemsArray));
		}

		// An itemSelected of -1 means no preselected row; provideView skips the selection in that
		// case.
		bundle.putInt(ITEM_SELECTED, itemSelected);
		bottomSheetSimpleListFragment.setArguments(bundle);
		return bottomSheetSimpleListFragment;
	}

	@Override
	public int getTheme() {
		return R.style.BottomSheetWithoutOverlayingBottomNav;
	}

	@Override
	public void onRecyclerItemClick(int itemSelected, RecyclerView.ViewHolder holder) {
		Bundle bundle = new Bundle();
		// The requester is written under both RESULT and REQUESTER, with -1 when the fragment has
		// no arguments; itemSelected is the adapter position of the tapped row.
		bundle.putInt(RESULT, getArguments() != null ? getArguments().getInt(REQUESTER, -1) : -1);
		bundle.putInt(ITEM_SELECTED, itemSelected);
		bundle.putInt(REQUESTER, getArguments() != null ? getArguments().getInt(REQUESTER, -1) : -1);
		dismiss(bundle);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@NonNull
	@Override
	public View provideView(@Nullable Bundle savedInstanceState) {
		View view = View.inflate(requireContext(), R.layout.ds_bottom_sheet_simple_list, null);
		RecyclerView recyclerView = view.findViewById(R.id.ds_bottom_sheet_simple_items_list);
		if (recyclerView != null) {
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			BottomSheetSimpleListAdapter adapter = new BottomSheetSimpleListAdapter();
			recyclerView.setAdapter(adapter);
			// With no arguments the adapter receives null instead of a list; the items are added
			// before the click listener and the selection are set.
			adapter.addAll(getArguments() != null ? (List<String>) getArguments().getSerializable("ELEMENTS") : null);
			adapter.notifyDataSetChanged();
			adapter.setRecyclerItemClickListener(this);
			int itemSelected = getArguments() != null ? getArguments().getInt(ITEM_SELECTED, -1) : -1;
			// -1 comes either from a missing argument or from an explicit -1 passed to
			// newInstance, and in both cases no row is marked selected.
			if (itemSelected != -1) {
				adapter.setSelectedItem(itemSelected);
			}
		}
		TextView textView = view.findViewById(R.id.ds_bottom_sheet_simple_title_text_view);
		textView.setText(getArguments() != null ? getArguments().getString("TITLE", null) : null);

		final FFbBottomSheetLayout rootLayout = view.findViewById(R.id.simple_bottom_sheet_root_layout);
		// Only the layout's close button reports to this listener.
		rootLayout.setActionListener(() -> dismiss());
		return view;
	}
}
