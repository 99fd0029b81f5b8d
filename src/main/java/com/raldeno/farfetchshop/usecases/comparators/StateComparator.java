package com.raldeno.farfetchshop.usecases.comparators;

import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.geographic.StateDTO;

import java.util.Comparator;

public class StateComparator implements Comparator<StateDTO> {

    @Override
    public int compare(StateDTO state1, StateDTO state2) {
        // Accent-stripped state names are compared with case-sensitive String order.
        String stateName1 = StringUtils.removeAccents(state1.getName());
        String stateName2 = StringUtils.removeAccents(state2.getName());
        return stateName1.compareTo(stateName2);
    }
}
