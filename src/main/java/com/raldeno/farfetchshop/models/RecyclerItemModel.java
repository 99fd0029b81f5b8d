package com.raldeno.farfetchshop.models;

/**
 * The first and last flags default to false and are set by the caller. The name stays null until
 * setName is called.
 */
public class RecyclerItemModel<T>
{
    private String name;
    private boolean first;
    private boolean last;
    private T originalElement;

    public RecyclerItemModel() {}

    public RecyclerItemModel(T originalElement)
    {
        this.originalElement = originalElement;
    }

    public String getName()
    {
        return name;
    }

    public T getOriginalElement()
    {
        return originalElement;
    }

    public boolean isFirst()
    {
        return first;
    }

    public boolean isLast()
    {
        return last;
    }

    public void setIsFirst(boolean first)
    {
        this.first = first;
    }

    public void setIsLast(boolean last)
    {
        this.last = last;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setOriginalElement(T originalElement)
    {
        this.originalElement = originalElement;
    }
}
