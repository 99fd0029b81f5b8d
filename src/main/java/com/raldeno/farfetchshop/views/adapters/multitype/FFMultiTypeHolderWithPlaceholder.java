/*
 * Base holder that switches a row between placeholder views and content views on every bind,
 * driven by the model's showPlaceholder flag. Subclasses supply two sets of view ids. When the
 * placeholder shows, content ids become GONE and placeholder ids VISIBLE, and the reverse
 * otherwise. A subclass that overrides onBindViewHolder must call super to keep this switch.
 */
package com.raldeno.farfetchshop.views.adapters.multitype;

import android.view.View;

import com.raldeno.domain.models.FFModel;
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter;

import java.util.HashSet;

public abstract class FFMultiTypeHolderWithPlaceholder<VH extends FFMultiTypeAdapter.VH, T extends FFModel> extends FFMultiTypeHolder<VH, T> {
    protected FFMultiTypeHolderWithPlaceholder() { }

    /**
     * Ids with no matching view in the item are skipped, and a null or empty set leaves that group
     * of views untouched.
     */
    private void applyPlaceholderVisibility(VH holder, boolean showPlaceholder) {
        int placeholderVisibility = toVisibility(showPlaceholder);
        int setVisibility = toVisibility(!showPlaceholder);

        final HashSet<Integer> contentViewIds = getContentIds();
        if (contentViewIds != null && !contentViewIds.isEmpty()) {
            for (int viewId : contentViewIds) {
                View view = holder.itemView.findViewById(viewId);
                if (view != null) view.setVisibility(setVisibility);
            }
        }

        final HashSet<Integer> placeholderViewIds = getPlaceholderIds();
        if (placeholderViewIds != null && !placeholderViewIds.isEmpty()) {
            for (int viewId : placeholderViewIds) {
                View view = holder.itemView.findViewById(viewId);
                if (view != null) view.setVisibility(placeholderVisibility);
            }
        }
    }

    @Override
    public void onBindViewHolder(T model, VH holder) {
        applyPlaceholderVisibility(holder, model.showPlaceholder());
    }

    private int toVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so hidden views take no layout space.
        return visible ? View.VISIBLE : View.GONE;
    }

    protected abstract HashSet<Integer> getContentIds();
    protected abstract HashSet<Integer> getPlaceholderIds();
}
