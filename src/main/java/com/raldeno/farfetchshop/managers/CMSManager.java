package com.raldeno.farfetchshop.managers;

import android.content.Context;
import android.text.TextUtils;

import com.raldeno.cms.CmsError;
import com.raldeno.cms.FFCms;
import com.raldeno.farfetchshop.models.shopmenu.FFShopMenu;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.promises.CmsPromises;
import com.raldeno.farfetchshop.repository.CMSRepository;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class CMSManager extends BaseManager {

    private static volatile CMSManager instance;

    private CMSManager() {
        super("CMSManager");
    }

    /**
     * Double-checked locking. The volatile field makes the constructed instance visible to other
     * threads.
     */
    public static CMSManager getInstance() {
        if (instance == null) {
            synchronized (CMSManager.class) {
                if (instance == null) {
                    instance = new CMSManager();
                }
            }
        }
        return instance;
    }

    /**
     * Points the CMS at the language and country and loads the gender's sale content; resolves
     * true once loaded, else rejects with the request's error as a CmsError.
     */
    public static Promise<Boolean, CmsError, Void> loadCms(String language, String countryCode, int gender) {
        FFCms.getInstance().setCmsLanguage(language);
        FFCms.getInstance().setCmsCountryCode(countryCode);
        DeferredObject<Boolean, CmsError, Void> deferred = new DeferredObject<>();
        CmsPromises.getSaleBanner(true, getInstance().getCMSgenderCode(gender))
                .done(saleInfo -> deferred.resolve(true))
                .fail(error -> deferred.reject(new CmsError(CmsError.Type.valueOf(error.getType().name()), error.getCode(), error.getMsg())));
        return deferred.promise();
    }

    /**
     * Accepts only 0, 1 and 3. Any other value, including 2, throws IllegalArgumentException.
     */
    public int getCMSgenderCode(int gender) {

        int cmsGenderCode;

        switch (gender) {
            case 0:
                cmsGenderCode = 249;
                break;
            case 1:
                cmsGenderCode = 248;
                break;
            case 3:
                cmsGenderCode = 19018;
                break;
            default:
                throw new IllegalArgumentException("CMS genders can ONLY be WOMEN(0) or MEN(1)! Error!");
        }
        return cmsGenderCode;
    }

    /**
     * The drawable named by the last path segment of the CMS image name, without its extension,
     * or -1 when the app has none.
     */
    public int getResourceId(String name, Context context) {
        if (TextUtils.isEmpty(name) || context == null) {
            return -1;
        }
        String resourceName = name.substring(name.lastIndexOf('/') + 1);
        int extension = resourceName.lastIndexOf('.');
        if (extension > 0) {
            resourceName = resourceName.substring(0, extension);
        }
        int resourceId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
        return resourceId != 0 ? resourceId : -1;
    }

    public FFShopMenu getShopMenu() {
        return CMSRepository.getInstance().getShopMenu();
    }

    /**
     * The first category of the stored shop menu for the gender (0 women, 1 men, otherwise kids), or
     * null when there is none.
     */
    public ShopMenuCategory getShopMenuCategory(int gender) {
        FFShopMenu menu = CMSRepository.getInstance().getShopMenu();
        if (menu == null) {
            return null;
        }
        List<ShopMenuCategory> categories = gender == 0 ? menu.getWomenCategories()
                : gender == 1 ? menu.getMenCategories() : menu.getKidsCategories();
        return categories == null || categories.isEmpty() ? null : categories.get(0);
    }

    @Override
    public boolean clearPersistence() {
        return super.clearPersistence();
    }
}
