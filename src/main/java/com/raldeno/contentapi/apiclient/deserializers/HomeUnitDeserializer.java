/*
 * Holds the field extraction shared by every home-unit deserializer. Each subclass creates its
 * unit, calls populateBaseFields for the common fields, and then picks the extra extractors it
 * needs, such as CTA texts or assets. All reads go through JsonUtils path lookups.
 */
package com.raldeno.contentapi.apiclient.deserializers;

import com.raldeno.contentapi.models.bwcontents.Asset;
import com.raldeno.contentapi.models.homepage.homeunits.HomeUnit;
import com.raldeno.contentapi.utils.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is package-private, so only deserializers in this package can extend it.
 */
abstract class HomeUnitDeserializer<T extends HomeUnit> {

    public abstract T deserialize(JsonElement json, String customType);

    private String extractTitle(JsonObject obj) {
        return JsonUtils.getAsString(obj, "value", "title");
    }

    private String extractSubtitle(JsonObject obj) {
        return JsonUtils.getAsString(obj, "value", "subtitle");
    }

    String extractCtaMainText(JsonObject obj) {
        return JsonUtils.getAsString(obj, "value", "ctaMainText");
    }

    String extractCtaSliderText(JsonObject obj) {
        return JsonUtils.getAsString(obj, "value", "ctaSliderText");
    }

    /**
     * Subclasses call this before setting their own fields. The search id and search type set here
     * later form part of the relative-id key in HomeUnitDeserializerTypeAdapter.
     */
    void populateBaseFields(JsonObject obj, HomeUnit unit) {
        unit.setTitle(extractTitle((obj)));
        unit.setSubtitle(extractSubtitle(obj));
        unit.setTitleSubtitleColor(extractTitleSubtitleColor(obj));
        unit.setSearchId(extractSearchId(obj));
        unit.setSearchType(extractSearchType(obj));
        unit.setNavigationTarget(extractNavigationUrl(obj));
    }

    private String extractTitleSubtitleColor(JsonObject obj) {
        return JsonUtils.getAsString(obj, "hex", "titleSubtitleColor");
    }

    /**
     * The search id and search type both come from productsContext.fields.id. The id is read as an
     * int from its "value", and the type comes from its "displayOptions".
     */
    private int extractSearchId(JsonObject obj) {
        return JsonUtils.getAsInt(JsonUtils.searchObject(obj, "productsContext", "fields", "id"), "value");
    }

    private String extractSearchType(JsonObject obj) {
        return JsonUtils.getAsString(JsonUtils.searchObject(obj, "productsContext", "fields", "id"), "type",
                "displayOptions");
    }

    private String extractNavigationUrl(JsonObject obj) {
        return JsonUtils.getAsString(JsonUtils.searchObject(obj, "navigationTarget", "fields", "url"), "value");
    }

    /**
     * Walks images.components and, for each object entry, reads the "assets" list under
     * fields.androidMedia.fields.image. All lists are joined in component order, so entries
     * holding 2 and 1 assets give a list of 3.
     */
    List<Asset> extractAssets(JsonObject obj) {

        JsonObject images = JsonUtils.searchObject(obj, "images");

        // A missing "images" object or a non-array "components" gives an empty, mutable list
        // rather than null.
        if (images == null) {
            return new ArrayList<>();
        }

        JsonElement components = images.get("components");

        if (components == null || !components.isJsonArray()) {
            return new ArrayList<>();
        }

        List<Asset> assets = new ArrayList<>();
        JsonArray componentsArr = components.getAsJsonArray();

        for (JsonElement component : componentsArr) {
            // Entries that are not JSON objects are skipped.
            if (component.isJsonObject()) {
                JsonObject componentObj = component.getAsJsonObject();
                JsonObject assetsArr = JsonUtils.searchObject(componentObj, "fields", "androidMedia", "fields", "image");
                // The anonymous TypeToken subclass keeps the generic List<Asset> type, which
                // erasure would otherwise lose.
                assets.addAll(JsonUtils.asList(assetsArr, new TypeToken<List<Asset>>() {
                }.getType(), "assets"));
            }
        }
        return assets;
    }
}
