/*
 * Answers product questions for screens: whether a product is one-size, in stock, pre-order, a
 * kid's item or a beat item, which sizes, variants, measurements, labels and category levels
 * apply, plus tax text and share links. Most methods work on domain models. The overloads for old
 * sdk models either convert through LegacyModelMappers and delegate to the domain version, or
 * repeat the same rule on the sdk types. Stock and size listings read the "restricted-brands"
 * benefit through DIFactory on each call, and label choice reads the configured block list, so
 * results follow whatever those repositories hold at call time. getCategoryByDeep seeds empty maps
 * that distributeCategoriesByLevel fills recursively, with addIdToLevelSet keeping the per-level
 * id sets those calls share.
 */
package com.raldeno.farfetchshop.utils;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.raldeno.common.Constants;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.benefits.BenefitsRepository;
import com.raldeno.data.repositories.configuration.ConfigurationRepository;
import com.raldeno.domain.models.FFPriceTaxesType;
import com.raldeno.domain.usecase.sizeGuide.ShowUnisexSizeLabelUseCase;
import com.raldeno.domainmodels.category.Category;
import com.raldeno.domainmodels.category.ProductGender;
import com.raldeno.domainmodels.image.FashionModel;
import com.raldeno.domainmodels.image.ImageGroup;
import com.raldeno.domainmodels.image.Measurement;
import com.raldeno.domainmodels.label.Label;
import com.raldeno.domainmodels.product.Product;
import com.raldeno.domainmodels.product.ProductPrice;
import com.raldeno.domainmodels.product.ProductSizeModel;
import com.raldeno.domainmodels.product.ProductVariant;
import com.raldeno.domainmodels.product.VariantSizeAttr;
import com.raldeno.domainmodels.search.productSummary.ProductSummary;
import com.raldeno.domainmodels.variants.VariantAttribute;
import com.raldeno.farfetchshop.features.sizeguide.uimodels.ProductTaxesUIModel;
import com.raldeno.farfetchshop.helpers.ProductHelper;
import com.raldeno.farfetchshop.usecases.comparators.LabelComparator;
import com.raldeno.mappers.label.LabelMapperKt;
import com.raldeno.mappers.legacy.LegacyModelMappers;
import com.raldeno.mappers.variants.VariantAttributeMappersKt;
import com.raldeno.mappers.variants.VariantSizeMappersKt;
import com.raldeno.sdk.models.products.ProductDTO;
import com.raldeno.sdk.models.products.VariantAttributeDTO;
import com.raldeno.sdk.models.products.VariantMeasurementDTO;
import com.raldeno.sdk.models.search.LabelDTO;

import io.reactivex.rxjava3.core.ObservableTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import kotlin.ReplaceWith;

/**
 * Holds no state: every member is static, and the only fields are the two one-size constants.
 */
public class ProductUtils {

    /**
     * Scale id that, together with ONE_SIZE_SIZE_ID, marks a size as one-size in isOneSize and
     * both isOneSizeProduct overloads; either id alone is not enough.
     */
    public static final String ONE_SIZE_SCALE_ID = "14";
    public static final String ONE_SIZE_SIZE_ID = "17";

    /**
     * One size when the list holds a single size with the one-size scale and size ids or the "OS" description.
     */
    public static boolean isOneSize(@Nullable List<com.raldeno.farfetchshop.models.ProductSize> sizes) {
        // A null list, an empty list, more than one size or a size without attributes is never
        // one-size, so the single size is read only after these checks.
        if (sizes == null || sizes.size() != 1 || sizes.get(0).getSizeAttr() == null) {
            return false;
        }
        com.raldeno.farfetchshop.models.VariantSizeAttr attr = sizes.get(0).getSizeAttr();
        // Because && binds before ||, a size description of "OS" is enough on its own, while the
        // ids must both match: scale "14" with size "17" is one-size, but scale "14" with any
        // other size is not unless it is described as "OS".
        return ONE_SIZE_SCALE_ID.equals(attr.getScaleId()) && ONE_SIZE_SIZE_ID.equals(attr.getSizeId())
                || "OS".equals(attr.getSizeDescription());
    }

    /**
     * Method that verifies if the product in process has only one size.
     */
    public static boolean isOneSizeProduct(@Nullable VariantMeasurementDTO variantMeasurementGroup, @Nullable ProductVariant selectedVariant, ImageGroup productImages) {
        // A null group, or a group with null attributes, becomes an empty list, which sends the
        // call to the selected-variant fallback; no product size is passed, so the scale
        // description is never compared.
        return isOneSizeProduct(
                VariantAttributeMappersKt.toDomainList(
                        variantMeasurementGroup != null && variantMeasurementGroup.getAttributes() != null
                                ? variantMeasurementGroup.getAttributes()
                                : new ArrayList<>()),
                productImages,
                selectedVariant,
                null
        );
    }

    /**
     * Checks in order: the image group's product size, then the selected variant's attributes when
     * no attributes are given, then the given attributes with an optional scale-description match.
     */
    public static boolean isOneSizeProduct(@Nullable List<VariantAttribute> variantAttributes, ImageGroup images, @Nullable ProductVariant selectedVariant, String productSize) {
        // An image product size of exactly "OS" wins over everything else, even over attributes
        // that are not one-size.
        if (images != null && !TextUtils.isEmpty(images.getProductSize()) && images.getProductSize() != null && images.getProductSize().equals("OS")) {
            return true;
        } else if (variantAttributes == null || variantAttributes.isEmpty()) {
            // Without attributes the answer comes from the selected variant alone; with neither,
            // the product is not one-size.
            if (selectedVariant != null) {
                VariantSizeAttr selectedVar = VariantSizeMappersKt.toVariantSizeAttr(selectedVariant.getAttributes());
                // Same id-pair or "OS" rule as isOneSize, applied to the mapped variant
                // attributes; the getters are called without null checks, so the mapping must
                // supply scale id, size id and size description.
                return selectedVar.getScaleId().equals(ONE_SIZE_SCALE_ID) && selectedVar.getSizeId().equals(ONE_SIZE_SIZE_ID) || selectedVar.getSizeDescription().equals("OS");
            }
            return false;
        }
        VariantSizeAttr variantAttr = VariantSizeMappersKt.toVariantSizeAttr(variantAttributes);
        variantAttr.getScaleId();
        boolean isOneSize = variantAttr.getScaleId().equals(ONE_SIZE_SCALE_ID) && variantAttr.getSizeId().equals(ONE_SIZE_SIZE_ID)
                || variantAttr.getSizeDescription().equals("OS");
        // Without a product size, the id-pair or "OS" rule decides alone.
        if (productSize == null || productSize.isEmpty()) {
            return isOneSize;
        }
        // With a product size, the item also counts as one-size when its scale description equals
        // that size, e.g. both "X" gives true even when the ids are ordinary.
        return isOneSize || variantAttr.getScaleDescription().equals(productSize);
    }

    /**
     * Adds id to the set for level and creates the set the first time that level is seen; the put
     * is needed to store a newly created set and simply repeats an existing one.
     */
    public static void addIdToLevelSet(int id, HashMap<Integer, Set<Integer>> levelIds, int level) {
        Set<Integer> set = levelIds.get(level);
        if (set == null) {
            set = new HashSet<>();
        }
        set.add(id);
        levelIds.put(level, set);
    }

    /**
     * Consumes queue one category per recursive call, grouping categories by depth in
     * categoriesById and recording each placed id in levelIds. Roots (parent id 0) go to level 1,
     * and a child goes one level below the level holding its parent. Example: queue [B(parent A),
     * A(root)] polls B, appends it again behind A, places A at level 1, then B at level 2.
     */
    public static void distributeCategoriesByLevel(LinkedList<Category> queue, HashMap<Integer, List<Category>> categoriesById, HashMap<Integer, Set<Integer>> levelIds) {
        // The recursion ends once every category has been polled.
        if (queue.isEmpty())
            return;
        Category category = queue.poll();
        if (category != null) {
            if (category.getParentId() != 0) {
                // Looks through the known levels for one whose id set holds the parent.
                for (int level : levelIds.keySet()) {
                    if (levelIds.get(level) != null && levelIds.get(level).contains(category.getParentId())) {
                        int nextLevel = level + 1;
                        List<Category> categories = categoriesById.get(nextLevel);
                        if (categories == null) {
                            categories = new ArrayList<>();
                        }
                        categories.add(category);
                        categoriesById.put(nextLevel, categories);
                        addIdToLevelSet(category.getId(), levelIds, nextLevel);
                        // The recursion continues with the rest of the queue, and the return then
                        // leaves the keySet loop at once, so the loop never resumes over levelIds
                        // after the recursive calls have added to it.
                        distributeCategoriesByLevel(queue, categoriesById, levelIds);
                        return;
                    }
                }
                // The parent is not placed at any level yet, so the child is appended again only
                // while its parent is still waiting in the queue and is retried after it; a child
                // whose parent is neither placed nor queued is discarded.
                if (!queue.isEmpty()) {
                    for (Category c : queue) {
                        if (c.getId() == category.getParentId()) {
                            queue.add(category);
                            break;
                        }
                    }
                }
            } else {
                // Level 1 holds the roots, so depth numbers start at 1.
                List<Category> categories = categoriesById.get(1);
                if (categories == null) {
                    categories = new ArrayList<>();
                }
                categories.add(category);
                categoriesById.put(1, categories);
                addIdToLevelSet(category.getId(), levelIds, 1);
            }
        }

        // Reached after a root, a child that was appended again or discarded, or a null poll; the
        // placed-child branch recurses and returns on its own.
        distributeCategoriesByLevel(queue, categoriesById, levelIds);
    }

    /**
     * @param categoriesList list of all categories for the product
     * @param category a deep of category
     */
    @SuppressLint("UseSparseArrays")
    @Nullable
    public static List<Category> getCategoryByDeep(List<Category> categoriesList, int category) {
        // An empty list gives null, as does a depth with no categories, e.g. depth 3 when the
        // deepest category sits at level 2.
        if (categoriesList.isEmpty()) {
            return null;
        }
        HashMap<Integer, List<Category>> categoriesByLevel = new HashMap<>(3);
        HashMap<Integer, Set<Integer>> levelIds = new HashMap<>(3);
        // Works on a copy, since distributeCategoriesByLevel polls from and appends to the queue
        // it is given, so the caller's list stays untouched.
        distributeCategoriesByLevel(new LinkedList<>(categoriesList), categoriesByLevel, levelIds);
        return categoriesByLevel.get(category);
    }

    /**
     * Wraps CategoryByDeepTransformer so a stream of ProductDTO items can be turned into
     * categories through compose.
     */
    public static ObservableTransformer<ProductDTO, Category> findCategoryByDeep(int currentDeep, int neededDeep) {
        return new CategoryByDeepTransformer(currentDeep, neededDeep);
    }

    /**
     * Single-depth form that passes the same value as both the current and the needed depth.
     */
    public static ObservableTransformer<ProductDTO, Category> findCategoryByDeep(int deep) {
        return new CategoryByDeepTransformer(deep, deep);
    }

    /**
     * Returns the distinct size attributes of the product's qualifying variants in first-seen
     * order, or null for a null product or one with no variants; merchantId -1 takes every
     * merchant.
     */
    public static List<VariantSizeAttr> getAllSizes(Product product, int merchantId) {
        if (product == null || product.getVariants().isEmpty()) {
            return null;
        }
        HashMap<VariantSizeAttr, HashMap<Integer, Integer>> quantityBySize = new HashMap<>();
        HashMap<VariantSizeAttr, HashMap<Integer, ProductPrice>> priceBySize = new HashMap<>();
        List<VariantSizeAttr> allSizes = new ArrayList<>();

        for (ProductVariant productVariant : product.getVariants()) {
            // A variant qualifies when it belongs to the merchant (or merchantId is -1) and either
            // sells through ADD_TO_BAG or EMAIL_ONLY, or the "restricted-brands" benefit is not
            // active, in which case any channel qualifies.
            if ((merchantId == -1 || productVariant.getMerchantId() == merchantId) &&
                    (productVariant.getPurchaseChannel() == ProductVariant.PurchaseChannel.ADD_TO_BAG || productVariant.getPurchaseChannel() == ProductVariant.PurchaseChannel.EMAIL_ONLY
                            || !DIFactory.getInstance(BenefitsRepository.class).hasBenefitActive("restricted-brands"))) {
                VariantSizeAttr variantSizeAttr = VariantSizeMappersKt.toVariantSizeAttr(productVariant.getAttributes());
                // Quantity is stored per merchant only when it is non-zero, while price is stored
                // for every qualifying variant.
                quantityBySize.computeIfAbsent(variantSizeAttr, key -> new HashMap<>());
                if (productVariant.getQuantity() != 0)
                    quantityBySize.get(variantSizeAttr).put(productVariant.getMerchantId(), productVariant.getQuantity());
                priceBySize.computeIfAbsent(variantSizeAttr, key -> new HashMap<>());
                priceBySize.get(variantSizeAttr).put(productVariant.getMerchantId(), productVariant.getPrice());
                // contains relies on VariantSizeAttr equality, so two variants of one size from
                // different merchants yield a single entry.
                if (!allSizes.contains(variantSizeAttr)) {
                    allSizes.add(variantSizeAttr);
                }
            }
        }
        return allSizes;
    }

    /**
     * Only the first category's gender is consulted, and an empty list is not a kid product.
     */
    public static boolean isProductCategoryKid(Product product) {
        List<Category> categories = product.getCategories();
        if (!categories.isEmpty()) {
            Category category = categories.get(0);
            return category != null && category.getGender() == ProductGender.KID;
        }

        return false;
    }

    /**
     * Compares each size's size order with sizeId. The result turns false once a matching size has
     * a positive quantity at some merchant, and it stays true for an empty list. The break leaves
     * only the inner loop, but nothing sets the flag back.
     */
    public static Boolean isSizeOutOfStock(List<ProductSizeModel> sizeList, int sizeId) {
        boolean isOutOfStock = true;
        for (ProductSizeModel productSizeModel : sizeList) {
            int currentSizeOrder = productSizeModel.getSizeAttr().getSizeOrder();
            for (Integer value : productSizeModel.getQuantityMap().values()) {
                if (currentSizeOrder == sizeId && value > 0) {
                    isOutOfStock = false;
                    break;
                }
            }
        }
        return isOutOfStock;
    }

    public static ProductVariant getSizeVariantModelWithVariantMeasurements(Product productUIModel, List<VariantMeasurementDTO> variantMeasuremntsList) {
        // The target size description comes from the image group first; only when that is null
        // does the first measurement group's SIZE_DESCRIPTION attribute supply it.
        String productSizeDescription = productUIModel.getImages().getProductSize();

        if (productSizeDescription == null && variantMeasuremntsList != null && !variantMeasuremntsList.isEmpty()) {
            List<VariantMeasurementDTO> variantsMeasurementList = variantMeasuremntsList;

            // Only the first measurement group is consulted, and its attribute list is iterated
            // without a null check.
            for (VariantAttributeDTO item : variantsMeasurementList.get(0).getAttributes()) {
                if (item.getType().equals(VariantAttributeDTO.VariantAttributeDTOType.SIZE_DESCRIPTION)) {
                    productSizeDescription = item.getValue();

                    break;
                }
            }
        }

        if (!productUIModel.getVariants().isEmpty()) {
            ProductVariant firstProductVariantWithMeasurements = null;

            // One pass both remembers the first variant that has measurements and returns at once
            // on the first variant whose SIZE_DESCRIPTION equals the target.
            for (ProductVariant variant : productUIModel.getVariants()) {
                if (firstProductVariantWithMeasurements == null && !variant.getMeasurements().isEmpty()) {
                    firstProductVariantWithMeasurements = variant;
                }

                for (VariantAttribute variantAttribute : variant.getAttributes()) {
                    if (productSizeDescription != null && variantAttribute.getType().equals(VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION) && variantAttribute.getValue().equals(productSizeDescription)) {
                        return variant;
                    }
                }
            }

            // Fallback order when nothing matched: the first variant with measurements, otherwise
            // the first variant; the result is null only when there are no variants.
            if (firstProductVariantWithMeasurements != null) {
                return firstProductVariantWithMeasurements;
            } else {
                return productUIModel.getVariants().get(0);
            }
        } else {
            return null;
        }
    }

    public static boolean isOneLeftInStock(Product product) {
        // Needs exactly one unit summed over all counted variants, so two variants with one unit
        // each give 2 and therefore false.
        return getProductQuantity(product) == 1;
    }

    public static boolean isOutOfStock(Product product) {
        // Either the tag says out of stock or the counted quantity is 0, so a product whose units
        // are all in channels that getProductQuantity does not count is out of stock.
        return product.getTag() == Product.Tag.OUT_OF_STOCK ||
                getProductQuantity(product) == 0;
    }

    public static boolean isOutOfStockProductSummary(ProductSummary product) {
        return product.getTag() == ProductSummary.Tag.OUT_OF_STOCK ||
                product.getQuantity() == 0;
    }

    /**
     * Sums the quantities of ADD_TO_BAG variants, and of EMAIL_ONLY variants only while the
     * "restricted-brands" benefit is active; a null product gives 0. Example: ADD_TO_BAG 2 and
     * EMAIL_ONLY 3 give 2 without the benefit and 5 with it.
     */
    public static int getProductQuantity(Product product) {
        int quantity = 0;
        if (product != null) {
            for (ProductVariant productVariant : product.getVariants()) {
                if (productVariant.getPurchaseChannel() == ProductVariant.PurchaseChannel.ADD_TO_BAG || (productVariant.getPurchaseChannel() == ProductVariant.PurchaseChannel.EMAIL_ONLY
                        && DIFactory.getInstance(BenefitsRepository.class).hasBenefitActive("restricted-brands"))) {
                    quantity += productVariant.getQuantity();
                }
            }
        }

        return quantity;
    }

    /**
     * Searches the variants in order and returns the value from the first one that carries an
     * attribute of that type, or "0" when none does.
     */
    public static String getProductVariantAttribute(Product product, VariantAttribute.VariantAttributeType type) {
        String value = "0";

        for (ProductVariant productVariant : product.getVariants()) {
            VariantAttribute variantAttribute = getVariantAttribute(productVariant.getAttributes(), type.name());
            if (variantAttribute != null) {
                value = variantAttribute.getValue();
                break;
            }
        }

        return value;
    }

    /**
     * Matches when the attribute type's toString equals type, which is why
     * getProductVariantAttribute passes type.name(); returns null when nothing matches.
     */
    public static VariantAttribute getVariantAttribute(List<VariantAttribute> variantAttributeList, String type) {
        for (VariantAttribute variantAttribute : variantAttributeList) {
            variantAttribute.getType();
            if (variantAttribute.getType().toString().equals(type)) {
                return variantAttribute;
            }
        }
        return null;
    }

    /**
     * True as soon as any label has id 3904; a null or empty list gives false.
     */
    public static boolean isPreOrder(List<Label> labelList) {
        if(labelList != null && !labelList.isEmpty()) {
            for (Label label : labelList) {
                if(label.getId() == 3904) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True as soon as any variant has a measurement accepted by MeasurementPredicate(0); a product
     * without variants gives false.
     */
    public static boolean hasProductVariantsWithMeasurements(Product product) {
        for (ProductVariant variant : product.getVariants()) {
            boolean hasNoMeasurements = variant.getMeasurements().stream().anyMatch(new MeasurementPredicate(0));
            if (hasNoMeasurements) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the attributes once, then returns the first measurement group with non-null attributes
     * that simpleEquals them, or null.
     */
    public static VariantMeasurementDTO getCorrespondingVariantMeasurement(List<VariantMeasurementDTO> measurements, List<VariantAttribute> attributes) {
        VariantSizeAttr attrObj = VariantSizeMappersKt.toVariantSizeAttr(attributes);
        for (VariantMeasurementDTO variantMeasurement : measurements) {
            if (variantMeasurement.getAttributes() != null && attrObj.simpleEquals(VariantSizeMappersKt.toDomain(variantMeasurement.getAttributes())))
                return variantMeasurement;
        }
        return null;
    }

    public static boolean hasNoMeasurements(Product product) {
        // All three must hold: no global measurements beyond fitting information, no variant
        // measurement accepted by MeasurementPredicate(0), and no live-model measurement accepted
        // by MeasurementPredicate(1).
        return hasNoGlobalMeasurements(product.getMeasurements()) && !hasProductVariantsWithMeasurements(product) && !hasModelWithMeasurements(product);
    }

    public static boolean hasNoGlobalMeasurements(List<Measurement> measurements) {
        // An empty list, or a single entry that is the fitting-information measurement, counts as
        // no measurements. A null list counts as having them, so hasNoMeasurements is false for
        // it. Two entries also count as having measurements, even when one of them is fitting
        // information.
        if (measurements != null) {
            return measurements.isEmpty() || measurements.size() == 1 && !TextUtils.isEmpty(ProductUtils.getFittingInformation(measurements));
        } else {
            return false;
        }
    }

    public static boolean hasVariantsMeasurementsWithMeasurements(List<VariantMeasurementDTO> variantMeasurementList) {
        if(variantMeasurementList != null) {
            for (VariantMeasurementDTO variant : variantMeasurementList) {
                if (!variant.getMeasurements().isEmpty()) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean hasModelWithMeasurements(Product product) {
        // A product without a live model has no model measurements.
        FashionModel liveModel = product.getImages().getLiveModel();
        if (liveModel == null) {
            return false;
        } else {
            return liveModel.getMeasurements().stream().anyMatch(new MeasurementPredicate(1));
        }
    }

    /**
     * Returns the fitting-information description, or "" when there is none, which
     * hasNoGlobalMeasurements tests with TextUtils.isEmpty.
     */
    public static String getFittingInformation(List<Measurement> measurements) {
        Measurement fittingInformationMeasurement = ProductUtils.getFittingInformationMeasurement(measurements);
        return fittingInformationMeasurement != null ? fittingInformationMeasurement.getDescription() : "";
    }

    /**
     * Fitting information is the first measurement whose value is exactly -1.0 and whose
     * description is non-empty and not only whitespace; the description is read without a null
     * check.
     */
    public static Measurement getFittingInformationMeasurement(List<Measurement> measurements) {
        if (measurements != null && !measurements.isEmpty()) {
            for (Measurement measurement : measurements) {
                if (measurement.getValue() == -1.0D && !measurement.getDescription().isEmpty() && !StringUtils.isStringWhiteSpaces(measurement.getDescription())) {
                    return measurement;
                }
            }
        }

        return null;
    }

    /**
     * Builds the tax and installments texts for the product detail page from the price tags; a
     * null price yields a default ProductTaxesUIModel.
     */
    public static ProductTaxesUIModel configureTaxesAndInstallments(Resources r, ProductPrice price) {
        String taxDuty = "";
        String tagTaxes = "";
        String taxesAndInstallmentsText = "";
        FFPriceTaxesType type = FFPriceTaxesType.NONE;
        if(price == null) {
            return new ProductTaxesUIModel();
        }
        // Copies the tags into a new list before handing them to PriceUtils, together with the PDP
        // page and the price including taxes.
        Pair<String, FFPriceTaxesType> priceTaxes =
                PriceUtils.configureInstallmentsAndTaxesString(
                        new ArrayList<>(price.getTags()),
                        Constants.AppPage.PDP,
                        price.getPriceInclTaxes()
                );

        // Missing parts of the pair keep their defaults: "" for the tag text and NONE for the
        // type.
        if (priceTaxes != null) {
            tagTaxes = priceTaxes.first != null ? priceTaxes.first : "";
            type = priceTaxes.second != null ? priceTaxes.second : type;
        }

        // A message id of -1 means the type has no duty text, so taxDuty stays empty.
        if(type.getProductMessageId() != -1) {
            taxDuty = r.getString(type.getProductMessageId());
        }
        // The parts are joined with a space even when one is empty, e.g. tag text "A" and no duty
        // give "A ".
        taxesAndInstallmentsText = tagTaxes + " " + taxDuty;

        // For FTA outside Korea, the duty text is left out of the combined text, although it is
        // still returned separately as taxDuty.
        if (type == FFPriceTaxesType.FTA && !CountryUtilsKt.isKorea()) {
            taxesAndInstallmentsText = tagTaxes;
        }

        return new ProductTaxesUIModel(taxDuty, tagTaxes, taxesAndInstallmentsText, type);
    }

    @Nullable
    public static Label getLabelForProduct(List<Label> labels) {
        if(labels != null && !labels.isEmpty()) {
            // Labels are keyed by priority and ordered by LabelComparator; when two labels share a
            // priority, only the one added last is kept.
            TreeMap<Integer, LabelDTO> sortedLabels = new TreeMap<>(new LabelComparator());

            for (Label label : labels) {
                sortedLabels.put(label.getPriority(), LabelMapperKt.asDTO(label));
            }

            // ProductHelper.getFirstWithFilter chooses from the sorted labels using the configured
            // label block list; if it chooses nothing, the method returns null.
            LabelDTO labelDTO = ProductHelper.getFirstWithFilter(sortedLabels, DIFactory.getInstance(ConfigurationRepository.class).getLabelBlockList());
            if (labelDTO != null) {
                return LabelMapperKt.toDomain(labelDTO);
            }
        }

        return null;
    }

    public static String getLabelForPermanentCollectionProduct(List<Label> labels) {
        // Only the first label is checked, and only id 1001 gives its name; otherwise the result
        // is "".
        if (!labels.isEmpty() && labels.get(0).getId() == 1001) {
            return labels.get(0).getName();
        }
        return "";
    }

    /**
     * Search a product size, in the product attributes, equals to selectedSizeId.
     */
    public static ProductSizeModel getOutOfStockRecommendedProductSize(Product product, int selectedSizeId) {
        // Only the first variant carrying a SIZE_ORDER attribute is used: its price fills the
        // price map and its variant id goes into the result, whichever variant the matching size
        // comes from.
        for (ProductVariant productVariant : product.getVariants()) {
            for (VariantAttribute variantAttribute : productVariant.getAttributes()) {
                if (variantAttribute.getType() == VariantAttribute.VariantAttributeType.SIZE_ORDER) {
                    ProductPrice price = productVariant.getPrice();
                    HashMap<Integer, Integer> quantity = new HashMap<Integer, Integer>() {};
                    // Merchant key -1 with quantity 0 makes the returned size read as out of
                    // stock.
                    quantity.put(-1, 0);
                    HashMap<Integer, ProductPrice> priceHash = new HashMap<Integer, ProductPrice>() {{
                        put(-1, price);
                    }};
                    //get a productSize with the quantity equal to 0 in order to display the out of stock message
                    List<VariantSizeAttr> allSizes = ProductUtils.getAllSizes(product, -1);
                    // getAllSizes cannot return null here, because the product has at least one
                    // variant. The first size whose size order equals selectedSizeId wins, and no
                    // match returns null without trying later variants.
                    for (VariantSizeAttr variantSizeAttr : allSizes) {
                        if (variantSizeAttr.getSizeOrder() != null && variantSizeAttr.getSizeOrder() == selectedSizeId) {
                            return new ProductSizeModel(variantSizeAttr, quantity, priceHash, productVariant.getVariantId());
                        }
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * @param productId is it product identifier.
     * @return Url of product with suffix of Detailed Product Page.
     */
    public static String getLinkForProduct(int productId) {
        // The link is the fixed prefix, the numeric id and the fixed tracking suffix, so productId
        // 42 gives the prefix followed by "42" and then the suffix.
        String shareLink = "https://www.shop.example/item-";
        String suffix = ".aspx?utm_campaign=d&c=d&pid=app-product-share&utm_medium=app-product-share&utm_source=shop&is_retargeting=true";
        return shareLink + productId + suffix;
    }

    @Deprecated
    @kotlin.Deprecated(message = "Prefer use ProductUtils.getOneLinkForProduct()", replaceWith = @ReplaceWith(expression = "ProductUtils.getLinkForProduct(productId)", imports = "com.raldeno.farfetchshop.utils.ProductUtils"))
    public static StringBuilder getOneLinkForProduct(String shoppingPath, int productId, int storeId, String oneLinkPath) {
        StringBuilder oneLink = new StringBuilder();
        // With a store id, both the app deep link and the web link get a percent-encoded storeid
        // query after the item page; with 0 the store part is left out. shoppingPath and
        // oneLinkPath are inserted as given, without encoding.
        if (storeId != 0) {
            oneLink.append("https://links.shop.example/");
            oneLink.append(oneLinkPath).append("?pid=app-product-share&af_dp=https%3A%2F%2Fwww.shop.example%2Fshopping%2F");
            oneLink.append(shoppingPath).append("%2Fitem-");
            oneLink.append(productId).append(".aspx%3Fstoreid%3D");
            oneLink.append(storeId).append("&af_web_dp=https%3A%2F%2Fwww.shop.example%2Fshopping%2F");
            oneLink.append(shoppingPath).append("%2Fitem-");
            oneLink.append(productId).append(".aspx%3Fstoreid%3D");
            oneLink.append(storeId).append("&is_retargeting=true");
        } else {
            oneLink.append("https://links.shop.example/");
            oneLink.append(oneLinkPath).append("?pid=app-product-share&af_dp=https%3A%2F%2Fwww.shop.example%2Fshopping%2F");
            oneLink.append(shoppingPath).append("%2Fitem-");
            oneLink.append(productId).append(".aspx&af_web_dp=https%3A%2F%2Fwww.shop.example%2Fshopping%2F");
            oneLink.append(shoppingPath).append("%2Fitem-");
            oneLink.append(productId).append(".aspx&is_retargeting=true");
        }

        return oneLink;
    }

    /** The same for an old sdk product. */
    public static boolean isOutOfStock(com.raldeno.sdk.models.products.Product product) {
        // Converts with LegacyModelMappers and applies the domain rules, so the legacy result
        // follows the same stock and benefit logic.
        return isOutOfStock(LegacyModelMappers.toDomainProduct(product));
    }

    /** The same for an old sdk product. */
    public static boolean isOneLeftInStock(com.raldeno.sdk.models.products.Product product) {
        return isOneLeftInStock(LegacyModelMappers.toDomainProduct(product));
    }

    /** The same for an old sdk product. */
    public static boolean isProductCategoryKid(com.raldeno.sdk.models.products.Product product) {
        return isProductCategoryKid(LegacyModelMappers.toDomainProduct(product));
    }

    /** The same for an old sdk product. */
    public static boolean hasNoMeasurements(com.raldeno.sdk.models.products.Product product) {
        return hasNoMeasurements(LegacyModelMappers.toDomainProduct(product));
    }

    /** The same for an old sdk product: the chosen variant is returned from the product's own list. */
    public static com.raldeno.sdk.models.products.ProductVariant getSizeVariantModelWithVariantMeasurements(
            com.raldeno.sdk.models.products.Product product, List<com.raldeno.sdk.models.products.VariantMeasurement> variantMeasurements) {
        Product domainProduct = LegacyModelMappers.toDomainProduct(product);
        ProductVariant variant = getSizeVariantModelWithVariantMeasurements(domainProduct, LegacyModelMappers.toMeasurementDTOs(variantMeasurements));
        // Maps the chosen domain variant back by position, which assumes that the mapped list
        // keeps the sdk order and that indexOf finds the chosen variant through equality.
        return variant == null ? null : product.getVariants().get(domainProduct.getVariants().indexOf(variant));
    }

    /** The merchant's variant with the lowest price including taxes; null when the merchant has none. */
    @Nullable
    public static com.raldeno.sdk.models.products.ProductVariant getMerchantSmallPriceVariant(com.raldeno.sdk.models.products.Product product, int merchantId) {
        com.raldeno.sdk.models.products.ProductVariant smallest = null;
        for (com.raldeno.sdk.models.products.ProductVariant variant : product.getVariants()) {
            // Variants without a price are skipped, and the strict < keeps the first of several
            // equally priced variants.
            if (variant.getMerchantId() == merchantId && variant.getPrice() != null
                    && (smallest == null || variant.getPrice().getPriceInclTaxes() < smallest.getPrice().getPriceInclTaxes())) {
                smallest = variant;
            }
        }
        return smallest;
    }

    /** The same as {@link #isOneSizeProduct(VariantMeasurementDTO, ProductVariant, ImageGroup)} for the old sdk models. */
    public static boolean isOneSize(@Nullable com.raldeno.sdk.models.products.VariantMeasurement variantMeasurementGroup,
                                    @Nullable com.raldeno.sdk.models.products.ProductVariant selectedVariant,
                                    com.raldeno.sdk.models.common.ImageGroup productImages) {
        // A null measurement group stays null, which sends the domain overload down its
        // empty-attribute path.
        return isOneSizeProduct(variantMeasurementGroup == null ? null : LegacyModelMappers.asDTO(variantMeasurementGroup, VariantMeasurementDTO.class),
                LegacyModelMappers.toDomainVariant(selectedVariant), LegacyModelMappers.toDomainImageGroup(productImages));
    }

    /** The same for an old sdk product: the first variant's value of that attribute type, else "0". */
    public static String getProductVariantAttribute(com.raldeno.sdk.models.products.Product product,
                                                    com.raldeno.sdk.models.products.VariantAttribute.VariantAttributeType type) {
        // Compares the attribute type by identity, and skips variants with null attributes.
        for (com.raldeno.sdk.models.products.ProductVariant productVariant : product.getVariants()) {
            if (productVariant.getAttributes() != null) {
                for (com.raldeno.sdk.models.products.VariantAttribute attribute : productVariant.getAttributes()) {
                    if (attribute.getType() == type) {
                        return attribute.getValue();
                    }
                }
            }
        }
        return "0";
    }

    /** The same as {@link #isPreOrder(List)} for old sdk labels. */
    public static boolean isPreOrder(java.util.Collection<com.raldeno.sdk.models.search.Label> labelList) {
        // Same id 3904 test as the domain isPreOrder; a null collection gives false.
        if (labelList != null) {
            for (com.raldeno.sdk.models.search.Label label : labelList) {
                if (label.getLabelId() == 3904) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The same as {@link #getVariantAttribute(List, String)} for old sdk attributes. */
    @Nullable
    public static com.raldeno.sdk.models.products.VariantAttribute getVariantAttribute(
            java.util.Collection<com.raldeno.sdk.models.products.VariantAttribute> variantAttributeList, String type) {
        if (variantAttributeList != null) {
            for (com.raldeno.sdk.models.products.VariantAttribute variantAttribute : variantAttributeList) {
                // Same toString comparison as the domain getVariantAttribute; a null collection
                // gives null.
                if (variantAttribute.getType().toString().equals(type)) {
                    return variantAttribute;
                }
            }
        }
        return null;
    }

    /** The same as {@link #hasVariantsMeasurementsWithMeasurements(List)} for old sdk measurements. */
    public static boolean hasVariantsMeasurementsWithMeasurements(java.util.Collection<com.raldeno.sdk.models.products.VariantMeasurement> variantMeasurementList) {
        if (variantMeasurementList != null) {
            for (com.raldeno.sdk.models.products.VariantMeasurement variant : variantMeasurementList) {
                // A null measurements list counts as empty.
                if (variant.getMeasurements() != null && !variant.getMeasurements().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The same as {@link #getFittingInformationMeasurement(List)} for old sdk measurements. */
    @Nullable
    public static com.raldeno.sdk.models.common.Measurement getFittingInformationMeasurement(java.util.Collection<com.raldeno.sdk.models.common.Measurement> measurements) {
        if (measurements != null) {
            for (com.raldeno.sdk.models.common.Measurement measurement : measurements) {
                // Same rule as the domain version, with an added null check on the description.
                if (measurement.getValue() == -1.0D && measurement.getDescription() != null && !measurement.getDescription().isEmpty()
                        && !StringUtils.isStringWhiteSpaces(measurement.getDescription())) {
                    return measurement;
                }
            }
        }
        return null;
    }

    /**
     * The sizes in stock of an old sdk product with their quantity and price per merchant, in
     * first-seen variant order, paired with the first size's scale description.
     */
    public static Pair<String, List<com.raldeno.farfetchshop.models.ProductSize>> getAllProductSizes(com.raldeno.sdk.models.products.Product product) {
        // quantities and prices are keyed by size attributes, so variants of one size from several
        // merchants merge into one entry that holds per-merchant values.
        HashMap<com.raldeno.farfetchshop.models.VariantSizeAttr, HashMap<Integer, Integer>> quantities = new HashMap<>();
        HashMap<com.raldeno.farfetchshop.models.VariantSizeAttr, HashMap<Integer, com.raldeno.sdk.models.price.ProductPrice>> prices = new HashMap<>();
        List<com.raldeno.farfetchshop.models.VariantSizeAttr> sizes = new ArrayList<>();
        for (com.raldeno.sdk.models.products.ProductVariant variant : product.getVariants()) {
            // Same channel and benefit filter as getAllSizes, but without a merchant filter.
            if (variant.getPurchaseChannel() == com.raldeno.sdk.models.products.ProductVariant.PurchaseChannel.ADD_TO_BAG
                    || variant.getPurchaseChannel() == com.raldeno.sdk.models.products.ProductVariant.PurchaseChannel.EMAIL_ONLY
                    || !DIFactory.getInstance(BenefitsRepository.class).hasBenefitActive("restricted-brands")) {
                com.raldeno.farfetchshop.models.VariantSizeAttr sizeAttr = new com.raldeno.farfetchshop.models.VariantSizeAttr(variant.getAttributes());
                quantities.computeIfAbsent(sizeAttr, key -> new HashMap<>());
                if (variant.getQuantity() != 0) {
                    quantities.get(sizeAttr).put(variant.getMerchantId(), variant.getQuantity());
                }
                // Price is recorded for every qualifying variant and quantity only when it is
                // non-zero, so a size can have prices but an empty quantity map.
                prices.computeIfAbsent(sizeAttr, key -> new HashMap<>()).put(variant.getMerchantId(), variant.getPrice());
                if (!sizes.contains(sizeAttr)) {
                    sizes.add(sizeAttr);
                }
            }
        }
        List<com.raldeno.farfetchshop.models.ProductSize> productSizes = new ArrayList<>();
        for (com.raldeno.farfetchshop.models.VariantSizeAttr sizeAttr : sizes) {
            HashMap<Integer, Integer> sizeQuantities = quantities.get(sizeAttr);
            HashMap<Integer, com.raldeno.sdk.models.price.ProductPrice> sizePrices = prices.get(sizeAttr);
            com.raldeno.farfetchshop.models.ProductSize productSize = new com.raldeno.farfetchshop.models.ProductSize(sizeAttr, sizeQuantities, sizePrices);
            // When the preferred merchant has a Size attribute whose value equals this size id,
            // that attribute sets the preferred merchant. It is that attribute's merchant when the
            // merchant has a price for the size or when no merchant does. Otherwise it is the
            // first key of the HashMap, whose order is not defined.
            if (product.getPreferedMerchant() != null && product.getPreferedMerchant().getByAttributes() != null) {
                for (com.raldeno.sdk.models.products.ByAttribute attribute : product.getPreferedMerchant().getByAttributes()) {
                    if ("Size".equalsIgnoreCase(attribute.getType()) && Objects.equals(sizeAttr.getSizeId(), attribute.getValue())) {
                        productSize.setPreferredMerchant(sizePrices.containsKey(attribute.getMerchantId()) || sizePrices.isEmpty()
                                ? attribute.getMerchantId() : sizePrices.keySet().iterator().next());
                        break;
                    }
                }
            }
            // Only sizes with a positive quantity at some merchant are returned. Example: size S
            // at merchant 1 with qty 2 and at merchant 2 with qty 0, plus size M at merchant 1
            // with qty 0, give S with quantities {1:2} and prices for merchants 1 and 2, while M
            // is left out.
            for (Integer quantity : sizeQuantities.values()) {
                if (quantity > 0) {
                    productSizes.add(productSize);
                    break;
                }
            }
        }
        // The scale description comes from the first kept size, or is "" when no size is kept.
        return new Pair<>(productSizes.isEmpty() ? "" : productSizes.get(0).getSizeAttr().getScaleDescription(), productSizes);
    }

    /** The sizes of an old sdk product in stock at the merchant, with the scale description; null when none. */
    @Nullable
    public static Pair<String, List<com.raldeno.farfetchshop.models.ProductSize>> getProductSizesByMerchant(com.raldeno.sdk.models.products.Product product, int merchantId) {
        // Keeps the in-stock sizes that have a positive quantity at merchantId; the scale
        // description is the one computed over all sizes, even when the first size is filtered
        // out.
        Pair<String, List<com.raldeno.farfetchshop.models.ProductSize>> allSizes = getAllProductSizes(product);
        List<com.raldeno.farfetchshop.models.ProductSize> sizes = new ArrayList<>();
        for (com.raldeno.farfetchshop.models.ProductSize size : allSizes.second) {
            Integer quantity = size.getQuantityMap().get(merchantId);
            if (quantity != null && quantity > 0) {
                sizes.add(size);
            }
        }
        return sizes.isEmpty() ? null : new Pair<>(allSizes.first, sizes);
    }

    /** Whether an old sdk product can still be shown for sale: online and not out of stock. */
    public static boolean isProductValidToShow(@Nullable com.raldeno.sdk.models.products.Product product) {
        // A null online flag counts as offline, since only Boolean.TRUE passes.
        return product != null && Boolean.TRUE.equals(product.getIsOnline()) && !isOutOfStock(product);
    }

    /** The same as {@link #getCorrespondingVariantMeasurement(List, List)} for the old sdk models. */
    @Nullable
    public static com.raldeno.sdk.models.products.VariantMeasurement getCorrespondingVariantMeasurement(
            java.util.Collection<com.raldeno.sdk.models.products.VariantMeasurement> measurements,
            java.util.Collection<com.raldeno.sdk.models.products.VariantAttribute> attributes) {
        // Copies the attributes into a list for the constructor, then returns the first group
        // whose attributes are simpleEquals to them, or null.
        com.raldeno.farfetchshop.models.VariantSizeAttr attrObj = new com.raldeno.farfetchshop.models.VariantSizeAttr(new ArrayList<>(attributes));
        for (com.raldeno.sdk.models.products.VariantMeasurement variantMeasurement : measurements) {
            if (variantMeasurement.getAttributes() != null
                    && attrObj.simpleEquals(new com.raldeno.farfetchshop.models.VariantSizeAttr(variantMeasurement.getAttributes())))
                return variantMeasurement;
        }
        return null;
    }

    /** Whether the size guide shows the unisex size note for a product of the navigation department. */
    public static boolean showUnisexSizeLabelInfo(int navigationDepartment, com.raldeno.sdk.models.products.Product.ProductGender gender,
                                                  @Nullable List<com.raldeno.sdk.models.products.Category> categories) {
        // Only the category ids carry over; the name, the parent id and the last argument are set
        // to "", 0 and null before the use case runs.
        List<Category> productCategories = new ArrayList<>();
        if (categories != null) {
            for (com.raldeno.sdk.models.products.Category category : categories) {
                productCategories.add(new Category(category.getId(), "", 0, null));
            }
        }
        // The use case receives whether the gender is UNISEX, the navigation department and the
        // id-only categories.
        return new ShowUnisexSizeLabelUseCase().invoke(gender == com.raldeno.sdk.models.products.Product.ProductGender.UNISEX,
                navigationDepartment, productCategories);
    }

    /** Whether one of the old sdk labels is the beat label. */
    public static boolean isBeatProduct(@Nullable List<com.raldeno.sdk.models.search.Label> labels) {
        if (labels != null) {
            for (com.raldeno.sdk.models.search.Label label : labels) {
                // The name is compared ignoring case, so "Beat" and "BEAT" both match.
                if ("beat".equalsIgnoreCase(label.getLabelName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
