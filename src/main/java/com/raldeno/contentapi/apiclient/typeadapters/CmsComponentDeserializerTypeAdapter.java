/*
 * Gson deserializer that turns a CMS content object into a CMSContent. It copies the common
 * metadata, then uses the lowercased "code" to choose the element type of the "components" list.
 * Homepage codes are deserialized as HomeUnit lists between start and finish calls on the shared
 * HomeUnitRelativeIdCreator, while HomeUnitDeserializerTypeAdapter assigns relative ids to each
 * unit. Codes with no matching case produce an empty list.
 */
package com.raldeno.contentapi.apiclient.typeadapters;

import com.raldeno.contentapi.api.interfaces.SearchContentsAPI;
import com.raldeno.contentapi.models.bwcontents.Access;
import com.raldeno.contentapi.models.bwcontents.CMSContent;
import com.raldeno.contentapi.models.bwcontents.ContactUsInfo;
import com.raldeno.contentapi.models.bwcontents.NonPersonalUse;
import com.raldeno.contentapi.models.bwcontents.POSWidget;
import com.raldeno.contentapi.models.bwcontents.ShippingFeeTip;
import com.raldeno.contentapi.models.bwcontents.Targets;
import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO;
import com.raldeno.contentapi.models.bwcontents.VersionInfo;
import com.raldeno.contentapi.models.homepage.homeunits.HomeUnit;
import com.raldeno.contentapi.models.salesLanding.SaleInfo;
import com.raldeno.contentapi.utils.HomeUnitRelativeIdCreator;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CmsComponentDeserializerTypeAdapter implements JsonDeserializer<CMSContent> {

    @Override
    public CMSContent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // This is the same singleton instance that HomeUnitDeserializerTypeAdapter uses when it
        // assigns relative ids.
        HomeUnitRelativeIdCreator homeUnitsCreator = HomeUnitRelativeIdCreator.getInstance();
        JsonObject obj = json.getAsJsonObject();

        // "code", "spaceCode", "contentTypeCode" and "environmentCode" must all be present,
        // because get returns null for a missing key and getAsString is then called on it.
        String objCode = obj.get("code").getAsString();
        CMSContent content = new CMSContent();
        content.setSpaceCode(obj.get("spaceCode").getAsString());
        content.setContentTypeCode(obj.get("contentTypeCode").getAsString());
        content.setEnvironmentCode(obj.get("environmentCode").getAsString());
        content.setCode(objCode);
        // The "target" object is handed back to Gson as a Targets object, using whatever adapter
        // the context has for that class.
        content.setTargets((Targets) context.deserialize(obj.get("target"), Targets.class));

        // The code is lowercased before matching, so "HOMEPAGE-MEN" and "homepage-men" select the
        // same case, while "homepage_men" matches none.
        switch (objCode.toLowerCase(Locale.getDefault())) {
            case SearchContentsAPI.Codes.HOMEPAGE_MEN:
            case SearchContentsAPI.Codes.HOMEPAGE_WOMEN: {
                // Each element is deserialized as a HomeUnit, the type
                // HomeUnitDeserializerTypeAdapter handles.
                Type type = new TypeToken<List<HomeUnit>>() {}.getType();

                // Only the homepage lists are bracketed by start and finish, so relative-id
                // assignment for their units happens inside this pair.
                homeUnitsCreator.start();
                // The raw List cast lets one setter hold a different element type per code.
                // Readers of components must know the code to cast the elements correctly.
                content.setComponents((List) context.deserialize(obj.get("components"), type));
                homeUnitsCreator.finish();
                break;
            }
            case SearchContentsAPI.Codes.SALE_LADNING_MEN:
            case SearchContentsAPI.Codes.SALE_LADNING_WOMEN:
            case SearchContentsAPI.Codes.SALE_LADNING_KIDS: {
                Type type = new TypeToken<List<SaleInfo>>() {}.getType();
                content.setComponents((List) context.deserialize(obj.get("components"), type));
                break;
            }
            case SearchContentsAPI.Codes.CONTACT_INFO: {
                Type type = new TypeToken<List<ContactUsInfo>>() {}.getType();
                content.setComponents((List) context.deserialize(obj.get("components"), type));
                break;
            }
            case SearchContentsAPI.Codes.TERMS_AND_CONDITIONS: {
                Type type = new TypeToken<List<TermsAndConditionsDTO>>() {}.getType();
                content.setComponents((List) context.deserialize(obj.get("components"), type));
                break;
            }
            case SearchContentsAPI.Codes.POS_WIDGET:
            case SearchContentsAPI.Codes.HOMEPAGE_POS: {
                Type type = new TypeToken<List<POSWidget>>() {}.getType();
                // POS content nests its widgets one level down: only the "components" of the first
                // outer component are read. An empty outer array makes get(0) throw.
                JsonObject subObj = obj.getAsJsonArray("components").get(0).getAsJsonObject();
                List posWidgets = (List) context.deserialize(subObj.get("components"), type);
                content.setComponents(posWidgets);
                break;
            }
            case SearchContentsAPI.Codes.ACCESS_DASHBOARD: {
                Type type = new TypeToken<List<Access>>() {}.getType();
                List access = (List) context.deserialize(obj.get("components"), type);
                content.setComponents(access);
                break;
            }
            case SearchContentsAPI.Codes.IN_APP_UPGRAGE: {
                Type type = new TypeToken<List<VersionInfo>>() {}.getType();
                content.setComponents((List) context.deserialize(obj.get("components"), type));
                break;
            }
            case SearchContentsAPI.Codes.NON_PERSONAL_USE: {
                Type type = new TypeToken<List<NonPersonalUse>>() {}.getType();
                content.setComponents((List) context.deserialize(obj.get("components"), type));
                break;
            }
            case SearchContentsAPI.Codes.SHIPPING_FEE_ANDROID: {
                Type type = new TypeToken<List<ShippingFeeTip>>() {}.getType();
                content.setComponents((List) context.deserialize(obj.get("components"), type));
                break;
            }
            // Unrecognised codes, including PRODUCT_LISTING_PAGE, get an empty list instead of a
            // parsed one.
            default:
                content.setComponents(new ArrayList<>());
                break;
        }

        return content;
    }
}
