/*
 * Chooses the size guides to show for a product from its category ids and gender. Both public
 * methods turn the gender enum into an int code and pass each category id to lookupSizeGuides.
 * That method switches on the id within the man or woman branch and returns matching SizeGuide
 * constants in a fixed order. SizeGuide bundles the resource ids each guide needs and reads its
 * texts through the application context when asked. The only outside state read is the app gender
 * setting, used for unisex products.
 */
package com.raldeno.farfetchshop.utils.helpers;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.sdk.models.products.Category;
import com.raldeno.sdk.models.products.Product;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SizeGuideHelper {

    /**
     * Looks up a single category at level 0, so for man or woman an unknown id still gets that
     * gender's default guides; KID maps to 3, which lookupSizeGuides does not handle, so kids get
     * an empty list.
     */
    public static List<SizeGuide> getSizeGuidesForCategory(int categoryId, Category.ProductGender productGender) {
        // Gender codes: 1 = man, 0 = woman, 3 = kid
        int gender = -1;
        // A null enum makes this switch throw NullPointerException; an enum value without a case
        // leaves the code at -1, which lookupSizeGuides answers with an empty list.
        switch (productGender) {
            case MAN:
                gender = 1;
                break;
            case WOMAN:
                gender = 0;
                break;
            case KID:
                gender = 3;
                break;
        }
        return lookupSizeGuides(categoryId, gender, 0);
    }

    /**
     * Walks the categories from last to first and stops at the first index that yields any guide,
     * passing the index as the level so defaults apply only at index 0. Example for a man: ids
     * [136330, 999] check 999 at level 1 and find nothing, then 136330 at level 0, which returns
     * the clothing, shirts and jeans guides. An empty list returns an empty result.
     */
    public static List<SizeGuide> getSizeGuidesForCategories(List<Category> categories, Product.ProductGender productGender, int productGenderEnum) {
        List<SizeGuide> guidesForProductAndLevel = new ArrayList<>();
        // Gender codes: 1 = man, 0 = woman, 3 = kid
        int gender = -1;
        switch (productGender) {
            case MAN:
                gender = 1;
                break;
            case WOMAN:
                gender = 0;
                break;
            case KID:
                gender = 3;
                break;
            case UNISEX:
                // A unisex product takes the caller's code, or the app-wide gender setting when
                // the caller passes -1; that setting's value is used directly as the code.
                if (productGenderEnum == -1) {
                    productGenderEnum = SettingsManager.getInstance().getApplicationGender();
                }
                gender = productGenderEnum;
                break;
        }

        // The size check in the loop condition ends the walk once any index matched, so later
        // entries in the list take precedence over earlier ones.
        for (int i= categories.size()-1; i>=0 && guidesForProductAndLevel.size() == 0; i--) {
            guidesForProductAndLevel.addAll(lookupSizeGuides(categories.get(i).getId(), gender, i));
        }

        return guidesForProductAndLevel;
    }


    /**
     * Returns a new list on every call; it is empty when the gender code is neither 1 nor 0, or
     * when the id is unknown and the level is above 0.
     */
    private static List<SizeGuide> lookupSizeGuides(int categoryId, int gender, int category_level) {
        List<SizeGuide> guidesForCategory = new ArrayList<>();

        if (gender == 1) {
            switch (categoryId) {
                case 136330:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_CLOTHING);
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_SHIRTS);
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_JEANS);
                    break;
                case 136331:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_SHIRTS);
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_CLOTHING);
                    break;
                case 136337:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_JEANS);
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_CLOTHING);
                    break;
                case 135968:
                case 136349:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_SHOES);
                    break;
                case 135972:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_BELTS);
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_GLOVES);
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_HATS);
                    break;
                case 136006:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_HATS);
                    break;
                case 136000:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_BELTS);
                    break;
                case 135976:
                case 136058:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_RINGS);
                    break;
                case 136372:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_GLOVES);
                    break;
                default:
                    // Unmatched ids get the three default guides only at level 0; at any other
                    // level the list stays empty, so getSizeGuidesForCategories keeps walking
                    // toward index 0.
                    if (category_level == 0) {
                        guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_CLOTHING);
                        guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_SHOES);
                        guidesForCategory.add(SizeGuide.SIZE_GUIDE_MEN_SHIRTS);
                    }
                    break;
            }
        } else if (gender == 0) {
            switch (categoryId) {
                case 135967:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_CLOTHING);
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_JEANS);
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_BRAS);
                    break;
                case 136286:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_BRAS);
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_CLOTHING);
                    break;
                case 136220:
                case 136301:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_SHOES);
                    break;
                case 136043:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_JEANS);
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_CLOTHING);
                    break;
                case 136323:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_HATS);
                    break;
                case 136001:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_BELTS);
                    break;
                case 136324:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_GLOVES);
                    break;
                case 135977:
                case 136059:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_RINGS);
                    break;
                case 135973:
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_BELTS);
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_GLOVES);
                    guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_HATS);
                    break;
                default:
                    // Same level-0 fallback as the man branch, using the women's clothing, shoes
                    // and jeans guides.
                    if (category_level == 0) {
                        guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_CLOTHING);
                        guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_SHOES);
                        guidesForCategory.add(SizeGuide.SIZE_GUIDE_WOMEN_JEANS);
                    }
                    break;
            }
        }

        return guidesForCategory;
    }


    /**
     * Each constant carries a category id that matches a case in lookupSizeGuides, then title and
     * description string resource ids, then image and thumbnail resource ids. Some values are
     * shared: the clothing, shoes and jeans titles are the same for men and women, every women's
     * guide has one description id and every men's guide another.
     */
    public enum SizeGuide {
        SIZE_GUIDE_WOMEN_CLOTHING(135967, 2131755803, 2131755819,
                2131165370, 2131165368),
        SIZE_GUIDE_WOMEN_SHOES(136301, 2131755815, 2131755819, 2131165869,
                2131165867),
        SIZE_GUIDE_WOMEN_BRAS(136286, 2131755799, 2131755819, 2131165331,
                2131165330),
        SIZE_GUIDE_WOMEN_JEANS(136043, 2131755807, 2131755819, 2131165594,
                2131165593),
        SIZE_GUIDE_WOMEN_RINGS(136059, 2131755813, 2131755819, 2131165816,
                2131165817),
        SIZE_GUIDE_WOMEN_BELTS(136001, 2131755797, 2131755819, 2131165315,
                2131165314),
        SIZE_GUIDE_WOMEN_GLOVES(136324, 2131755805, 2131755819, 2131165514,
                2131165513),
        SIZE_GUIDE_WOMEN_HATS(136323, 2131755806, 2131755819, 2131165532,
                2131165531),

        SIZE_GUIDE_MEN_CLOTHING(136330, 2131755803, 2131755809, 2131165369,
                2131165367),
        SIZE_GUIDE_MEN_SHOES(135968, 2131755815, 2131755809, 2131165868,
                2131165866),
        SIZE_GUIDE_MEN_SHIRTS(136331, 2131755814, 2131755809, 2131165865,
                2131165864),
        SIZE_GUIDE_MEN_JEANS(136337, 2131755807, 2131755809, 2131165594,
                2131165592),
        SIZE_GUIDE_MEN_RINGS(136058, 2131755813, 2131755809, 2131165816,
                2131165817),
        SIZE_GUIDE_MEN_BELTS(136000, 2131755797, 2131755809, 2131165315,
                2131165314),
        SIZE_GUIDE_MEN_GLOVES(136372, 2131755805, 2131755809, 2131165514,
                2131165513),
        SIZE_GUIDE_MEN_HATS(136006, 2131755806, 2131755809, 2131165532,
                2131165531)
        ;


        private int categoryId;
        private int titleResId;
        private int descriptionResId;
        private int imageResId;
        private int thumbnailResId;
        private int[] subCategoryIds;

        /**
         * Every constant uses this five-argument form, so subCategoryIds is null for all of them.
         */
        SizeGuide(int categoryId, int titleResId, int descriptionResId, int imageResId, int thumbnailResId) {
            this(categoryId, titleResId, descriptionResId, imageResId, thumbnailResId, null);
        }

        SizeGuide(int categoryId, int titleResId, int descriptionResId, int imageResId, int thumbnailResId, int[] subCategoryIds) {
            this.categoryId = categoryId;
            this.titleResId = titleResId;
            this.descriptionResId = descriptionResId;
            this.imageResId = imageResId;
            this.thumbnailResId = thumbnailResId;
            this.subCategoryIds = subCategoryIds;
        }

        /**
         * Resolved on each call from the application context rather than stored in the constant.
         */
        public String getTitle() {
            return RaldenoShopApp.getContext().getString(titleResId);
        }

        public String getDescription() {
            return RaldenoShopApp.getContext().getString(descriptionResId);
        }

        public int getImageResId() {
            return imageResId;
        }

        public int getThumbnailResId() {
            return thumbnailResId;
        }

        /**
         * Returns the stored array itself, which is null for every constant defined here.
         */
        public int[] getSubCategoryIds() {
            return subCategoryIds;
        }
    }
}
