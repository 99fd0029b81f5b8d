/*
 * Shows a list of strings in a bottom sheet and reports which row was tapped. newInstance packs
 * the requester code, title, elements and selected index into the arguments; onViewCreated reads
 * them back into the adapter and title view, and a tap dismisses the sheet with a bundle carrying
 * the requester and the tapped position.
 */
package com.raldeno.checkout.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.checkout.R;
import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.ui.adapters.BottomSheetSimpleListAdapter;
import com.raldeno.core.fragments.FFBottomSheetFragment;
import com.raldeno.core.ui.FFBaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetSimpleListFragment extends FFBottomSheetFragment<BaseCheckoutDataSource> implements FFBaseRecyclerAdapter.OnRecyclerItemClickListener {
    public static final String TAG = "BottomSheetSimpleListFragment";

    public static final String REQUESTER = "REQUESTER";
    public static final String ITEM_SELECTED = "ITEM_SELECTED";

    /**
     * Requester codes travel in the arguments under REQUESTER and are echoed back in the result so
     * the caller knows which list answered.
     */
    public static final int RESULT_COUNTRY = 0;
    public static final int RESULT_STATE = 1;
    public static final int RESULT_CITY = 2;
    public static final int RESULT_INSTALLMENTS = 2;
    public static final int RESULT_BAG_QUANTITY = 3;
    public static final int RESULT_DESIGNERS_SALE_SEASON_PICKER = 4;

    public static BottomSheetSimpleListFragment newInstance(int requester, String title, List<String> elements, int selectedItem) {
        BottomSheetSimpleListFragment bottomList = new BottomSheetSimpleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(REQUESTER, requester);
        bundle.putString("TITLE", title);
        // A Bundle needs a Serializable, so an ArrayList is stored as is and any other List is
        // first copied into a new ArrayList.
        if (elements instanceof ArrayList) {
            bundle.putSerializable("ELEMENTS", (ArrayList<String>) elements);
        } else {
            bundle.putSerializable("ELEMENTS", new ArrayList<String>(elements));
        }
        // An index of -1 means no row is highlighted when the list opens.
        bundle.putInt(ITEM_SELECTED, selectedItem);
        bottomList.setArguments(bundle);
        return bottomList;
    }

    public static final String RESULT = "result";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.checkout_select_address_item, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView mRecyclerView = view.findViewById(R.id.items_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        if (mRecyclerView != null) {
            BottomSheetSimpleListAdapter adapter = new BottomSheetSimpleListAdapter();
            mRecyclerView.setAdapter(adapter);
            // Elements are loaded before the click listener and highlight are set; the highlight
            // is skipped for -1.
            adapter.addAll(getElements());
            adapter.notifyDataSetChanged();
            adapter.setRecyclerItemClickListener(this);
            int itemSelected = getSelectedItem();
            if (itemSelected != -1) {
                adapter.setSelectedItem(itemSelected);
            }
        }

        TextView description = view.findViewById(R.id.select_size_scale_description_text_view);
        description.setText(getTitle());
    }

    @Override
    public void onRecyclerItemClick(int position, RecyclerView.ViewHolder holder) {
        Bundle bundle = new Bundle();
        // The requester goes under both RESULT and REQUESTER, the adapter position under
        // ITEM_SELECTED; tapping the third row of a country list gives RESULT 0, REQUESTER 0,
        // ITEM_SELECTED 2.
        bundle.putInt(RESULT, getRequester());
        bundle.putInt(ITEM_SELECTED, position);
        bundle.putInt(REQUESTER, getRequester());
        dismiss(bundle);
    }

    private String getTitle() {
        // Arguments are assumed present, as newInstance always sets them; a missing title yields
        // null.
        return getArguments().getString("TITLE", null);
    }

    private int getRequester() {
        // Returns -1 when no requester was stored.
        return getArguments().getInt(REQUESTER, -1);
    }

    private int getSelectedItem() {
        return getArguments().getInt(ITEM_SELECTED, -1);
    }

    private List<String> getElements() {
        // Unchecked cast back to the list that newInstance stored as an ArrayList.
        return (List<String>) getArguments().getSerializable("ELEMENTS");
    }
}
