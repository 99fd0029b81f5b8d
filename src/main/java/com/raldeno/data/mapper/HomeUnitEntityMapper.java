/*
 * Turns content API home units into HomeEntity rows for the database. The single-item map copies
 * the fields every unit has, then checks the concrete unit type and adds that type's extras:
 * call-to-action texts, overlay titles, images grouped by size, or story card product ids. The
 * list map numbers each entity with its index, so the stored rows keep the server's order.
 */
package com.raldeno.data.mapper;

import android.support.annotation.NonNull;

import com.raldeno.contentapi.models.bwcontents.Asset;
import com.raldeno.contentapi.models.homepage.homeunits.FeatureUnit;
import com.raldeno.contentapi.models.homepage.homeunits.HeroUnit;
import com.raldeno.contentapi.models.homepage.homeunits.HomeUnit;
import com.raldeno.contentapi.models.homepage.homeunits.ProductSetUnit;
import com.raldeno.contentapi.models.homepage.homeunits.ProductUnit;
import com.raldeno.contentapi.models.homepage.homeunits.storytelling.Component;
import com.raldeno.contentapi.models.homepage.homeunits.storytelling.StoryTellingUnit;
import com.raldeno.data.db.entities.HomeEntity;
import com.raldeno.data.model.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeUnitEntityMapper extends BaseEntityMapper<HomeUnit, HomeEntity> {

    /**
     * Only sets the starting size of the hash map in mapAssets; the map still grows to hold more
     * distinct sizes.
     */
    public static final int IMAGE_RESOLUTIONS = 4;

    @NonNull
    @Override
    public HomeEntity map(@NonNull HomeUnit input) {
        final HomeEntity result = new HomeEntity();
        // Stamped at mapping time from the device clock, not taken from the input.
        result.setCreatedAt(System.currentTimeMillis());
        result.setCustomType(input.getCustomType());
        result.setProductsContextId(input.getSearchId());
        result.setNavigationTarget(input.getNavigationTarget());
        result.setProductsContextIdDisplayOptions(input.getSearchType());
        result.setTitle(input.getTitle());
        result.setSubtitle(input.getSubtitle());
        result.setTitleSubtitleColor(input.getTitleSubtitleColor());
        result.setRelativeId(input.getRelativeId());

        // Only the first matching branch runs, so if one unit class extends another, the earlier
        // check decides. A unit of none of these types keeps just the shared fields.
        if (input instanceof FeatureUnit) {
            mapFeatureUnit((FeatureUnit) input, result);
        } else if (input instanceof HeroUnit) {
            mapHeroUnit((HeroUnit) input, result);
        } else if (input instanceof ProductSetUnit) {
            mapProductSetUnit((ProductSetUnit) input, result);
        } else if (input instanceof ProductUnit) {
            mapProductUnit((ProductUnit) input, result);
        } else if (input instanceof StoryTellingUnit) {
            mapStoryTellingUnit((StoryTellingUnit) input, result);
        }

        return result;
    }

    private void mapProductUnit(ProductUnit productUnit, HomeEntity result) {
        result.setCtaMainText(productUnit.getCtaMainText());
        result.setCtaSliderText(productUnit.getCtaSliderText());
    }

    private void mapHeroUnit(HeroUnit heroUnit, HomeEntity result) {
        mapAssets(heroUnit.getAssets(), result);
    }

    private void mapFeatureUnit(FeatureUnit featureUnit, HomeEntity result) {
        result.setCtaMainText(featureUnit.getCtaMainText());
        result.setCtaSliderText(featureUnit.getCtaSliderText());
        result.setOverlaySubtitle(featureUnit.getOverlaySubtitle());
        result.setOverlayTitle(featureUnit.getOverlayTitle());
        mapAssets(featureUnit.getAssets(), result);
    }

    private void mapProductSetUnit(ProductSetUnit productSetUnit, HomeEntity result) {
        result.setCtaMainText(productSetUnit.getCtaMainText());
        result.setCtaSliderText(productSetUnit.getCtaSliderText());
        mapAssets(productSetUnit.getAssets(), result);
    }

    private void mapStoryTellingUnit(StoryTellingUnit storyTellingUnit, HomeEntity result) {
        // With no components, the story card ids are never set and the entity keeps its default.
        if (storyTellingUnit.getComponents() != null && storyTellingUnit.getComponents().size() > 0) {
            final List<Integer> storyCardsIds = new ArrayList<>();

            for (Component component : storyTellingUnit.getComponents()) {
                if (component.getProductContext() != null
                        && "multiExclusiveDesigners".equalsIgnoreCase(component.getProductContext().getType())) {
                    // Integer.valueOf throws NumberFormatException on a non-numeric value, which
                    // aborts mapping of this unit and of any list being mapped.
                    storyCardsIds.add(Integer.valueOf(component.getProductContext().getValue()));
                }
            }

            result.setStoryCardsContextProductsIds(storyCardsIds);
        }
    }

    /**
     * Groups assets by their size string, keeping asset order within each group; for sizes S, L, S
     * the map gets two keys, with two images under S. The assets list must not be null, since the
     * for-each would throw.
     */
    private void mapAssets(List<Asset> assets, HomeEntity result) {
        final Map<String, List<Image>> imagesMap = new HashMap<>(IMAGE_RESOLUTIONS);

        for (Asset asset : assets) {
            List<Image> imagesList = imagesMap.get(asset.getSize());
            if (imagesList == null) {
                imagesList = new ArrayList<>();
            }

            imagesList.add(new Image(asset.getUrl(), asset.getSize()));
            imagesMap.put(asset.getSize(), imagesList);
        }

        result.setImages(imagesMap);
    }

    @NonNull
    @Override
    public List<HomeEntity> map(@NonNull List<HomeUnit> inputs) {
        final List<HomeEntity> results = new ArrayList<>(inputs.size());
        HomeEntity homeEntity;
        for (int i = 0; i < inputs.size(); i++) {
            homeEntity = map(inputs.get(i));
            // Position is the list index, so the third unit gets 2. This must come after map
            // because the single-item map leaves position unset.
            homeEntity.setPosition(i);
            results.add(homeEntity);
        }

        return results;
    }
}
