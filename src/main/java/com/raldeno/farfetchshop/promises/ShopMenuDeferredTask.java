/*
 * Builds an FFShopMenu from a CMS Menu on a background thread, reading JSON files through
 * JSONUtils rather than searching. Men and women categories come from the CMS leaf sections
 * through buildCategories, which attaches subcategories from buildSubCategories. Kids categories
 * start from a navigation file and then gain the CMS sections that are neither general nor
 * dynamic. One Gson instance, with custom adapters for ShopMenuCategory and ShopMenuSubCategory,
 * parses every file read here.
 */
package com.raldeno.farfetchshop.promises;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.cms.models.menu.Menu;
import com.raldeno.cms.models.menu.MenuGroup;
import com.raldeno.cms.models.menu.MenuItem;
import com.raldeno.cms.models.menu.Section;
import com.raldeno.farfetchshop.models.shopmenu.FFShopMenu;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;
import com.raldeno.farfetchshop.utils.json.JSONUtils;
import com.raldeno.farfetchshop.utils.json.ShopMenuCategoryAdapter;
import com.raldeno.farfetchshop.utils.json.ShopMenuSubCategoryAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.android.DeferredAsyncTask;

public class ShopMenuDeferredTask extends DeferredAsyncTask<Void, Void, FFShopMenu> {

    private final Menu menu;
    private final Gson gson;

    public ShopMenuDeferredTask(Menu menu) {
        this.menu = menu;
        this.gson = new GsonBuilder()
                .registerTypeAdapter(ShopMenuCategory.class, new ShopMenuCategoryAdapter())
                .registerTypeAdapter(ShopMenuSubCategory.class, new ShopMenuSubCategoryAdapter())
                .create();
    }

    @Override
    protected FFShopMenu doInBackgroundSafe(Void... voids) throws Exception {
        return buildShopMenu(menu);
    }

    /**
     * As in FFMenuDeferredTask, each promise() call runs execute(), and an AsyncTask instance can
     * run only once.
     */
    @Override
    public Promise<FFShopMenu, Throwable, Void> promise() {
        execute();
        return super.promise();
    }

    private FFShopMenu buildShopMenu(Menu menu) {

        FFShopMenu ffShopMenu = new FFShopMenu();

        for (int i = 0; i < menu.getSections().size(); i++) {

            List<Section> sections = menu.getSections().get(i).getSectionsLeaf();
            // A later group with the same gender replaces the earlier list through the setter.
            if (sections != null) {
                // gender ids: 248 men, 249 women, 19018 kids
                switch (menu.getSections().get(i).getGender()) {
                    case 248:
                        ffShopMenu.setMenCategories(buildCategories(248, sections));
                        break;
                    case 249:
                        ffShopMenu.setWomenCategories(buildCategories(249, sections));
                        break;
                    case 19018:
                        String json = JSONUtils.getJSONFile("shopmenu", "kids/navigation.json");
                        // With no kids file, this group does not set the kids list, so it keeps
                        // whatever FFShopMenu starts with.
                        if (json != null) {
                            Type listType = new TypeToken<ArrayList<ShopMenuCategory>>() {}
                                    .getType();
                            List<ShopMenuCategory> kidsCategories = gson.fromJson(json, listType);
                            for (Section section : sections) {
                                // General and dynamic sections are skipped, and every other type
                                // is appended after the file's entries with only a label and type.
                                // buildCategories, by contrast, keeps only its listed types.
                                if (section.getSectionType() == Section.Type.GENERAL ||
                                        section.getSectionType() == Section.Type.DYNAMIC_SECTION) {
                                    continue;
                                } else {
                                    ShopMenuCategory category = new ShopMenuCategory();
                                    category.setLabel(section.getName());
                                    category.setType(section.getSectionType());
                                    kidsCategories.add(category);
                                }
                            }
                            ffShopMenu.setKidsCategories(kidsCategories);
                        }
                        break;
                }
            }
        }

        return ffShopMenu;
    }

    /**
     * Returns the subcategories of one section according to its type, or null for types other than
     * dynamic and general.
     */
    private List<ShopMenuSubCategory> buildSubCategories(String categoryId, Section section, int gender) {
        if (section.getSectionType() == Section.Type.DYNAMIC_SECTION) {
            String json = null;
            List<ShopMenuSubCategory> subCategories = null;
            // Dynamic sections read a per-category file chosen by gender; for example, men with
            // category id 1234 load man/subcategories_for_1234.json. Any other gender, or a
            // missing file, gives null, and a null id is concatenated as the text null.
            if (gender == 248) {
                json = JSONUtils.getJSONFile("shopmenu", "man/subcategories_for_" + categoryId + ".json");
            } else if (gender == 249) {
                json = JSONUtils.getJSONFile("shopmenu", "woman/subcategories_for_" + categoryId + ".json");
            }
            if (json != null) {
                Type listType = new TypeToken<ArrayList<ShopMenuSubCategory>>() {
                }.getType();
                subCategories = gson.fromJson(json, listType);
            }
            return subCategories;
        } else if (section.getSectionType() == Section.Type.GENERAL) {

            // Reads the entries of the first item of the first content block, cast to MenuGroup.
            MenuGroup group = (MenuGroup) section.getContent().get(0).getItems().get(0);
            List<MenuItem> menuItems = group.getItems();

            List<ShopMenuSubCategory> subCategories = new ArrayList<>();
            for (int i = 0; i < menuItems.size(); i++) {
                MenuItem item = menuItems.get(i);

                // Only items whose first destination is a SET are kept, and that value must parse
                // as an integer or Integer.valueOf throws.
                if (item.getDestinations().size() > 0 &&
                        item.getDestinations().get(0) != null &&
                        item.getDestinations().get(0).getType() == Destination.Type.SET) {
                    ShopMenuSubCategory subCategory = new ShopMenuSubCategory(Integer.valueOf(item.getDestinations().get(0).getValue()),
                            item.getLabel(),
                            item.getDestinations().get(0).getType());
                    subCategories.add(subCategory);
                }
            }

            return subCategories;
        }
        return null;
    }

    /**
     * Turns leaf sections into categories in their CMS order, and dynamic sections take their id
     * from the first destination.
     */
    private List<ShopMenuCategory> buildCategories(int gender, List<Section> sections) {
        List<ShopMenuCategory> mCategories = new ArrayList<>();
        ShopMenuCategory category;
        for (int j = 0; j < sections.size(); j++) {
            Section section = sections.get(j);
            // Reset on each pass so that a skipped general section does not re-add the previous
            // category.
            category = null;
            switch (section.getSectionType()) {
                case DYNAMIC_SECTION:
                    category = new ShopMenuCategory();
                    category.setLabel(section.getName());
                    category.setType(section.getSectionType());
                    if (section.getOnClick() != null) {
                        List<Destination> destinationList = section.getOnClick().getDestinations();
                        if (destinationList != null && destinationList.size() > 0) {
                            category.setId(section.getOnClick().getDestinations().get(0).getValue());
                        }
                    }
                    break;
                case GENERAL:
                    if (j == 0) { // only a general section in first position is kept
                        category = new ShopMenuCategory();
                        category.setLabel(section.getName());
                        category.setType(section.getSectionType());
                    }
                    break;
                default:
                    category = new ShopMenuCategory();
                    category.setLabel(section.getName());
                    category.setType(section.getSectionType());
                    break;
            }
            if (category != null) {
                // Subcategories are built before the type filter below, so a section of an
                // unlisted type is built and then dropped.
                category.setSubCategories(buildSubCategories(category.getId(), section, gender));
                // Only these five types reach the result; a general section past index 0 never
                // gets this far because its category stays null.
                if (section.getSectionType() == Section.Type.DYNAMIC_SECTION ||
                        section.getSectionType() == Section.Type.GENERAL ||
                        section.getSectionType() == Section.Type.SECTION_GROUP ||
                        section.getSectionType() == Section.Type.SALE ||
                        section.getSectionType() == Section.Type.PRIVATE_SALE) {
                    mCategories.add(category);
                }
            }
        }

        return mCategories;
    }
}
