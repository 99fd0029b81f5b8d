/*
 * Adds nothing; both constructors pass straight to RecyclerItemUIModel.
 */
package com.raldeno.farfetchshop.models;

public class RecyclerItemModel<T> extends RecyclerItemUIModel<T>
{
    public RecyclerItemModel() {}

    public RecyclerItemModel(T originalElement)
    {
        super(originalElement);
    }
}
