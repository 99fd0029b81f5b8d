/*
 * A product unit that also carries a list of integer context ids, and counts that list in equality
 * and hashing on top of the inherited fields.
 */
package com.raldeno.home.domain.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FFStoryTellingProductUnit extends FFProductUnit {

    /**
     * Starts as an empty mutable list so it can be read or extended before any setter call. The
     * setter stores the caller's list reference directly.
     */
    private List<Integer> cardProductsContextIds = new ArrayList<>();

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), cardProductsContextIds);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so an instance of a subclass never equals an instance of
        // this class.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        FFStoryTellingProductUnit that = (FFStoryTellingProductUnit) o;
        return cardProductsContextIds.equals(that.cardProductsContextIds);
    }

    public List<Integer> getCardProductsContextIds() {
        return cardProductsContextIds;
    }

    public void setCardProductsContextIds(List<Integer> cardProductsContextIds) {
        this.cardProductsContextIds = cardProductsContextIds;
    }
}
