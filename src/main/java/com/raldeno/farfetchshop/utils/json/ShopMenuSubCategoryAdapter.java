/*
 * Builds a ShopMenuSubCategory from a JSON object that has "id", "Label" and "Type", and returns
 * null when any of them is missing. The label goes through the same string-resource lookup as in
 * the category adapter, and an optional "image" sets the image name.
 */
package com.raldeno.farfetchshop.utils.json;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ShopMenuSubCategoryAdapter implements JsonDeserializer<ShopMenuSubCategory> {

    @Override
    public ShopMenuSubCategory deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // For an element that is not an object, getAsJsonObject throws IllegalStateException
        // instead of returning null.
        JsonObject jsonObject = json.getAsJsonObject();
        // Keys are case-sensitive: "id" and "image" are lowercase, while "Label" and "Type" are
        // capitalized.
        if (jsonObject == null || !jsonObject.has("id") ||
                !jsonObject.has("Label") ||
                !jsonObject.has("Type")) {
            return null;
        }

        //get values from json
        int id = jsonObject.get("id").getAsInt();

        String key = jsonObject.get("Label").getAsString();
        int identifier = RaldenoShopApp.getContext().getResources().getIdentifier(key, "string", RaldenoShopApp.getContext().getPackageName());
        // If no string resource matches, getIdentifier returns 0 and the raw key is kept as the
        // label.
        String label = identifier > 0 ? RaldenoShopApp.getContext().getString(identifier) : key;

        Destination.Type type = context.<Destination.Type>deserialize(jsonObject.get("Type"), Destination.Type.class);

        //create local category sub category model
        ShopMenuSubCategory category = new ShopMenuSubCategory(id, label, type);

        //check if has image name
        if (jsonObject.has("image")) {
            category.setImageName(jsonObject.get("image").getAsString());
        }

        return category;
    }
}
