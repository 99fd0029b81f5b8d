/*
 * Generic holder that pairs any item with an optional title and a selection flag, so a list row
 * carries its data and its selected state together; selected starts false and title starts null.
 */
package com.raldeno.farfetchshop.utils.models;

public class RecyclerItemModel<T> {

    private String title;
    private T item;
    private boolean selected;

    public RecyclerItemModel() {
    }

    public RecyclerItemModel(T item) {
        this.item = item;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
