/*
 * Pairs a CMS home Set with its product SetItems and an index. The fields are public and read
 * directly, and set and index are fixed through the constructor.
 */
package com.raldeno.farfetchshop.utils.models;

import com.raldeno.cms.models.home.Set;
import com.raldeno.sdk.models.products.SetItem;

import java.util.List;

public class FFHomeSet {
    public final Set set;
    public List<SetItem> items;
    public int index = 0;

    public FFHomeSet(Set set, List<SetItem> items, int index) {
        this.set = set;
        this.items = items;
        this.index = index;
    }
}
