/*
 * Builds and refreshes the search filter model from a list of facets. The constructor sorts each
 * facet into a per-type list, turning every value into a SearchFacetValues node. Category facets
 * are kept raw, sorted, and assembled into one tree under a root CATEGORIES facet stored in
 * categoryTree. updateExistingSearchFacets then resets availability: values in the per-type lists
 * are marked unavailable with all their descendants, and values that appear in a new facet list
 * are marked available again. The static helpers hold the recursion and matching that both steps
 * use.
 */
package com.raldeno.farfetchshop.managers;

import com.raldeno.common.logging.AppLogger;
import com.raldeno.domainmodels.search.facet.Facet;
import com.raldeno.domainmodels.search.facet.SearchFacet;
import com.raldeno.domainmodels.search.facet.SearchFacetValues;
import com.raldeno.domainmodels.search.facet.facetValue.FacetValue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FFSearchFacets {
    /**
     * One list per facet type. Each input Facet of that type adds its own SearchFacet, so a type
     * repeated in the input gives several entries.
     */
    public final ArrayList<SearchFacet> brands = new ArrayList<>();
    public final ArrayList<SearchFacet> styles = new ArrayList<>();
    public final ArrayList<SearchFacet> genders = new ArrayList<>();
    public final ArrayList<SearchFacet> seasons = new ArrayList<>();
    public final ArrayList<SearchFacet> materials = new ArrayList<>();
    public final ArrayList<SearchFacet> departments = new ArrayList<>();
    /**
     * Holds the single root facet of the category tree once the constructor finishes.
     */
    public final ArrayList<SearchFacet> categoryTree = new ArrayList<>();
    public final ArrayList<SearchFacet> attributes = new ArrayList<>();
    public final ArrayList<SearchFacet> boutiques = new ArrayList<>();
    public final ArrayList<SearchFacet> sizes = new ArrayList<>();
    public final ArrayList<SearchFacet> prices = new ArrayList<>();
    public final ArrayList<SearchFacet> colors = new ArrayList<>();
    public final ArrayList<SearchFacet> collections = new ArrayList<>();
    public final ArrayList<SearchFacet> ids = new ArrayList<>();
    public final ArrayList<SearchFacet> priceTypes = new ArrayList<>();
    public final ArrayList<SearchFacet> boutiqueLocations = new ArrayList<>();
    public final ArrayList<SearchFacet> sets = new ArrayList<>();
    public final ArrayList<SearchFacet> shippingFrom = new ArrayList<>();
    public final ArrayList<SearchFacet> sizesByCategory = new ArrayList<>();
    /**
     * Category facets as received; they are sorted before the tree is built.
     */
    public final ArrayList<Facet> categoryFacets = new ArrayList<>();

    public FFSearchFacets(List<Facet> searchFacets) {
        AppLogger.tag(getClass()).d("Started");

        // Null facets and facets without a type are skipped; a null list itself would throw.
        for (Facet searchFacet : searchFacets) {
            if (searchFacet == null || searchFacet.getType() == null) {
                continue;
            }
            switch (searchFacet.getType()) {
                case BRANDS: {
                    collectFacet(brands, searchFacet);
                }
                    break;
                case STYLES: {
                    collectFacet(styles, searchFacet);
                }
                    break;
                case GENDER: {
                    collectFacet(genders, searchFacet);
                }
                    break;
                case SEASONS: {
                    collectFacet(seasons, searchFacet);
                }
                    break;
                case MATERIALS: {
                    collectFacet(materials, searchFacet);
                }
                    break;
                case DEPARTMENTS: {
                    collectFacet(departments, searchFacet);
                }
                    break;
                // Categories are not wrapped here; they are kept for the tree-building pass below.
                case CATEGORIES: {
                    categoryFacets.add(searchFacet);
                }
                    break;
                case ATTRIBUTES: {
                    collectFacet(attributes, searchFacet);
                }
                    break;
                case BOUTIQUES: {
                    collectFacet(boutiques, searchFacet);
                }
                    break;
                case SIZES: {
                    collectFacet(sizes, searchFacet);
                }
                    break;
                case PRICE: {
                    collectFacet(prices, searchFacet);
                }
                    break;
                case COLORS: {
                    collectFacet(colors, searchFacet);
                }
                    break;
                case COLLECTION: {
                    collectFacet(collections, searchFacet);
                }
                    break;
                case ID: {
                    collectFacet(ids, searchFacet);
                }
                    break;
                case PRICE_TYPE: {
                    collectFacet(priceTypes, searchFacet);
                }
                    break;
                case BOUTIQUE_LOCATION: {
                    collectFacet(boutiqueLocations, searchFacet);
                }
                    break;
                case SET: {
                    collectFacet(sets, searchFacet);
                }
                    break;
                case SHIPPING_FROM: {
                    collectFacet(shippingFrom, searchFacet);
                }
                    break;
                case SIZES_BY_CATEGORY: {
                    collectFacet(sizesByCategory, searchFacet);
                }
                    // A type with no case in this switch contributes nothing.
                    break;
            }
        }
        //End loop

        //Parsing categories
        categoryFacets.sort(Comparator.comparingInt(new CategoryOrderComparator()));
        // A value is attached under a parent only if that parent was inserted earlier; otherwise
        // it stays at the root. The order of categoryFacets therefore shapes the tree.
        SearchFacet rootCatFacet = SearchFacet.withFacetType(Facet.Type.CATEGORIES);
        for (Facet categoryFacet : categoryFacets) {
            for (FacetValue facetValue : categoryFacet.getValues()) {
                // Built with the facet's depth; the parent id used for matching below comes from
                // this node.
                SearchFacetValues searchFacetValues = new SearchFacetValues(categoryFacet.getDeep(), facetValue);
                boolean added = false;

                // Example: A (id 1, no parent) arrives with no folders and goes to the root. B
                // (parent 1) matches folder A and goes under it. For C (parent 2), folder A's
                // value is 1, so the search descends A's children, finds B, and places C under B.
                // The loop stops at the first folder that accepts the value.
                for (SearchFacetValues folder : rootCatFacet.getSubFacetValues()) {
                    if (folder.getValue() == searchFacetValues.getParentId()) {
                        added = folder.getSubSearchFacets().add(searchFacetValues);
                    } else {
                        // The folder itself did not match, so the search continues through its
                        // whole subtree.
                        added = addToMatchingParent(searchFacetValues, folder);
                    }
                    if (added) break;
                }//end this degree loop

                // Reached when no folder or descendant matched, including when the parent only
                // appears later in the sorted order.
                if (!added) {
                    //No parent found, add it at the root level
                    rootCatFacet.getSubFacetValues().add(searchFacetValues);
                }
            }
        }//end of process loop

        // categoryTree ends up with this one root entry.
        categoryTree.add(rootCatFacet);
        AppLogger.tag(getClass()).d("Finished");
    }

    /**
     * Depth-first search below node, without comparing node itself. It attaches the value to the
     * first descendant whose value equals the parent id and returns true, or returns false if none
     * matches.
     */
    public static boolean addToMatchingParent(SearchFacetValues searchFacetValues, SearchFacetValues node) {
        for (SearchFacetValues parent : node.getSubSearchFacets()) {
            if (parent != null && parent.getValue() == searchFacetValues.getParentId()) {
                return parent.getSubSearchFacets().add(searchFacetValues);
            } else if (addToMatchingParent(searchFacetValues, parent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Values keep the facet's order. Each starts as a leaf with no children.
     */
    public static void collectFacet(List<SearchFacet> list, Facet genericFacet) {
        SearchFacet searchFacet = SearchFacet.withFacet(genericFacet);
        for (FacetValue facetValue : genericFacet.getValues()) {
            SearchFacetValues searchFacetVals = new SearchFacetValues(facetValue);
            searchFacet.getSubFacetValues().add(searchFacetVals);
        }
        list.add(searchFacet);
    }

    /**
     * Clears the flag on every node in each subtree, to any depth.
     */
    public static void markUnavailable(List<SearchFacetValues> searchFacetValues) {
        for (SearchFacetValues searchFacetValue : searchFacetValues) {
            searchFacetValue.setAvailable(false);
            markUnavailable(searchFacetValue.getSubSearchFacets());
        }
    }

    /**
     * Clears top-level values and, through markUnavailable, every descendant.
     */
    public static void markAllUnavailable(List<SearchFacet> searchFacets) {
        for (SearchFacet searchFacet : searchFacets) {
            for (SearchFacetValues searchFacetValue : searchFacet.getSubFacetValues()) {
                searchFacetValue.setAvailable(false);
                markUnavailable(searchFacetValue.getSubSearchFacets());
            }
        }
    }

    /**
     * Only top-level values are compared, so nested values cleared earlier stay unavailable.
     * Within one SearchFacet the scan stops at the first match, but the other SearchFacet entries
     * in the list are still checked.
     */
    public static void markAvailable(List<SearchFacet> searchFacets, Facet genericFacet) {
        for (FacetValue facetValue : genericFacet.getValues()) {
            for (SearchFacet searchFacet : searchFacets) {
                for (SearchFacetValues searchedFacetValue : searchFacet.getSubFacetValues()) {
                    if (searchedFacetValue.getValue() == facetValue.getValue()) {
                        searchedFacetValue.setAvailable(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Facet> getCategoriesFacets() {
        return categoryFacets;
    }

    /**
     * Category facets and categoryTree are neither reset nor matched, so the tree keeps the
     * availability it already had. Any type missing from a new list stays fully unavailable.
     */
    public void updateExistingSearchFacets(List<Facet> newFacets) {
        //unavailable all facets including their sub values
        markAllUnavailable(brands);
        markAllUnavailable(styles);
        markAllUnavailable(genders);
        markAllUnavailable(seasons);
        markAllUnavailable(materials);
        markAllUnavailable(departments);
        markAllUnavailable(attributes);
        markAllUnavailable(boutiques);
        markAllUnavailable(sizes);
        markAllUnavailable(prices);
        markAllUnavailable(colors);
        markAllUnavailable(collections);
        markAllUnavailable(ids);
        markAllUnavailable(priceTypes);
        markAllUnavailable(boutiqueLocations);
        markAllUnavailable(sets);
        markAllUnavailable(shippingFrom);
        markAllUnavailable(sizesByCategory);

        for (Facet facet : newFacets) {

            // Null facets and facets without a type are skipped, as in the constructor.
            if (facet == null || facet.getType() == null) {
                continue;
            }

            switch (facet.getType()) {
                case BRANDS: {
                    markAvailable(brands, facet);
                }
                break;
                case STYLES: {
                    markAvailable(styles, facet);
                }
                break;
                case GENDER: {
                    markAvailable(genders, facet);
                }
                break;
                case SEASONS: {
                    markAvailable(seasons, facet);
                }
                break;
                case MATERIALS: {
                    markAvailable(materials, facet);
                }
                break;
                case DEPARTMENTS: {
                    markAvailable(departments, facet);
                }
                break;
                case ATTRIBUTES: {
                    markAvailable(attributes, facet);
                }
                break;
                case BOUTIQUES: {
                    markAvailable(boutiques, facet);
                }
                break;
                case SIZES: {
                    markAvailable(sizes, facet);
                }
                break;
                case PRICE: {
                    markAvailable(prices, facet);
                }
                break;
                case COLORS: {
                    markAvailable(colors, facet);
                }
                break;
                case COLLECTION: {
                    markAvailable(collections, facet);
                }
                break;
                case ID: {
                    markAvailable(ids, facet);
                }
                break;
                case PRICE_TYPE: {
                    markAvailable(priceTypes, facet);
                }
                break;
                case BOUTIQUE_LOCATION: {
                    markAvailable(boutiqueLocations, facet);
                }
                break;
                case SET: {
                    markAvailable(sets, facet);
                }
                break;
                case SHIPPING_FROM: {
                    markAvailable(shippingFrom, facet);
                }
                break;
                case SIZES_BY_CATEGORY: {
                    // A sizes-by-category value matches only if its groupsOn matches too. For
                    // example, value 5 in group 2 does not re-enable value 5 in group 3.
                    for (FacetValue facetValue : facet.getValues()) {
                        for (SearchFacet searchFacet : sizesByCategory) {
                            for (SearchFacetValues searchFacetValues : searchFacet.getSubFacetValues()) {
                                if (searchFacetValues.getValue() == facetValue.getValue() && searchFacetValues.getGroupsOn() == facetValue.getGroupsOn()) {
                                    searchFacetValues.setAvailable(true);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
                // Categories and any other type not listed above end up here and change nothing.
                default: {
                    //do nothing
                }
                break;
            }
        }//end for
    }
}
