/*
 * Builds a ProductSetUnit from a unit's "fields" JSON. It fills the base fields and CTA texts,
 * then takes assets from a single image object.
 */
package com.raldeno.contentapi.apiclient.deserializers;

import android.support.annotation.NonNull;

import com.raldeno.contentapi.models.bwcontents.Asset;
import com.raldeno.contentapi.models.homepage.homeunits.ProductSetUnit;
import com.raldeno.contentapi.utils.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProductSetUnitDeserializer extends HomeUnitDeserializer<ProductSetUnit> {

    public ProductSetUnitDeserializer() {
    }

    @NonNull
    @Override
    public ProductSetUnit deserialize(JsonElement element, String customType) {

        ProductSetUnit productSetUnit = new ProductSetUnit();
        productSetUnit.setCustomType(customType);

        // A null element yields a unit that holds only its customType.
        if (element == null) {
            return productSetUnit;
        }

        JsonObject obj = element.getAsJsonObject();
        populateBaseFields(obj, productSetUnit);

        productSetUnit.setCtaMainText(extractCtaMainText(obj));
        productSetUnit.setCtaSliderText(extractCtaSliderText(obj));

        // Unlike FeatureUnit and HeroUnit, the assets come from the one object at
        // image.fields.androidMedia.fields.image. They do not come from each entry of
        // images.components and do not pass through extractAssets' empty-list checks.
        List<Asset> assets = JsonUtils.asList(JsonUtils.searchObject(obj, "image", "fields", "androidMedia", "fields", "image"),
                new TypeToken<List<Asset>>() {
                }.getType(),
                "assets");
        productSetUnit.setAssets(assets);

        return productSetUnit;
    }
}
