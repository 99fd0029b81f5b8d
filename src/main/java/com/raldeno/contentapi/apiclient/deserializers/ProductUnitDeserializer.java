/*
 * Builds a ProductUnit from a unit's "fields" JSON: the shared base fields plus the main and
 * slider CTA texts, with no assets.
 */
package com.raldeno.contentapi.apiclient.deserializers;

import android.support.annotation.NonNull;

import com.raldeno.contentapi.models.homepage.homeunits.ProductUnit;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ProductUnitDeserializer extends HomeUnitDeserializer<ProductUnit> {

    @NonNull
    @Override
    public ProductUnit deserialize(JsonElement json, String customType) {

        ProductUnit productUnit = new ProductUnit();
        productUnit.setCustomType(customType);

        // A null input returns a unit with only customType set.
        if (json == null) {
            return productUnit;
        }

        JsonObject obj = json.getAsJsonObject();
        populateBaseFields(obj, productUnit);

        productUnit.setCtaMainText(extractCtaMainText(obj));
        productUnit.setCtaSliderText(extractCtaSliderText(obj));
        return productUnit;
    }
}
