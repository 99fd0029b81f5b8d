/*
 * A bottom sheet that shows a titled list of strings, marks an optional preselected row and
 * returns the tapped position. newInstance packs the requester code, title, items and selection
 * into the arguments. The private getters read them back, falling back to null or -1 when no
 * arguments exist. A row tap builds a result bundle with the requester and position and closes the
 * sheet through dismiss(Bundle); the close button calls dismiss() with no bundle.
 */
package com.raldeno.farfetchshop.fragments.sheets;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raldeno.core.fragments.FFBottomSheetFragment;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.views.adapters.BottomSheetSimpleListAdapter;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BottomSheetSimpleListFragment extends FFBottomSheetFragment<BaseDataSource> implements FFBaseRecyclerAdapter.OnRecyclerItemClickListener {

    public static final String TAG = BottomSheetSimpleListFragment.class.getSimpleName();
    public static final String RESULT = "result";
    public static final String ITEM_SELECTED = "ITEM_SELECTED";
    public static final String REQUESTER = "REQUESTER";
    /**
     * These requester codes are echoed back in the result bundle under both RESULT and REQUESTER.
     */
    public static final int RESULT_COUNTRY = 0;
    public static final int RESULT_STATE = 1;
    public static final int RESULT_CITY = 2;
    public static final int RESULT_BAG_QUANTITY = 3;

    public BottomSheetSimpleListFragment() {
    }

    /**
     * This is an unchecked cast, relying on newInstance having stored an ArrayList; it returns
     * null when no arguments are set.
     */
    private List<String> getElements() {
        Bundle bundle = getArguments();
        if (bundle != null)
            return (List<String>) bundle.getSerializable("ELEMENTS");
        else
            return null;
    }

    private int getSelectedItem() {
        Bundle bundle = getArguments();
        if (bundle != null)
            return bundle.getInt(ITEM_SELECTED, -1);
        else
            return -1;
    }

    private int getRequester() {
        Bundle bundle = getArguments();
        if (bundle != null)
            return bundle.getInt(REQUESTER, -1);
        else
            return -1;
    }

    private String getTitle() {
        Bundle bundle = getArguments();
        if (bundle != null)
            return bundle.getString("TITLE", null);
        else
            return null;
    }

    /**
     * A selectedItem of -1 means no preselected row. items must not be null, because a
     * non-ArrayList value, null included, goes to new ArrayList<>(items), which throws. An
     * ArrayList is stored as is, since the Bundle needs a Serializable.
     */
    public static BottomSheetSimpleListFragment newInstance(int requester, String title, List<String> items, int selectedItem) {
        BottomSheetSimpleListFragment fragment = new BottomSheetSimpleListFragment();
        Bundle args = new Bundle();
        args.putInt(REQUESTER, requester);
        args.putString("TITLE", title);

        if (items instanceof ArrayList) {
            args.putSerializable("ELEMENTS", (ArrayList<String>) items);
        } else {
            args.putSerializable("ELEMENTS", new ArrayList<>(items));
        }

        args.putInt(ITEM_SELECTED, selectedItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ffb_bottom_sheet_simple_list, container, false);
    }

    @Override
    public void onRecyclerItemClick(int position, RecyclerView.ViewHolder viewHolder) {
        Bundle result = new Bundle();
        // RESULT and REQUESTER both carry the requester code, while ITEM_SELECTED holds the
        // adapter position of the tapped row.
        result.putInt(RESULT, getRequester());
        result.putInt(ITEM_SELECTED, position);
        result.putInt(REQUESTER, getRequester());
        dismiss(result);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView mRecyclerView = view.findViewById(R.id.ffb_bottom_sheet_simple_items_list);
        // If the list view is missing, the list setup is skipped but the title and close button
        // are still bound below.
        if (mRecyclerView != null) {

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            BottomSheetSimpleListAdapter adapter = new BottomSheetSimpleListAdapter();
            mRecyclerView.setAdapter(adapter);
            // Items are added after the adapter is attached, hence the explicit
            // notifyDataSetChanged.
            adapter.addAll(getElements());
            adapter.notifyDataSetChanged();
            adapter.setRecyclerItemClickListener(this);

            int selectedItem = getSelectedItem();
            // A value of -1 comes either from newInstance or from the getter's fallback when no
            // arguments exist.
            if (selectedItem != -1)
                adapter.setSelectedItem(selectedItem);
        }

        TextView mTitleTextView = view.findViewById(R.id.ffb_bottom_sheet_simple_title_text_view);
        mTitleTextView.setText(getTitle());

        ImageButton mCloseImageButton = view.findViewById(R.id.ffb_bottom_sheet_simple_close_image_button);
        // This calls dismiss() without a bundle, unlike a row tap, which passes its result.
        mCloseImageButton.setOnClickListener(view1 -> dismiss());
    }
}
