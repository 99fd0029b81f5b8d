/*
 * Turns a flat list of search facets into per-type lists of SearchFacet objects for filtering, and
 * later refreshes which of their values are still available. The constructor routes each facet by
 * type. Most types get one SearchFacet per incoming facet, holding a flat list of
 * SearchFacetValues. Category facets are first kept raw and then merged, in order of depth, into a
 * single SearchFacet whose values nest under their parent values. updateExistingSearchFacets
 * reuses the objects built here, marks every non-category value unavailable and then marks only
 * the values present in the new facets, so lists already handed out by getSearchFacetsByType
 * change in place.
 */
package com.raldeno.farfetchshop.models.facets;

import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FacetValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FFSearchFacets {
    /**
     * There is one list per facet type. Each holds one SearchFacet per incoming facet of that
     * type, except categories, which ends up holding only the single merged tree built by
     * buildCategoryTree.
     */
    private final List<SearchFacet> brands;
    private final List<SearchFacet> styles;
    private final List<SearchFacet> genderFacets;
    private final List<SearchFacet> seasons;
    private final List<SearchFacet> materials;
    private final List<SearchFacet> departments;
    private final List<SearchFacet> categories;
    private final List<SearchFacet> attributes;
    private final List<SearchFacet> boutiques;
    private final List<SearchFacet> sizes;
    private final List<SearchFacet> prices;
    private final List<SearchFacet> colors;
    private final List<SearchFacet> collections;
    private final List<SearchFacet> idFacets;
    private final List<SearchFacet> priceTypes;
    private final List<SearchFacet> boutiqueLocations;
    private final List<SearchFacet> sets;
    private final List<SearchFacet> shippingFrom;
    /**
     * Raw category facets are kept as received until buildCategoryTree sorts this list in place by
     * depth, so getCategoriesFacets returns them in that sorted order.
     */
    private final List<Facet> categoriesFacets;

    public FFSearchFacets(List<Facet> facets) {
        brands = new ArrayList<>();
        styles = new ArrayList<>();
        genderFacets = new ArrayList<>();
        seasons = new ArrayList<>();
        materials = new ArrayList<>();
        departments = new ArrayList<>();
        categories = new ArrayList<>();
        attributes = new ArrayList<>();
        boutiques = new ArrayList<>();
        sizes = new ArrayList<>();
        prices = new ArrayList<>();
        colors = new ArrayList<>();
        collections = new ArrayList<>();
        idFacets = new ArrayList<>();
        priceTypes = new ArrayList<>();
        boutiqueLocations = new ArrayList<>();
        sets = new ArrayList<>();
        shippingFrom = new ArrayList<>();
        categoriesFacets = new ArrayList<>();

        AppLogger.getInstance().log(LogLevel.DEBUG, FFSearchFacets.class, "Started");

        // populateFacets must run first because it fills categoriesFacets, which buildCategoryTree
        // reads. A null facets list throws NullPointerException in the loop, while null entries
        // are skipped.
        populateFacets(facets);
        buildCategoryTree();
        AppLogger.getInstance().log(LogLevel.DEBUG, FFSearchFacets.class, "Finished");
    }

    private void populateFacets(List<Facet> facets) {
        for (Facet facet : facets) {
            // A facet with no type cannot be routed and is dropped, as is any type not listed
            // below, through the default branch.
            if (facet == null || facet.getType() == null) {
                continue;
            }
            switch (facet.getType()) {
                case BRANDS:
                    addSearchFacet(brands, facet);
                    break;
                case STYLES:
                    addSearchFacet(styles, facet);
                    break;
                case GENDER:
                    addSearchFacet(genderFacets, facet);
                    break;
                case SEASONS:
                    addSearchFacet(seasons, facet);
                    break;
                case MATERIALS:
                    addSearchFacet(materials, facet);
                    break;
                case DEPARTMENTS:
                    addSearchFacet(departments, facet);
                    break;
                // Category facets are not wrapped yet, because their values are nested later by
                // parent id.
                case CATEGORIES:
                    categoriesFacets.add(facet);
                    break;
                case ATTRIBUTES:
                    addSearchFacet(attributes, facet);
                    break;
                case BOUTIQUES:
                    addSearchFacet(boutiques, facet);
                    break;
                case SIZES:
                    addSearchFacet(sizes, facet);
                    break;
                case PRICE:
                    addSearchFacet(prices, facet);
                    break;
                case COLORS:
                    addSearchFacet(colors, facet);
                    break;
                case COLLECTION:
                    addSearchFacet(collections, facet);
                    break;
                case ID:
                    addSearchFacet(idFacets, facet);
                    break;
                case PRICETYPE:
                    addSearchFacet(priceTypes, facet);
                    break;
                case BOUTIQUE_LOCATION:
                    addSearchFacet(boutiqueLocations, facet);
                    break;
                case SET:
                    addSearchFacet(sets, facet);
                    break;
                case SHIPPING_FROM:
                    addSearchFacet(shippingFrom, facet);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Recursively marks every value in the subtree unavailable, descending through each value's
     * children so that nested category levels are reset too.
     */
    private void clearAvailability(List<SearchFacetValues> searchFacetValues) {
        for (SearchFacetValues sfv : searchFacetValues) {
            sfv.setAvailable(false);
            clearAvailability(sfv.getSubSearchFacets());
        }
    }

    /**
     * Resets availability for every value under each SearchFacet in the list, including nested
     * children through clearAvailability.
     */
    private void clearFacetAvailability(List<SearchFacet> searchFacets) {
        for (SearchFacet sf : searchFacets) {
            for (SearchFacetValues sfv : sf.getSubFacetValues()) {
                sfv.setAvailable(false);
                clearAvailability(sfv.getSubSearchFacets());
            }
        }
    }

    public List<Facet> getCategoriesFacets() {
        return categoriesFacets;
    }

    /**
     * Returns the internal list itself, not a copy, so later availability changes show through it.
     * Types missing from the switch give null, and CATEGORIES gives the list holding the one
     * merged tree facet.
     */
    public List<SearchFacet> getSearchFacetsByType(Facet.Type type) {
        List<SearchFacet> result = null;
        switch (type) {
            case BRANDS:
                result = brands;
                break;
            case STYLES:
                result = styles;
                break;
            case GENDER:
                result = genderFacets;
                break;
            case SEASONS:
                result = seasons;
                break;
            case MATERIALS:
                result = materials;
                break;
            case DEPARTMENTS:
                result = departments;
                break;
            case CATEGORIES:
                result = categories;
                break;
            case ATTRIBUTES:
                result = attributes;
                break;
            case BOUTIQUES:
                result = boutiques;
                break;
            case SIZES:
                result = sizes;
                break;
            case PRICE:
                result = prices;
                break;
            case COLORS:
                result = colors;
                break;
            case COLLECTION:
                result = collections;
                break;
            case ID:
                result = idFacets;
                break;
            case PRICETYPE:
                result = priceTypes;
                break;
            case BOUTIQUE_LOCATION:
                result = boutiqueLocations;
                break;
            case SET:
                result = sets;
                break;
            case SHIPPING_FROM:
                result = shippingFrom;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Only availability changes here: values built by the constructor are reset and then marked
     * again from the new facets, and values that were not built earlier are not added. The
     * categories list is neither reset nor marked, and CATEGORIES facets in the input fall to the
     * default branch below.
     */
    public void updateExistingSearchFacets(List<Facet> facets) {
        clearFacetAvailability(brands);
        clearFacetAvailability(styles);
        clearFacetAvailability(genderFacets);
        clearFacetAvailability(seasons);
        clearFacetAvailability(materials);
        clearFacetAvailability(departments);
        clearFacetAvailability(attributes);
        clearFacetAvailability(boutiques);
        clearFacetAvailability(sizes);
        clearFacetAvailability(prices);
        clearFacetAvailability(colors);
        clearFacetAvailability(collections);
        clearFacetAvailability(idFacets);
        clearFacetAvailability(priceTypes);
        clearFacetAvailability(boutiqueLocations);
        clearFacetAvailability(sets);
        clearFacetAvailability(shippingFrom);

        for (Facet facet : facets) {
            if (facet == null || facet.getType() == null) {
                continue;
            }
            switch (facet.getType()) {
                case BRANDS:
                    markValuesAvailable(brands, facet);
                    break;
                case STYLES:
                    markValuesAvailable(styles, facet);
                    break;
                case GENDER:
                    markValuesAvailable(genderFacets, facet);
                    break;
                case SEASONS:
                    markValuesAvailable(seasons, facet);
                    break;
                case MATERIALS:
                    markValuesAvailable(materials, facet);
                    break;
                case DEPARTMENTS:
                    markValuesAvailable(departments, facet);
                    break;
                case ATTRIBUTES:
                    markValuesAvailable(attributes, facet);
                    break;
                case BOUTIQUES:
                    markValuesAvailable(boutiques, facet);
                    break;
                case SIZES:
                    markValuesAvailable(sizes, facet);
                    break;
                case PRICE:
                    markValuesAvailable(prices, facet);
                    break;
                case COLORS:
                    markValuesAvailable(colors, facet);
                    break;
                case COLLECTION:
                    markValuesAvailable(collections, facet);
                    break;
                case ID:
                    markValuesAvailable(idFacets, facet);
                    break;
                case PRICETYPE:
                    markValuesAvailable(priceTypes, facet);
                    break;
                case BOUTIQUE_LOCATION:
                    markValuesAvailable(boutiqueLocations, facet);
                    break;
                case SET:
                    markValuesAvailable(sets, facet);
                    break;
                case SHIPPING_FROM:
                    markValuesAvailable(shippingFrom, facet);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For each incoming value, scans every SearchFacet of that type and marks the first value with
     * the same integer value. The break leaves only the innermost loop, so a match in another
     * SearchFacet of the same type is marked as well. For example, incoming value 7 with two brand
     * SearchFacets that both contain 7 marks both.
     */
    private void markValuesAvailable(List<SearchFacet> searchFacets, Facet facet) {
        List<FacetValue> facetValues = facet.getValues();
        for (FacetValue facetValue : facetValues) {
            for (SearchFacet sf : searchFacets) {
                List<SearchFacetValues> sfvs = sf.getSubFacetValues();
                for (SearchFacetValues sfv : sfvs) {
                    if (sfv.getValue() == facetValue.getValue()) {
                        sfv.setAvailable(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Wraps one facet as a flat SearchFacet: each value becomes a SearchFacetValues at depth 0
     * with no children, appended in the facet's value order. Several facets of one type give
     * several entries in the target list.
     */
    private void addSearchFacet(List<SearchFacet> searchFacet, Facet facet) {
        SearchFacet sf = new SearchFacet(facet);

        for (FacetValue facetValue : facet.getValues()) {
            SearchFacetValues sfv = new SearchFacetValues(facetValue);
            sf.getSubFacetValues().add(sfv);
        }

        searchFacet.add(sf);
    }

    /**
     * Builds a single category facet where each value is nested under its parent value.
     * Facets are sorted by depth so parents are placed before their children.
     */
    private void buildCategoryTree() {
        // Ascending depth puts each parent level into the tree before its children look for it.
        // Collections.sort is stable, so facets of equal depth keep their received order.
        Collections.sort(categoriesFacets, new Comparator<Facet>() {
            @Override
            public int compare(Facet lhs, Facet rhs) {
                return lhs.getDeep() - rhs.getDeep();
            }
        });

        // This synthetic root has depth 0 and empty descriptions, because the merged tree has no
        // single source facet.
        SearchFacet sf = new SearchFacet(Facet.Type.CATEGORIES);

        for (Facet categoryFacet : categoriesFacets) {
            for (FacetValue categoryFacetValue : categoryFacet.getValues()) {
                SearchFacetValues sfv = new SearchFacetValues(categoryFacet.getDeep(), categoryFacetValue);
                boolean inserted = false;

                // A direct match on parentId adds the new value as a child of that top-level
                // value; otherwise insertValue searches that value's descendants depth first, and
                // the first success stops the scan. For example, value 10 at depth 1 with parent 0
                // becomes top-level, then value 20 at depth 2 with parent 10 is added under 10.
                for (SearchFacetValues categorySearchFacetValues : sf.getSubFacetValues()) {
                    if (categorySearchFacetValues.getValue() == sfv.getParentId()) {
                        inserted = categorySearchFacetValues.getSubSearchFacets().add(sfv);
                    } else {
                        inserted = insertValue(sfv, categorySearchFacetValues);
                    }

                    if (inserted) {
                        break;
                    }
                }

                // A value whose parent is found nowhere in the tree becomes a new top-level value.
                if (!inserted) {
                    sf.getSubFacetValues().add(sfv);
                }
            }
        }

        categories.add(sf);
    }


    /**
     * Searches depth first through the descendants of searchFacetValues for the node whose value
     * equals target's parentId, and adds target there. The node passed in is not itself compared,
     * which is why the caller checks top-level values first. Returns true once target is added and
     * false if no descendant matches.
     */
    private boolean insertValue(SearchFacetValues target, SearchFacetValues searchFacetValues) {
        for (SearchFacetValues subSearchFacetValues : searchFacetValues.getSubSearchFacets()) {
            if (subSearchFacetValues != null && subSearchFacetValues.getValue() == target.getParentId()) {
                return subSearchFacetValues.getSubSearchFacets().add(target);
            }

            if (insertValue(target, subSearchFacetValues)) {
                return true;
            }
        }

        return false;
    }
}
