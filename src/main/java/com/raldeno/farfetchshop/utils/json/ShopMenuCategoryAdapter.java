/*
 * Turns a menu section JSON object into a ShopMenuCategory, and returns null for anything that is
 * not an object with both "Label" and "Type". The label is looked up as a string resource name,
 * while the type and the sub-category list are deserialized through the Gson context.
 */
package com.raldeno.farfetchshop.utils.json;

import com.raldeno.cms.models.menu.Section;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ShopMenuCategoryAdapter implements JsonDeserializer<ShopMenuCategory> {

    @Override
    public ShopMenuCategory deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();

            if (jsonObject != null && jsonObject.has("Label")) {
                if (jsonObject.has("Type")) {
                    ShopMenuCategory shopMenuCategory = new ShopMenuCategory();

                    String key = jsonObject.get("Label").getAsString();
                    // getIdentifier returns 0 when no string resource has that name, so the raw
                    // Label text becomes the label instead.
                    int identifier = RaldenoShopApp.getContext().getResources().getIdentifier(key, "string", RaldenoShopApp.getContext().getPackageName());
                    shopMenuCategory.setLabel(identifier > 0 ? RaldenoShopApp.getContext().getString(identifier) : key);

                    shopMenuCategory.setType(context.<Section.Type>deserialize(jsonObject.get("Type"), Section.Type.class));

                    // An anonymous TypeToken subclass keeps the ArrayList element type, which
                    // ArrayList.class would lose to erasure, so Gson builds ShopMenuSubCategory
                    // items using any deserializer registered for that type.
                    Type subCategoryListType = new TypeToken<ArrayList<ShopMenuSubCategory>>() {
                    }.getType();
                    shopMenuCategory.setSubCategories(context.<ArrayList<ShopMenuSubCategory>>deserialize(jsonObject.get("SubCategories"), subCategoryListType));

                    return shopMenuCategory;
                }
            }

        }

        return null;
    }
}
