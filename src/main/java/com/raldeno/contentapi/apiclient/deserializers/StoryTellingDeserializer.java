/*
 * Builds a StoryTellingUnit from a unit's "fields" JSON. It fills the base fields, then turns each
 * card in cards.components whose products context has a positive id value into a Component that
 * wraps a ProductContext. Cards that lack the needed objects are skipped rather than added as
 * empty components.
 */
package com.raldeno.contentapi.apiclient.deserializers;

import android.support.annotation.NonNull;

import com.raldeno.contentapi.models.homepage.homeunits.storytelling.Component;
import com.raldeno.contentapi.models.homepage.homeunits.storytelling.ProductContext;
import com.raldeno.contentapi.models.homepage.homeunits.storytelling.StoryTellingUnit;
import com.raldeno.contentapi.utils.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class StoryTellingDeserializer extends HomeUnitDeserializer<StoryTellingUnit> {

    @NonNull
    @Override
    public StoryTellingUnit deserialize(JsonElement json, String customType) {

        StoryTellingUnit featureStoryTellingUnit = new StoryTellingUnit();
        featureStoryTellingUnit.setCustomType(customType);

        if (json == null) {
            return featureStoryTellingUnit;
        }

        JsonObject obj = json.getAsJsonObject();
        populateBaseFields(obj, featureStoryTellingUnit);

        // Gson's getAsJsonObject returns null for an absent key, so a unit without "cards" keeps
        // an empty component list.
        final JsonObject cards = obj.getAsJsonObject("cards");

        if (cards != null && cards.has("components")) {

            final JsonArray components = cards.getAsJsonArray("components");

            if (components != null && components.size() > 0) {

                for (JsonElement componentData : components) {
                    // Each card must be a JSON object, since getAsJsonObject throws for any other
                    // element type.
                    JsonObject component = componentData.getAsJsonObject();

                    final JsonObject fields = component.getAsJsonObject("fields");

                    if (fields != null) {

                        final JsonObject productsContextObj = fields.getAsJsonObject("productsContext");

                        if (productsContextObj != null) {

                            // The chained lookup requires productsContext to hold a "fields"
                            // object. Only the final "id" result is checked for null.
                            final JsonObject id = productsContextObj.getAsJsonObject("fields").getAsJsonObject("id");

                            if (id != null) {

                                Component outComponent = new Component();
                                ProductContext productContext = new ProductContext();

                                productContext.setName(JsonUtils.getNullAsEmptyString(id.get("name")));
                                // The id must carry a numeric "value". It is read as an int before
                                // any filtering.
                                productContext.setValue(id.get("value").getAsInt());

                                // Only positive values produce a component. Cards with values 12,
                                // 0 and 7 yield two components, in that order.
                                if (productContext.getValue() > 0) {

                                    // The type is set only when displayOptions is present as an
                                    // object; otherwise it is left unset.
                                    if (id.has("displayOptions")) {
                                        final JsonObject displayOptions = id.getAsJsonObject("displayOptions");
                                        if (displayOptions != null) {
                                            String type = JsonUtils.getNullAsEmptyString(displayOptions.get("type"));
                                            productContext.setType(type);
                                        }
                                    }

                                    outComponent.setProductContext(productContext);
                                    featureStoryTellingUnit.addComponent(outComponent);
                                }
                            }
                        }
                    }
                }
            }
        }

        return featureStoryTellingUnit;
    }
}
