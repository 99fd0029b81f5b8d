/*
 * Product unit that adds the context IDs of its story cards, which the mapper copies from the
 * entity; equality and hash both include that list.
 */
package com.raldeno.home.domain.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FFStoryTellingUnit extends FFProductUnit {

    private List<Integer> cardProductsContextIds = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || FFStoryTellingUnit.class != o.getClass()) return false;
        if(!super.equals(o)) return false;
        FFStoryTellingUnit that = (FFStoryTellingUnit) o;
        // The inherited equalsSummaryContent reaches this method through the base class, so card
        // IDs count there too.
        return cardProductsContextIds.equals(that.cardProductsContextIds);
    }

    public List<Integer> getCardProductsContextIds() {
        return cardProductsContextIds;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), cardProductsContextIds);
    }

    public void setCardProductsContextIds(List<Integer> cardProductsContextIds) {
        this.cardProductsContextIds = cardProductsContextIds;
    }
}
