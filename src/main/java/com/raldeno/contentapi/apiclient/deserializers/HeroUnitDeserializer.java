/*
 * Builds a HeroUnit from a unit's "fields" JSON: the shared base fields plus assets, with no
 * call-to-action text.
 */
package com.raldeno.contentapi.apiclient.deserializers;

import android.support.annotation.NonNull;

import com.raldeno.contentapi.models.homepage.homeunits.HeroUnit;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class HeroUnitDeserializer extends HomeUnitDeserializer<HeroUnit> {

    @NonNull
    @Override
    public HeroUnit deserialize(JsonElement json, String customType) {

        HeroUnit heroUnit = new HeroUnit();
        heroUnit.setCustomType(customType);

        // A null input returns a unit with only customType set.
        if (json == null) {
            return heroUnit;
        }

        JsonObject obj = json.getAsJsonObject();
        populateBaseFields(obj, heroUnit);

        heroUnit.setAssets(extractAssets(obj));
        return heroUnit;
    }
}
