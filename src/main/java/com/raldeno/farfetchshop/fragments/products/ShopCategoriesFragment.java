/*
 * Deprecated categories screen for one gender: it shows shop-menu categories in an expandable list
 * and opens product, sales or F90MDListFragment listings on click. onActivityCreated, and each
 * SalesBenefitsEvent, read the shop menu from CMSRepository and ask the data source to load that
 * gender's categories. showShopCategories installs the child-click listener and a fresh adapter
 * over the lists it receives. Group clicks work once the view exists, but category-specific
 * navigation waits until an adapter is installed.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.raldeno.cms.models.menu.Section;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.ShopCategoriesDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.ShopCategoriesCallback;
import com.raldeno.farfetchshop.events.SalesBenefitsEvent;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.listing.F90MDListFragment;
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment;
import com.raldeno.farfetchshop.repository.CMSRepository;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.shopmenu.FFShopMenu;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;
import com.raldeno.farfetchshop.repository.SalesRepository;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.views.adapters.ShopCategoriesListAdapter;
import com.raldeno.farfetchshop.views.ff.FFExpandableListView;

import java.util.List;
import java.util.Map;

/**
 * Responsible to show the categories for selected gender (Women, Men, Kids)
 */
@Deprecated
public class ShopCategoriesFragment extends FFParentFragment<ShopCategoriesDataSource> implements ShopCategoriesCallback {
    public static final String TAG = "SHOP_CATEGORIES";

    /**
     * Receives gender type to load respective categories
     *
     * @param gender type
     * @param title  for Toolbar title
     * @return the new fragment
     */
    public static ShopCategoriesFragment newInstance(int gender, final String title) {
        final ShopCategoriesFragment fragment = new ShopCategoriesFragment();
        final Bundle bundle = new Bundle();
        // Keys read back by getGenderArgument and getTitleArgument.
        bundle.putInt("GENDER", gender);
        bundle.putString("TITLE", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    private FFExpandableListView expandableListView;
    /**
     * Null until showShopCategories runs; the group-click listener checks it before looking up a
     * category.
     */
    private ShopCategoriesListAdapter categoriesAdapter;

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title comes from the TITLE argument and is null when none was supplied.
        mFFbToolbar.setTitle(getTitleArgument());

        expandableListView = (FFExpandableListView) view.findViewById(R.id.list);
        expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Before an adapter or activity callback exists, clicks skip navigation and only
            // expand or collapse the group.
            if (categoriesAdapter != null && getActivityCallback() != null) {
                ShopMenuCategory category = (ShopMenuCategory) categoriesAdapter.getGroup(groupPosition);

                if (category != null) {
                    if (category.getType() == Section.Type.PRIVATE_SALE) {
                        // Benefits are checked at click time: with invite-only benefits the
                        // invite-only product list opens, otherwise the sales screen for this
                        // gender and category.
                        if (SalesRepository.getInstance().hasInviteOnlyBenefits()) {
                            executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                                    ProductsListFragment.newInstance(getString(R.string.toolbar_title_invite_only),
                                            mDataSource.getSearchQueryForInviteOnly(getGenderArgument(), Constants.AppPage.SHOP_MENU_REGULAR)), "ProductsListFragment"));
                        } else {
                            executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                                    SalesFragment.newInstance(getGenderArgument(), category), "SalesFragment"));
                        }
                        // Private-sale groups consume the click and are never expanded or
                        // collapsed.
                        return true;
                    }
                    // A section group opens F90MDListFragment but does not return, so the group
                    // still toggles below.
                    if (category.getType() == Section.Type.SECTION_GROUP) {
                        executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                                F90MDListFragment.newInstance(getString(R.string.delivery90m_plp_title), getGenderArgument()),
                                "F90MDListFragment"));
                    }
                }
            }
            // Every other group, and any click before data is loaded, toggles with the list's
            // animated expand or collapse.
            if (parent.isGroupExpanded(groupPosition)) {
                expandableListView.collapseGroupWithAnimation(groupPosition);
            } else {
                expandableListView.expandGroupWithAnimation(groupPosition);
            }
            // Returning true stops ExpandableListView's default expand handling from running
            // alongside the animated toggle.
            return true;
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts once the activity exists, after onViewCreated has set up the list.
        loadCategoriesForGender(getGenderArgument());
    }

    @Override
    public void showShopCategories(int gender, List<ShopMenuCategory> categories, Map<Integer, List<ShopMenuSubCategory>> subcategories) {
        // Open the product list of the clicked subcategory
        expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            ShopMenuCategory category = categories.get(groupPosition);
            // A null callback, category, subcategory list or entry opens nothing.
            if (getActivityCallback() != null && category != null) {
                // Children come from the category's own subcategory list, not from the
                // subcategories map passed in.
                final List<ShopMenuSubCategory> subCategories = category.getSubCategories();
                if (subCategories != null) {
                    final ShopMenuSubCategory subCategory = subCategories.get(childPosition);
                    if (subCategory != null) {

                        final FFSearchQuery ffSearchQuery = mDataSource.getSearchQueryForSubCategory(gender, category, subCategory);

                        executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                                ProductsListFragment.newInstance(subCategory.getLabel(), ffSearchQuery), "ProductsListFragment"));
                    }
                }
            }
            // Returning false leaves the click unconsumed for the list's default handling.
            return false;
        });
        // Apply the adapter with the loaded categories
        categoriesAdapter = new ShopCategoriesListAdapter(categories, subcategories);
        expandableListView.setAdapter(categoriesAdapter);
    }

    /**
     * Reloads the categories when the sales benefits change
     */
    public void onEventMainThread(@TrackParam("LOG_EVENT_OBJECT") SalesBenefitsEvent bean) {
        // Uses the stored gender argument, so a reload never switches gender.
        loadCategoriesForGender(getGenderArgument());
    }

    public int getGender() {
        return getGenderArgument();
    }

    /**
     * @return the gender type argument
     */
    public int getGenderArgument() {
        // Defaults to 0 when GENDER is missing, which selects the women categories in
        // loadCategoriesForGender.
        return getArguments().getInt("GENDER", 0);
    }

    // Gender 0: women, 1: men, 3: kids
    private void loadCategoriesForGender(final int gender) {
        FFShopMenu shopMenu = CMSRepository.getInstance().getShopMenu();
        // Nothing loads while the shop menu or the data source is unavailable.
        if (shopMenu != null && mDataSource != null) {
            // Example: gender 3 loads getKidsCategories; gender 2 or any other value matches no
            // case and loads nothing.
            switch (gender) {
                case 0:
                    mDataSource.loadCategories(gender, shopMenu.getWomenCategories());
                    break;
                case 1:
                    mDataSource.loadCategories(gender, shopMenu.getMenCategories());
                    break;
                case 3:
                    mDataSource.loadCategories(gender, shopMenu.getKidsCategories());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @return the title toolbar argument
     */
    private String getTitleArgument() {
        // Returns null rather than throwing when TITLE is absent.
        return getArguments().getString("TITLE", null);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_shop_categories;
    }


}
