/*
 * Orders states by name after StringUtils.removeAccents, using case-sensitive String.compareTo, so
 * "Zug" sorts before "aargau".
 */
package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.geographic.State;

import java.util.Comparator;

/**
 * Comparator that sorts States by name without accents
 */

public class StateComparator implements Comparator<State> {

    @Override
    public int compare(State state1, State state2) {
        return StringUtils.removeAccents(state1.getName()).compareTo(StringUtils.removeAccents(state2.getName()));
    }
}
