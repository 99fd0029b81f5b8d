/*
 * Wraps one element for a list row, together with a display name and flags for whether the row is
 * first or last in its list. The name and flags are plain fields set by callers; nothing here
 * computes them.
 */
package com.raldeno.farfetchshop.models;

public class RecyclerItemUIModel<T> {

    public String  name;
    public boolean first;
    public boolean last;
    public T originalElement;

    /**
     * Leaves originalElement null until setOriginalElement is called.
     */
    public RecyclerItemUIModel() {

    }

    public RecyclerItemUIModel(T element) {
        originalElement = element;
    }

    public String getName() {
        return name;
    }

    public T getOriginalElement() {
        return originalElement;
    }

    /** The older name of getOriginalElement. */
    public T getData() {
        return originalElement;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public void setIsFirst(boolean first) {
        this.first = first;
    }

    public void setIsLast(boolean last) {
        this.last = last;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalElement(T originalElement) {
        this.originalElement = originalElement;
    }
}
