/*
 * Maps a CMS Set to an FFSet. The label becomes the title. When the click action has at least one
 * destination, only the first destination is used: it supplies the destination type and, if its
 * value is numeric, the id.
 */
package com.raldeno.domain.mappers;

import android.support.annotation.NonNull;

import com.raldeno.cms.models.OnClick;
import com.raldeno.cms.models.home.Set;
import com.raldeno.domain.models.FFSet;

public class SetMapper extends BaseMapper<Set, FFSet> {
    @NonNull
    @Override
    public FFSet map(@NonNull Set set) {
        FFSet ffSet = new FFSet();
        ffSet.setTitle(set.getLabel());

        OnClick onClick = set.getOnClick();

        if (onClick != null && onClick.getDestinations() != null && !onClick.getDestinations().isEmpty()) {
            ffSet.setDestinationType(onClick.getDestinations().get(0).getType().toString());

            // A non-numeric value leaves the id unset while the destination type is still set.
            try {
                ffSet.setId(Integer.parseInt(onClick.getDestinations().get(0).getValue()));
            } catch (NumberFormatException ignored) {
            }
        }

        return ffSet;
    }
}
