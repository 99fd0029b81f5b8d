/*
 * Converts stored home-screen entities into the domain home-unit models the home feature displays.
 * The list overload first filters the entity list in place: it drops custom types outside the
 * supported set and supported units whose display option is unsupported and that have no
 * navigation target. It also marks the first storytelling unit with card product IDs for
 * promotion, then passes the survivors to the inherited list mapping. The single-entity overload
 * picks a builder by custom type, lets it fill type-specific fields and images, then sets the
 * fields every unit shares.
 */
package com.raldeno.home.domain.mappers;

import android.support.annotation.NonNull;
import android.util.Log;

import com.raldeno.data.db.entities.HomeEntity;
import com.raldeno.data.model.Image;
import com.raldeno.domain.mappers.BaseMapper;
import com.raldeno.domain.models.FFImage;
import com.raldeno.home.domain.models.FFFeatureUnit;
import com.raldeno.home.domain.models.FFHeroUnit;
import com.raldeno.home.domain.models.FFHomeUnit;
import com.raldeno.home.domain.models.FFProductSetUnit;
import com.raldeno.home.domain.models.FFProductUnit;
import com.raldeno.home.domain.models.FFStoryTellingUnit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeUnitMapper extends BaseMapper<HomeEntity, FFHomeUnit> {

    private static final String logTag = HomeUnitMapper.class.getSimpleName();
    /**
     * Custom types the list filter keeps once the hero and promotion checks have not matched;
     * featureStorytellingUnit is absent, so any storytelling unit that is not promoted gets
     * removed.
     */
    private static final Set<String> supportedCustomTypes = new LinkedHashSet<>();
    /**
     * Display options that let a supported unit through without a navigation target; the filter
     * consults this set only after the custom-type check passes.
     */
    private static final Set<String> supportedSearchTypes = new LinkedHashSet<>();

    static {
        // Supported custom types
        supportedCustomTypes.add("orderTrackerUnit");
        supportedCustomTypes.add("heroUnitAndroid");
        supportedCustomTypes.add("featureUnit");
        supportedCustomTypes.add("productSetUnit");
        supportedCustomTypes.add("productUnit");
        supportedCustomTypes.add("changeGenderUnit");
        supportedCustomTypes.add("loginUnit");

        // Supported search types
        supportedSearchTypes.add("set");
        supportedSearchTypes.add("category");
        supportedSearchTypes.add("designer");
        supportedSearchTypes.add("brandRecommendation");
        supportedSearchTypes.add("multiExclusiveDesigners");
        supportedSearchTypes.add("favouriteDesigners");
        supportedSearchTypes.add("categoriesForYou");
        supportedSearchTypes.add("certonaRecommendation");
        supportedSearchTypes.add("newIn");
        supportedSearchTypes.add("inYourWishlist");
        supportedSearchTypes.add("recentlyViewed");
    }

    /**
     * Copies call-to-action and overlay text, then keeps only the first image of each image type;
     * a type whose list is null or empty gets no entry. Example: {large: [a, b], small: []} yields
     * the single entry large -> a.
     */
    private FFFeatureUnit createFeatureUnit(HomeEntity homeEntity) {
        FFFeatureUnit homeUnit = new FFFeatureUnit();
        homeUnit.setCtaMainText(homeEntity.getCtaMainText());
        homeUnit.setCtaSliderText(homeEntity.getCtaSliderText());
        homeUnit.setOverlayTitle(homeEntity.getOverlayTitle());
        homeUnit.setOverlaySubtitle(homeEntity.getOverlaySubtitle());

        Map<String, List<Image>> images = homeEntity.getImages();
        Set<String> imageTypes = images.keySet();
        for (String imageType : imageTypes) {
            List<Image> imageList = images.get(imageType);
            if (imageList == null || imageList.isEmpty()) {/*nop*/}
            else {
                Image image = imageList.get(0);
                homeUnit.setImage(imageType, mapImage(image));
            }
        }
        return homeUnit;
    }

    /**
     * Unlike the feature and product-set builders, keeps every image of each type as a list,
     * mapped in order; types with empty lists get no entry.
     */
    private FFHeroUnit createHeroUnit(HomeEntity homeEntity) {
        FFHeroUnit heroUnit = new FFHeroUnit();

        Map<String, List<Image>> images = homeEntity.getImages();
        Set<String> imageTypes = images.keySet();
        for (String imageType : imageTypes) {
            List<Image> imageList = images.get(imageType);
            if (imageList.isEmpty()) {/*nop*/}
            else heroUnit.setListImages(imageType, mapImages(new ArrayList<>(imageList)));
        }
        return heroUnit;
    }

    /**
     * Copies call-to-action text and the first image of each non-empty image type; overlay text is
     * not copied for this type.
     */
    private FFProductSetUnit createProductSetUnit(HomeEntity homeEntity) {
        FFProductSetUnit productSetUnit = new FFProductSetUnit();
        productSetUnit.setCtaMainText(homeEntity.getCtaMainText());
        productSetUnit.setCtaSliderText(homeEntity.getCtaSliderText());

        Map<String, List<Image>> images = homeEntity.getImages();
        Set<String> imageTypes = images.keySet();
        for (String imageType : imageTypes) {
            List<Image> imageList = images.get(imageType);
            if (imageList.isEmpty()) {/*nop*/}
            else {
                Image image = imageList.get(0);
                productSetUnit.setImage(imageType, mapImage(image));
            }
        }

        return productSetUnit;
    }

    private FFProductUnit createProductUnit(HomeEntity homeEntity) {
        FFProductUnit productUnit = new FFProductUnit();
        productUnit.setCtaMainText(homeEntity.getCtaMainText());
        productUnit.setCtaSliderText(homeEntity.getCtaSliderText());
        return productUnit;
    }

    /**
     * Carries over only the storytelling card context IDs; the inherited call-to-action fields
     * stay unset.
     */
    private FFStoryTellingUnit createStoryTellingUnit(HomeEntity homeEntity) {
        FFStoryTellingUnit storyTellingUnit = new FFStoryTellingUnit();
        storyTellingUnit.setCardProductsContextIds(homeEntity.getStoryCardsContextProductsIds());
        return storyTellingUnit;
    }

    @NonNull
    @Override
    public FFHomeUnit map(@NonNull HomeEntity homeEntity) {
        FFHomeUnit homeUnit;
        switch (homeEntity.getCustomType()) {
            case "heroUnitAndroid":
                homeUnit = createHeroUnit(homeEntity);
                break;
            case "featureUnit":
                homeUnit = createFeatureUnit(homeEntity);
                break;
            case "productSetUnit":
                homeUnit = createProductSetUnit(homeEntity);
                break;
            case "productUnit":
                homeUnit = createProductUnit(homeEntity);
                break;
            case "featureStorytellingUnit":
                homeUnit = createStoryTellingUnit(homeEntity);
                break;
            // Any other type, including orderTrackerUnit, changeGenderUnit and loginUnit, becomes
            // a plain product unit.
            default:
                homeUnit = createProductUnit(homeEntity);
                break;
        }

        // Shared fields are set after the switch, so each builder returns a bare subtype. The
        // search type takes the display-option string, which the list overload may have rewritten
        // to multiExclusiveDesigners.
        homeUnit.setId(homeEntity.getUnitId());
        homeUnit.setCustomType(homeEntity.getCustomType());
        homeUnit.setSearchId(homeEntity.getProductsContextId());
        homeUnit.setSearchType(homeEntity.getProductsContextIdDisplayOptions());
        homeUnit.setNavigationTarget(homeEntity.getNavigationTarget());
        homeUnit.setTitle(homeEntity.getTitle());
        homeUnit.setSubtitle(homeEntity.getSubtitle());
        homeUnit.setTitleSubtitleColor(homeEntity.getTitleSubtitleColor());
        homeUnit.setRelativeId(homeEntity.getRelativeId());

        return homeUnit;
    }

    private FFImage mapImage(Image image){
        FFImage ffImage = new FFImage();
        ffImage.setSize(image.getSize());
        ffImage.setUrl(image.getUrl());
        return ffImage;
    }

    private List<FFImage> mapImages(List<Image> images) {
        List<FFImage> ffImages = new ArrayList<>();
        for (Image image : images) {
            ffImages.add(mapImage(image));
        }
        return ffImages;
    }

    @NonNull
    @Override
    public List<FFHomeUnit> map(@NonNull List<HomeEntity> list) {
        // Local flag, so at most one storytelling unit is promoted per call and each call starts
        // fresh.
        boolean isStoryCardsContextProductIdsPromoted = false;

        // Removing through the iterator filters in place, so the caller's list is modified, as is
        // the display option of a promoted entity.
        Iterator<HomeEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            // Example: given storytelling units A and B that both have card IDs, A gets display
            // option multiExclusiveDesigners and is kept. B fails the promotion check, is not a
            // hero, and is removed as an unsupported type. A storytelling unit with null or empty
            // IDs is removed the same way.
            HomeEntity entity = iterator.next();

            // Promote just one products context ID, from a storytelling unit that has one
            if (entity.getCustomType().equals("featureStorytellingUnit")
                    && entity.getStoryCardsContextProductsIds() != null
                    && !entity.getStoryCardsContextProductsIds().isEmpty()
                    && !isStoryCardsContextProductIdsPromoted) {
                entity.setProductsContextIdDisplayOptions("multiExclusiveDesigners");
                isStoryCardsContextProductIdsPromoted = true;
            } else if (entity.getCustomType().equals("heroUnitAndroid")) {
                // Hero units are kept whatever their display option or navigation target; this
                // branch only logs.
                Log.i(logTag, "Contains Hero Unit: " + entity.getCustomType());
            } else if (!supportedCustomTypes.contains(entity.getCustomType())) {
                iterator.remove();
                Log.i(logTag, "Custom type not supported: " + entity.getCustomType());
            } else if (!(supportedSearchTypes.contains(entity.getProductsContextIdDisplayOptions())) && entity.getNavigationTarget() == null) {
                iterator.remove();
                Log.i(logTag, "Search type not supported: " + entity.getProductsContextIdDisplayOptions());
            }
        }

        return super.map(list);
    }
}
