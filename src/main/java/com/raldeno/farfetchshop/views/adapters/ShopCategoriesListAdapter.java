/*
 * Feeds an expandable shop menu in which each group is a top-level category and its children are
 * the subcategories stored under that group's position in a map. Group views show the label, a
 * colour chosen from the category type and an expand or contract icon, while child views show the
 * subcategory label. Both kinds of row reuse recycled views through a holder kept in the view's
 * tag. Missing data yields empty results: a null list, a null map or a missing key gives no
 * groups, no children or a null item.
 */
package com.raldeno.farfetchshop.views.adapters;

import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.cms.models.menu.Section;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;
import com.raldeno.farfetchshop.views.ff.FFExpandableListView;

import java.util.List;
import java.util.Map;

public class ShopCategoriesListAdapter extends FFExpandableListView.FFExpandableListAdapter {

    private final List<ShopMenuCategory> categories;
    /**
     * Keyed by group position, not by category; a position with no entry means that group has no
     * children.
     */
    private final Map<Integer, List<ShopMenuSubCategory>> subCategories;

    public ShopCategoriesListAdapter(List<ShopMenuCategory> categories,
                                     Map<Integer, List<ShopMenuSubCategory>> subCategories) {
        this.categories = categories;
        this.subCategories = subCategories;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        if (subCategories != null) {
            List<ShopMenuSubCategory> childGroups = subCategories.get(groupPosition);
            if (childGroups != null)
                return childGroups.size();
        }
        return 0;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SubcategoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_subcategory_header, parent, false);
            holder = new SubcategoryViewHolder();
            // The label is taken as the first child of the root FrameLayout, so the subcategory
            // layout must keep that shape.
            holder.label = (TextView) ((FrameLayout) convertView).getChildAt(0);
            // The holder is stored in the view's tag, so a recycled row skips the view lookup.
            convertView.setTag(holder);
        } else {
            holder = (SubcategoryViewHolder) convertView.getTag();
        }

        ShopMenuSubCategory subcategory = (ShopMenuSubCategory) getChild(groupPosition, childPosition);
        if (subcategory != null) {
            holder.label.setText(subcategory.getLabel());
        }

        return convertView;
    }

    @Override
    public int getGroupCount() {
        if (categories != null)
            return categories.size();
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories == null ? null : categories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ShopMenuSubCategory child = null;
        if (subCategories != null) {
            List<ShopMenuSubCategory> childGroups = subCategories.get(groupPosition);
            if (childGroups != null)
                child = childGroups.get(childPosition);
        }
        return child;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The ids are just positions and hasStableIds returns false, so an id does not follow a
        // category when the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_category_header, parent, false);
            holder = new CategoryViewHolder();
            holder.groupName = (TextView) convertView.findViewById(R.id.group_name);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.group_expand_icon);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        ShopMenuCategory category = (ShopMenuCategory) getGroup(groupPosition);
        // When the category is null, a recycled row keeps showing the previous group's contents.
        if (category != null) {
            holder.groupName.setText(category.getLabel());

            int textColorResId;
            if (category.getType() == Section.Type.SALE || category.getType() == Section.Type.PRIVATE_SALE) {
                textColorResId = R.color.shop_category_sale_text_color;
            } else {
                textColorResId = R.color.side_menu_categories_text_color;
            }

            // Applied last, so a section group is gold no matter which branch ran above.
            if (category.getType() == Section.Type.SECTION_GROUP) {
                textColorResId = R.color.ff_gold;
            }

            holder.groupName.setTextColor(ContextCompat.getColor(parent.getContext(), textColorResId));

            // The icon depends on the category's own subcategory list, not on the map that
            // supplies the child rows, so the icon and the rows come from two separate sources.
            if (category.getSubCategories() == null || category.getSubCategories().isEmpty()) {
                holder.expandIcon.setVisibility(View.GONE);
            } else {
                // The contract icon shows while the group is expanded, and the expand icon while
                // it is collapsed.
                holder.expandIcon.setImageResource(isExpanded ? R.drawable.contract_icon_black : R.drawable.expand_icon_black);
                holder.expandIcon.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    /**
     * Caches the group row's label and icon views between binds.
     */
    private class CategoryViewHolder {
        TextView groupName;
        ImageView expandIcon;
    }

    private class SubcategoryViewHolder {
        TextView label;
    }
}
