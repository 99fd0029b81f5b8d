/*
 * Shows filter values as a two-level expandable list: groups come from a list, and each group's
 * children are looked up in a map keyed by the group's integer value, which is also what
 * getGroupId returns. Group and child rows are drawn as FFbListCell views. A group that has
 * children shows, while collapsed, a count and the names of its selected children; a group without
 * children shows its own check. updateSelectedFilterValues rewrites the selection flags on the
 * shared FFFilterValue objects, and setItems swaps both collections and redraws. Many lookups fall
 * back to null, 0, -1 or false when a collection or group is missing.
 */
package com.raldeno.farfetchshop.views.adapters.filters;

import android.view.View;
import android.view.ViewGroup;

import com.raldeno.branding.FFbListCell;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.views.ff.FFExpandableListView;

import java.util.List;
import java.util.Map;

public class FiltersExpandableListViewAdapter extends FFExpandableListView.FFExpandableListAdapter {
    /**
     * Children keyed by the parent group's getValue(), the same number getGroupId returns, so a
     * group's value must equal its map key for its children to be found.
     */
    private Map<Integer, List<FFFilterValue>> childrenByGroup;
    private List<FFFilterValue> groups;

    public FiltersExpandableListViewAdapter(List<FFFilterValue> groups, Map<Integer, List<FFFilterValue>> childrenByGroup) {
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
    }

    /**
     * Counts the selected children of the group keyed by groupId; a null map or a missing key
     * yields 0. For example, children [selected, unselected, selected] give 2.
     */
    private int countSelectedChildren(int groupId) {
        int count = 0;

        if (childrenByGroup != null) {
            List<FFFilterValue> items = childrenByGroup.get(groupId);

            if (items != null) {
                for (FFFilterValue item : items) {
                    if (item.isSelected()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Stops at the first selected child. Unlike countSelectedChildren it reads childrenByGroup
     * without a null check, so the map must be set; getGroupView checks this before calling.
     */
    private boolean hasSelectedChildren(int groupId) {
        List<FFFilterValue> items = childrenByGroup.get(groupId);
        if (items != null) {
            for (FFFilterValue item : items) {
                if (item.isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (childrenByGroup != null && groups != null) {
            // The position is turned into the group's value, which is the key into
            // childrenByGroup; -1 means the position is past the end or the group entry is null.
            int groupId = (int) this.getGroupId(groupPosition);

            if (groupId != -1) {
                List<FFFilterValue> items = childrenByGroup.get(groupId);
                if (items != null) {
                    // childPosition must lie within this group's children, since List.get throws
                    // otherwise.
                    return items.get(childPosition);
                }
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        int groupId = (int) this.getGroupId(groupPosition);
        if (groupId != -1) {
            // The child's id is its own value. This path requires childrenByGroup to hold a list
            // for the group.
            return childrenByGroup.get(groupId).get(childPosition).getValue();
        }
        return -1;
    }

    @Override
    public Object getGroup(int position) {
        if (groups == null) {
            return null;
        }
        return groups.get(position);
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public long getGroupId(int position) {
        // A position past the end or a null group entry gives -1, which the other methods treat as
        // "no group".
        if (groups != null && groups.size() > position && groups.get(position) != null) {
            return groups.get(position).getValue();
        }
        return -1;
    }

    @Override
    public View getGroupView(int position, final boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already an FFbListCell; otherwise a new cell
        // is built.
        FFbListCell view = convertView instanceof FFbListCell ? (FFbListCell) convertView : new FFbListCell(parent.getContext());
        FFFilterValue item = (FFFilterValue) this.getGroup(position);

        if (item != null) {
            view.setText(item.getName());
            view.setEnabled(item.isAvailable());

            // A group counts as having children only when the map holds a non-empty list under its
            // value; its own check is then cleared and its selection is summarised from the
            // children instead.
            if (childrenByGroup != null && !childrenByGroup.isEmpty()
                    && childrenByGroup.get(item.getValue()) != null && !childrenByGroup.get(item.getValue()).isEmpty()) {
                view.setSelected(false, true);

                // The summary appears only while collapsed, because expanded children show their
                // own checks. For example, two selected children "Red" and "Blue" give
                // value_in_parenthesis formatted with "2", then a space, then "Red, Blue".
                if (!isExpanded && hasSelectedChildren(item.getValue())) {
                    view.setAuxiliarText(String.format(parent.getResources().getString(R.string.value_in_parenthesis),
                            String.valueOf(countSelectedChildren(item.getValue()))) + " " + buildSelectedChildNames(item).toString());
                } else {
                    view.hideAuxiliarText();
                }
            } else {
                // A group without children behaves like a child row and shows a check from its own
                // isSelected flag.
                view.hideAuxiliarText();
                if (item.isSelected()) {
                    view.showCheck();
                } else {
                    view.setSelected(false);
                }
            }
            // Every row except the last gets a background with a bottom separator line; the last
            // row gets the plain background.
            if (!item.isLast()) {
                view.setDrawableBg(R.drawable.ffb_bg_secondary_light_bottom_line_margins);
            } else {
                view.setDrawableBg(R.drawable.ffb_bg_secondary_light);
            }
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FFbListCell view = convertView instanceof FFbListCell ? (FFbListCell) convertView : new FFbListCell(parent.getContext());
        // getChild returns null when the group or its children list is missing; the cell is then
        // returned without being rebound.
        FFFilterValue item = (FFFilterValue) this.getChild(groupPosition, childPosition);

        if (item != null) {
            view.setText(item.getName());
            if (item.isSelected()) {
                view.showCheck();
            } else {
                view.setSelected(false);
            }
            // Unavailable values are drawn disabled; isChildSelectable uses the same availability
            // flag to decide whether a tap is accepted.
            view.setEnabled(item.isAvailable());

            if (!item.isLast()) {
                view.setDrawableBg(R.drawable.ffb_bg_secondary_light_bottom_line_margins);
            } else {
                view.setDrawableBg(R.drawable.ffb_bg_secondary_light);
            }
        }
        return view;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // The count is the size of the list stored under the group's value; it is 0 when either
        // collection is null, the position is invalid or the group has no entry.
        if (groups != null && childrenByGroup != null) {
            int groupId = (int) this.getGroupId(groupPosition);

            if (groupId != -1) {
                List<FFFilterValue> items = childrenByGroup.get(groupId);
                if (items != null) {
                    return items.size();
                }
            }
        }
        return 0;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        if (groups != null && childrenByGroup != null) {
            int groupId = (int) this.getGroupId(groupPosition);

            if (groupId != -1) {
                // Only available children can be selected. This lookup requires a children list
                // under the group's value.
                return childrenByGroup.get(groupId).get(childPosition).isAvailable();
            }
        }
        return false;
    }

    /**
     * Both collections are stored by reference, then the list is notified so every row is rebuilt
     * from the new data.
     */
    public void setItems(List<FFFilterValue> groups, Map<Integer, List<FFFilterValue>> childrenByGroup) {
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
        this.notifyDataSetChanged();
    }

    /**
     * Updates the state of a FFFilterValue given a list of selected {@link FFFilterValue FFFilterValue's}. The FFFilterValue
     * that are selected will have {@link com.raldeno.farfetchshop.models.FFFilterValue#setIsSelected(boolean)} set to true, all the others
     * will be set to false.
     *
     * @param selectedFilterValueViews A list of {@link FFFilterValue FFFilterValue's} that are selected.
     */
    public void updateSelectedFilterValues(List<FFFilterValue> selectedFilterValueViews) {
        // Reset the states.
        if (selectedFilterValueViews != null && groups != null) {

            // Runs only when both the selection and groups are non-null; childrenByGroup is
            // iterated without a null check, so it must be set. Every flag is cleared first, so
            // values missing from the selection end up unselected.
            for (FFFilterValue groupValue : groups) {
                groupValue.setIsSelected(false);
            }
            for (List<FFFilterValue> children : childrenByGroup.values()) {
                for (FFFilterValue child : children) {
                    child.setIsSelected(false);
                }
            }

            // Set selected FFFilterValue's.
            for (FFFilterValue selectedValue : selectedFilterValueViews) {

                // Matching uses equals(), so a selected value can be a different instance from the
                // adapter's own object.
                for (List<FFFilterValue> children : childrenByGroup.values()) {
                    for (FFFilterValue child : children) {
                        if (child.equals(selectedValue)) {
                            child.setIsSelected(true);
                        }
                    }
                }

                // Selecting a group also selects every child stored under that group's value, so
                // all of its children show as checked.
                for (FFFilterValue groupValue : groups) {
                    if (groupValue.equals(selectedValue)) {
                        groupValue.setIsSelected(true);

                        if (!childrenByGroup.isEmpty()) {
                            List<FFFilterValue> children = childrenByGroup.get(groupValue.getValue());

                            if (children != null) {
                                for (FFFilterValue child : children) {
                                    child.setIsSelected(true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins the names of the selected children with ", ". If a selected child is a view-all entry,
     * it returns at once with refine_all formatted with the group's name and drops any names
     * already added. For example, selected "Red" and "Blue" give "Red, Blue".
     */
    private StringBuilder buildSelectedChildNames(FFFilterValue item) {
        StringBuilder stringBuilder = new StringBuilder();

        if (childrenByGroup != null) {
            List<FFFilterValue> children = childrenByGroup.get(item.getValue());

            if (children != null) {
                for (int i = 0; i < children.size(); i++) {
                    FFFilterValue child = children.get(i);

                    if (child.isSelected()) {
                        if (child.isViewAll()) {
                            return stringBuilder.append(RaldenoShopApp.getContext().getString(R.string.refine_all, item.getName()));
                        } else {
                            stringBuilder.append(child.getName());
                            stringBuilder.append(", ");
                        }
                    }
                }
                // Text exists only if at least one name was added, and each name is followed by
                // the two-character separator, so the trim never cuts into a name.
                if (stringBuilder.length() > 0) {
                    stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length()); //Removes the comma and the last extra space
                }
            }
        }
        return stringBuilder;
    }
}
