/*
 * Default holder behaviour that FFMultiTypeAdapter calls for each view type: it matches no item,
 * creates no view holder, and binds and recycles nothing, so subclasses override the parts they
 * use.
 */
package com.raldeno.farfetchshop.features.home.components;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public abstract class FFMultiTypeHolder<VH extends FFMultiTypeAdapter.VH, T> {

    public int viewType;

    public boolean isViewType(Object item) {
        return false;
    }

    public VH onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    public void onBindViewHolder(T item, VH holder) {
    }

    public void onViewRecycled(@NonNull VH holder) {
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
