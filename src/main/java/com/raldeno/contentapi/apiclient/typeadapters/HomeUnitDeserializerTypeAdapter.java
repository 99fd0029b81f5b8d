/*
 * Gson deserializer for a single home unit. It reads "customType", sends the "fields" object to
 * the matching deserializer in the deserializers package, and falls back to a bare HomeUnit for
 * unknown types. It then builds a key from the type, search type and search id and takes a
 * relative id for it from the HomeUnitRelativeIdCreator singleton.
 * CmsComponentDeserializerTypeAdapter wraps that in start and finish calls.
 */
package com.raldeno.contentapi.apiclient.typeadapters;

import com.raldeno.contentapi.apiclient.deserializers.FeatureUnitDeserializer;
import com.raldeno.contentapi.apiclient.deserializers.HeroUnitDeserializer;
import com.raldeno.contentapi.apiclient.deserializers.ProductSetUnitDeserializer;
import com.raldeno.contentapi.apiclient.deserializers.ProductUnitDeserializer;
import com.raldeno.contentapi.apiclient.deserializers.StoryTellingDeserializer;
import com.raldeno.contentapi.models.homepage.homeunits.HomeUnit;
import com.raldeno.contentapi.utils.HomeUnitRelativeIdCreator;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;

public class HomeUnitDeserializerTypeAdapter implements JsonDeserializer<HomeUnit> {

    public HomeUnitDeserializerTypeAdapter() {
    }

    @Override
    public HomeUnit deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject obj = json.getAsJsonObject();
        // "customType" is required; a missing key leaves get returning null, and getAsString is
        // then called on it.
        final String customType = obj.get("customType").getAsString();
        final JsonElement fields = obj.get("fields");

        // This initial unit is replaced in every switch branch.
        HomeUnit unit = new HomeUnit();

        // Matching ignores case, but the original spelling is passed on and used in the key, so
        // "HeroUnitAndroid" selects the hero deserializer and is stored as "HeroUnitAndroid".
        switch (customType.toLowerCase(Locale.getDefault())) {
            case "productsetunit":
                unit = new ProductSetUnitDeserializer().deserialize(fields, customType);
                break;

            case "herounitandroid":
                unit = new HeroUnitDeserializer().deserialize(fields, customType);
                break;

            case "featureunit":
                unit = new FeatureUnitDeserializer().deserialize(fields, customType);
                break;

            case "productunit":
                unit = new ProductUnitDeserializer().deserialize(fields, customType);
                break;

            case "featurestorytellingunit":
                unit = new StoryTellingDeserializer().deserialize(fields, customType);
                break;

            // Unknown types keep none of their fields, so their search type and id are whatever a
            // bare HomeUnit holds.
            default:
                unit = new HomeUnit();
                unit.setCustomType(customType);
                break;
        }

        // For customType "productUnit", search type "category" and search id 42, the key is
        // "productUnit/category/42". A null search type becomes the text "null" through string
        // concatenation.
        String incrementer = customType + "/" + unit.getSearchType() + "/" + unit.getSearchId();
        // Units with an identical key draw on the same counter in the creator. The key therefore
        // separates units by type and products context rather than by position.
        int relativeId = HomeUnitRelativeIdCreator.getInstance().incrementAndGetRelativeId(incrementer);
        unit.setRelativeId(relativeId);

        return unit;
    }
}
