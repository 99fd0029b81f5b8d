package com.raldeno.farfetchshop.views.adapters.multitype;

import android.view.ViewGroup;

import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter;

/**
 * One holder per model type. isViewType decides whether a given item is rendered by this holder.
 */
public abstract class FFMultiTypeHolder<VH extends FFMultiTypeAdapter.VH, T> {
    /**
     * Stays 0 until setViewType assigns a value.
     */
    private int viewType;

    protected FFMultiTypeHolder() {
    }

    public abstract boolean isViewType(Object object);

    /** Create the base ViewHolder and pass it to the extended class to be binded */
    public abstract VH onCreateViewHolder(ViewGroup parent);

    /** Bind the ViewHolder according with the specified object. */
    public abstract void onBindViewHolder(T model, VH holder);

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
