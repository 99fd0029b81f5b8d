/*
 * Shows a vertical list of shop-menu categories for one gender and sends each tap to the matching
 * next screen. The gender, category type and optional parent category travel in the argument
 * bundle. onViewCreated finds the RecyclerView, and onActivityCreated builds the adapter and then,
 * for the CATEGORY type only, starts loadCategories. That call streams results from mDataSource,
 * sorts them and maps them into UI models for the adapter. Taps go through onRecyclerItemClick,
 * which maps the tapped item back to a ShopMenuCategory and pushes one screen onto mParent with an
 * ADD operation.
 */
package com.raldeno.farfetchshop.features.explore.categories;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raldeno.branding.FFbItemDecorator;
import com.raldeno.cms.models.menu.Section;
import com.raldeno.core.fragments.FFChildFragment;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.fragments.listing.F90MDListFragment;
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment;
import com.raldeno.farfetchshop.fragments.products.SalesFragment;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategoryUIModel;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;
import com.raldeno.farfetchshop.tracker.views.explore.categories.ExploreCategoriesViewCollect;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.comparators.SalesComparator;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;
import com.raldeno.mappers.legacy.LegacyModelMappers;
import com.raldeno.toolkit.rx.RxResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExploreCategoriesGenderFragment extends FFChildFragment<ExploreCategoriesGenderPresenter>
        implements FFBaseRecyclerAdapter.OnRecyclerItemClickListener {

    public static final String TAG = "ExploreCategoriesGenderFragment";
    /**
     * Bundle keys. newInstance writes only the gender and type keys, so BUNDLE_CATEGORY is read
     * but never set by the shown code.
     */
    private static final String BUNDLE_GENDER = "BUNDLE_GENDER";
    private static final String BUNDLE_CATEGORY = "BUNDLE_CATEGORY";
    private static final String BUNDLE_CATEGORY_TYPE = "BUNDLE_CATEGORY_TYPE";
    private RecyclerView recyclerView;
    private ExploreCategoriesGenderAdapter adapter;
    private ShopMenuCategory category;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only looked up here. onActivityCreated runs after onViewCreated in the fragment
        // lifecycle and relies on this field being set.
        recyclerView = view.findViewById(R.id.categories_gender_rv);
    }

    /**
     * startWith emits LOADING before the real result, so the spinner shows at once. Any later
     * SUCCESS or ERROR status turns it off through showMainLoading. The subscription calls
     * adapter.setItems, so it must start after onActivityCreated has created the adapter, as it
     * does there.
     */
    private void loadCategories(int gender) {
        addDisposable(mDataSource.loadCategories(getContext(), gender)
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(listRxResult -> {
                    showMainLoading(listRxResult.status == RxResult.Status.LOADING);
                    switch (listRxResult.status) {
                        case SUCCESS:
                            // A SUCCESS with null data hides the spinner but leaves the adapter's
                            // current items in place.
                            if (listRxResult.data != null) {
                                // The list is sorted in place before mapping, so adapter positions
                                // follow the comparator's order. onRecyclerItemClick later indexes
                                // by those positions.
                                Collections.sort(listRxResult.data, new SalesComparator(mDataSource.isSalesAvailable()));
                                List<ShopMenuCategoryUIModel> items = new ArrayList<>();
                                for (ShopMenuCategory c : listRxResult.data) items.add(LegacyModelMappers.asDTO(c, ShopMenuCategoryUIModel.class));
                                adapter.setItems(items);
                            }
                            break;
                        case ERROR:
                            // Errors go to the data source's full-screen handler, and the list
                            // keeps whatever it showed before.
                            mDataSource.onFullScreenError(listRxResult.requestError);
                            break;
                    }
                }));
    }

    private ShopMenuCategory getCategoryArgument() {
        // Returns null when there are no arguments or the category key is absent. That is the case
        // for every instance built by newInstance.
        return getArguments() != null ? (ShopMenuCategory) getArguments().getSerializable(BUNDLE_CATEGORY) : null;
    }

    private void loadCategoriesForGender() {
        loadCategories(getGenderArgument());
    }

    public static ExploreCategoriesGenderFragment newInstance(int gender) {
        ExploreCategoriesGenderFragment frag = new ExploreCategoriesGenderFragment();
        Bundle b = new Bundle();
        b.putInt(BUNDLE_GENDER, gender);
        // The type is always CATEGORY here, so instances from this factory load their list in
        // onActivityCreated.
        b.putSerializable(BUNDLE_CATEGORY_TYPE, CategoryType.CATEGORY);
        frag.setArguments(b);
        return frag;
    }

    @ExploreCategoriesViewCollect("F90 Category")
    private void open90MDPLP(@TrackParam("shopMenuCategory") ShopMenuCategory shopMenuCategory, @TrackParam("gender") int gender, @TrackParam("Category Type") CategoryType type) {
        // Only the tapped category's label and the gender passed in are handed to the F90 listing.
        mParent.executeFragOperation(new FragOperation(FragOperation.OP.ADD, F90MDListFragment.newInstance(shopMenuCategory.getLabel(), gender), "F90MDListFragment"));
    }

    @ExploreCategoriesViewCollect("Exclusive Sub Category")
    private void openExclusiveSubCategories(@TrackParam("shopMenuCategory") ShopMenuCategory shopMenuCategory, @TrackParam("gender") int gender, @TrackParam("Category Type") CategoryType type) {
        // The new sub-category screen is built from this fragment's own gender and type arguments
        // with the flag true, not from the tapped category.
        mParent.executeFragOperation(new FragOperation(FragOperation.OP.ADD, ExploreSubCategoriesGenderFragment.newInstance(getGenderArgument(), getCategoryTypeArgument(), true), "ExploreSubCategoriesGenderFragment"));
    }

    @ExploreCategoriesViewCollect("Sub Categories")
    private void openSubCategories(@TrackParam("shopMenuCategory") ShopMenuCategory shopMenuCategory, @TrackParam("gender") int gender, @TrackParam("Category Type")  CategoryType type) {
        // The same screen as the exclusive path, but it receives the tapped category and the flag
        // false.
        mParent.executeFragOperation(new FragOperation(FragOperation.OP.ADD, ExploreSubCategoriesGenderFragment.newInstance(getGenderArgument(), getCategoryTypeArgument(), shopMenuCategory, false), "ExploreSubCategoriesGenderFragment"));
    }

    @ExploreCategoriesViewCollect("Category")
    private void openPLP(int position, FFSearchQuery query, @TrackParam("shopMenuCategory") ShopMenuCategory shopMenuCategory, @TrackParam("gender") int gender, @TrackParam("Category Type")  CategoryType type) {
        // The title comes from the adapter item at position rather than from shopMenuCategory, so
        // position must still index the current list.
        mParent.executeFragOperation(new FragOperation(FragOperation.OP.ADD, ProductsListFragment.newInstance(adapter.getItem(position).getLabel(), query), "ProductsListFragment"));
    }

    @ExploreCategoriesViewCollect("Sales Category")
    private void openSales(Constants.AppPage appPage, @TrackParam("shopMenuCategory") ShopMenuCategory shopMenuCategory, @TrackParam("gender") int gender, @TrackParam("Category Type")  CategoryType type) {
        // The appPage value selects which tracking label applies, but only the gender argument and
        // the category reach SalesFragment.
        mParent.executeFragOperation(new FragOperation(FragOperation.OP.ADD, SalesFragment.newInstance(getGenderArgument(), shopMenuCategory), "SalesFragment"));
    }

    public CategoryType getCategoryTypeArgument() {
        return getArguments() != null ? (CategoryType) getArguments().getSerializable(BUNDLE_CATEGORY_TYPE) : CategoryType.CATEGORY;
    }

    public int getGenderArgument() {
        // Defaults to 0 when there are no arguments or the key is missing.
        return getArguments() != null ? getArguments().getInt(BUNDLE_GENDER, 0) : 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read once, before any load, and used only when building sub-category search queries on
        // tap.
        category = getCategoryArgument();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new FFbItemDecorator(getActivity()));
        adapter = new ExploreCategoriesGenderAdapter();
        adapter.setRecyclerItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // A SUBCATEGORY instance starts no load here, so its list stays empty unless items are set
        // elsewhere.
        if (getCategoryTypeArgument() == CategoryType.CATEGORY) {
            loadCategoriesForGender();

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.content_categories_gender_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean isHiden) {
        super.onHiddenChanged(isHiden);
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    @Override
    public void onRecyclerItemClick(int position, RecyclerView.ViewHolder vh) {
        // The UI model is mapped back to the domain type so that the flag checks below work on
        // ShopMenuCategory. A null item ends the tap silently.
        ShopMenuCategory cat = adapter.getItem(position) == null ? null : LegacyModelMappers.asDTO(adapter.getItem(position), ShopMenuCategory.class);
        if (cat == null) {
            return;
        }

        // Without a parent there is nowhere to push a screen, so the tap is ignored.
        if (mParent != null) {
            // The order of checks decides the route. For example, a SALE-type category that also
            // has sub-categories opens the sub-category screen, and the private-sale flags are
            // reached only when the category is neither F90 nor exclusive.
            if (cat.hasSubCategories()) {
                openSubCategories(cat, getGenderArgument(), getCategoryTypeArgument());
            } else if (cat.getType() == Section.Type.SALE) {
                openSales(Constants.AppPage.SALE_LANDING_PAGE, cat, getGenderArgument(), getCategoryTypeArgument());
            } else if (cat.is90F()) {
                open90MDPLP(cat, getGenderArgument(), getCategoryTypeArgument());
            } else if (cat.isPrivateClientExclusive()) {
                openExclusiveSubCategories(cat, getGenderArgument(), getCategoryTypeArgument());
            } else if (cat.isPrivateSale()) {
                openSales(Constants.AppPage.PRIVATE_SALE_LANDING_PAGE, cat, getGenderArgument(), getCategoryTypeArgument());
            } else if (cat.isVIPPrivateSale()) {
                openSales(Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE, cat, getGenderArgument(), getCategoryTypeArgument());
            } else {
                // This empty query stays in use when the type is not CATEGORY and no parent
                // category with sub-categories is available.
                FFSearchQuery query = new FFSearchQuery();
                if (getCategoryTypeArgument() == CategoryType.CATEGORY) {
                    query = mDataSource.getSearchQueryForCategory(getGenderArgument(), cat);
                } else if (category != null && category.getSubCategories() != null) {
                    // The tap position indexes the parent category's sub-category list, so that
                    // list is taken to be in the same order as the adapter's items.
                    query = mDataSource.getSearchQueryForSubCategory(getGenderArgument(), (ShopMenuSubCategory) category.getSubCategories().get(position));
                }

                openPLP(position, query, cat, getGenderArgument(), getCategoryTypeArgument());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Carried in the bundle under BUNDLE_CATEGORY_TYPE. CATEGORY triggers the gender load in
     * onActivityCreated and selects the category search query on tap.
     */
    public enum CategoryType {
        CATEGORY, SUBCATEGORY;
    }
}
