/*
 * Builds a FeatureUnit from a unit's "fields" JSON. It fills the shared base fields, the assets
 * and the call-to-action texts through HomeUnitDeserializer, then reads the two overlay texts
 * itself.
 */
package com.raldeno.contentapi.apiclient.deserializers;

import android.support.annotation.NonNull;

import com.raldeno.contentapi.models.homepage.homeunits.FeatureUnit;
import com.raldeno.contentapi.utils.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FeatureUnitDeserializer extends HomeUnitDeserializer<FeatureUnit> {

    public FeatureUnitDeserializer() {
    }

    @NonNull
    @Override
    public FeatureUnit deserialize(JsonElement element, String customType) {

        FeatureUnit featureUnit = new FeatureUnit();
        featureUnit.setCustomType(customType);

        // A null element still yields a unit that carries its customType, so
        // HomeUnitDeserializerTypeAdapter always gets an object back.
        if (element == null) {
            return featureUnit;
        }

        JsonObject obj = element.getAsJsonObject();
        populateBaseFields(obj, featureUnit);

        featureUnit.setAssets(extractAssets(obj));
        featureUnit.setCtaMainText(extractCtaMainText(obj));

        featureUnit.setCtaSliderText(extractCtaSliderText(obj));

        // The overlay texts are read with the same "value" key pattern that HomeUnitDeserializer
        // uses for title and subtitle.
        featureUnit.setOverlayTitle(JsonUtils.getAsString(obj, "value", "overlayTitle"));

        featureUnit.setOverlaySubtitle(JsonUtils.getAsString(obj, "value", "overlaySubtitle"));
        return featureUnit;
    }
}
