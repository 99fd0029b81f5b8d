package com.raldeno.farfetchshop.utils.models.facets;

import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FacetValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Groups search facets by type into lists of SearchFacet, and turns category facets into one tree
 * built from parentId links.
 */
public class FFSearchFacets {

    private List<SearchFacet> brands;
    private List<SearchFacet> styles;
    private List<SearchFacet> genders;
    private List<SearchFacet> seasons;
    private List<SearchFacet> materials;
    private List<SearchFacet> departments;
    private List<SearchFacet> categoryTree;
    private List<SearchFacet> attributes;
    private List<SearchFacet> boutiques;
    private List<SearchFacet> sizes;
    private List<SearchFacet> prices;
    private List<SearchFacet> colors;
    private List<SearchFacet> collections;
    private List<SearchFacet> ids;
    private List<SearchFacet> priceTypes;
    private List<SearchFacet> boutiqueLocations;
    private List<SearchFacet> sets;

    private List<Facet> categories;

    /**
     * facets must not be null. Every list is created before sortFacets runs, because addFacet and
     * the CATEGORIES case write into them.
     */
    public FFSearchFacets(List<Facet> facets) {

        this.brands = new ArrayList<>();
        this.styles = new ArrayList<>();
        this.genders = new ArrayList<>();
        this.seasons = new ArrayList<>();
        this.materials = new ArrayList<>();
        this.departments = new ArrayList<>();
        this.categoryTree = new ArrayList<>();
        this.attributes = new ArrayList<>();
        this.boutiques = new ArrayList<>();
        this.sizes = new ArrayList<>();
        this.prices = new ArrayList<>();
        this.colors = new ArrayList<>();
        this.collections = new ArrayList<>();
        this.ids = new ArrayList<>();
        this.priceTypes = new ArrayList<>();
        this.boutiqueLocations = new ArrayList<>();
        this.sets = new ArrayList<>();

        this.categories = new ArrayList<>();

        AppLogger.getInstance().log(LogLevel.DEBUG, getClass(), "Started");

        sortFacets(facets);

        // Must follow sortFacets, which fills the categories list read here. It always adds one
        // CATEGORIES wrapper, even when no category facet arrived.
        buildCategoryTree();

        AppLogger.getInstance().log(LogLevel.DEBUG, getClass(), "Finished");
    }

    // Start loop in input facets and classify them by type.
    // Each Facet describes the filter (method 'getDescription()') and has
    // values (method 'getValues()') under it
    // Each FacetValue has a value and a description

    private void sortFacets(List<Facet> facets) {

        // Null entries and entries without a type are skipped. Unknown types fall through to
        // default and are dropped.
        for (Facet ff : facets) {

            if (ff != null && ff.getType() != null) {

                switch (ff.getType()) {

                    case BRANDS:
                        addFacet(brands, ff);
                        break;

                    case STYLES:
                        addFacet(styles, ff);
                        break;

                    case GENDER:
                        addFacet(genders, ff);
                        break;

                    case SEASONS:
                        addFacet(seasons, ff);
                        break;

                    case MATERIALS:
                        addFacet(materials, ff);
                        break;

                    case DEPARTMENTS:
                        addFacet(departments, ff);
                        break;

                    case CATEGORIES:
                        // Category facets stay raw here; buildCategoryTree nests them later
                        // instead of listing them flat.
                        categories.add(ff);
                        break;

                    case ATTRIBUTES:
                        addFacet(attributes, ff);
                        break;

                    case BOUTIQUES:
                        addFacet(boutiques, ff);
                        break;

                    case SIZES:
                        addFacet(sizes, ff);
                        break;

                    case PRICE:
                        addFacet(prices, ff);
                        break;

                    case COLORS:
                        addFacet(colors, ff);
                        break;

                    case COLLECTION:
                        addFacet(collections, ff);
                        break;

                    case ID:
                        addFacet(ids, ff);
                        break;

                    case PRICETYPE:
                        addFacet(priceTypes, ff);
                        break;

                    case BOUTIQUE_LOCATION:
                        addFacet(boutiqueLocations, ff);
                        break;

                    case SET:
                        addFacet(sets, ff);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    // Create a SearchFacet for each filter type as well as an appropriate SearchFacetValue
    // for each item that filter contains. Add that SearchFacetValue to the SearchFacet.
    // When this operation is completed, add the SearchFacet to one of the lists
    // created in the constructor.

    private void addFacet(List<SearchFacet> out, Facet in) {

        // Created for a specific facet type (ie Brands, Genders etc)
        SearchFacet searchFacet = new SearchFacet(in);

        // Create a SearchFacetValue for every item in the Facet
        for (FacetValue fv : in.getValues()) {

            SearchFacetValues fvv = new SearchFacetValues(fv);

            // Add the item to the SearchFacet under construction
            searchFacet.getSubFacetValues().add(fvv);
        }

        // Each incoming facet becomes its own SearchFacet, so two facets of one type give two
        // entries in the list. in.getValues() must not be null.
        out.add(searchFacet);
    }

    // Mark all SearchFacetValues as unselected and then mark the appropriate ones as selected.
    // We have to iterate over the entire list that is passed in. Then we have to find each
    // selected FacetValue in the SearchFacet lists.

    public void applySelections(List<Facet> selected) {

        // Mark everything as unselected
        clearSelections(this.brands);
        clearSelections(this.styles);
        clearSelections(this.genders);
        clearSelections(this.seasons);
        clearSelections(this.materials);
        clearSelections(this.departments);
        // The category tree is never changed here so it is not cleared
        clearSelections(this.attributes);
        clearSelections(this.boutiques);
        clearSelections(this.sizes);
        clearSelections(this.prices);
        clearSelections(this.colors);
        clearSelections(this.collections);
        clearSelections(this.ids);
        clearSelections(this.priceTypes);
        clearSelections(this.boutiqueLocations);
        clearSelections(this.sets);

        // Runs after clearing, so only values in this selected list end up selected and earlier
        // calls leave no trace. selected must not be null.
        for (Facet ff : selected) {

            if (ff != null && ff.getType() != null) {

                switch (ff.getType()) {

                    case BRANDS:
                        markSelected(this.brands, ff);
                        break;

                    case STYLES:
                        markSelected(this.styles, ff);
                        break;

                    case GENDER:
                        markSelected(this.genders, ff);
                        break;

                    case SEASONS:
                        markSelected(this.seasons, ff);
                        break;

                    case MATERIALS:
                        markSelected(this.materials, ff);
                        break;

                    case DEPARTMENTS:
                        markSelected(this.departments, ff);
                        break;

                    // Categories are neither cleared nor marked, so the category tree keeps its
                    // selection state.
                    case CATEGORIES:
                        break;

                    case ATTRIBUTES:
                        markSelected(this.attributes, ff);
                        break;

                    case BOUTIQUES:
                        markSelected(this.boutiques, ff);
                        break;

                    case SIZES:
                        markSelected(this.sizes, ff);
                        break;

                    case PRICE:
                        markSelected(this.prices, ff);
                        break;

                    case COLORS:
                        markSelected(this.colors, ff);
                        break;

                    case COLLECTION:
                        markSelected(this.collections, ff);
                        break;

                    case ID:
                        markSelected(this.ids, ff);
                        break;

                    case PRICETYPE:
                        markSelected(this.priceTypes, ff);
                        break;

                    case BOUTIQUE_LOCATION:
                        markSelected(this.boutiqueLocations, ff);
                        break;

                    case SET:
                        markSelected(this.sets, ff);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Walks the whole subtree of each value, since nested values carry their own flag.
     */
    private void clearSelections(List<SearchFacet> in) {

        for (SearchFacet sf : in) {

            for (SearchFacetValues sfv : sf.getSubFacetValues()) {

                sfv.setSelected(false);

                clearNestedSelections(sfv.getSubValues());
            }
        }
    }

    private void clearNestedSelections(List<SearchFacetValues> in) {

        for (SearchFacetValues sfv : in) {

            sfv.setSelected(false);

            clearNestedSelections(sfv.getSubValues());
        }
    }

    /**
     * Matching is by integer value only. Values absent from out are ignored, and nested subValues
     * are never marked.
     */
    private void markSelected(List<SearchFacet> out, Facet in) {

        for (FacetValue fv : in.getValues()) {

            for (SearchFacet sf : out) {

                for (SearchFacetValues sfv : sf.getSubFacetValues()) {

                    if (sfv.getValue() == fv.getValue()) {

                        sfv.setSelected(true);
                        // Leaves only this SearchFacet; the same value in another SearchFacet of
                        // the same type is still marked.
                        break;
                    }
                }
            }
        }
    }

    private void buildCategoryTree() {

        // Sort the list according to the deep attribute
        Collections.sort(categories, new Comparator<Facet>() {
            @Override
            public int compare(Facet o1, Facet o2) {
                return compareFacets(o1, o2);
            }

            public int compareFacets(Facet o1, Facet o2) {
                // Ascending deep, so parents are placed before their children. Collections.sort is
                // stable, so equal depths keep their input order.
                return o1.getDeep() - o2.getDeep();
            }
        });

        // Create a top level SearchFacet to wrap this tree of SearchFacetValues
        SearchFacet sf = new SearchFacet(Facet.Type.CATEGORIES);

        // Add the items in order according to their deep attribute (higher deep == lower in the hierarchy)
        for (Facet ff : categories) {

            for (FacetValue fv : ff.getValues()) {

                SearchFacetValues sfv = new SearchFacetValues(ff.getDeep(), fv);

                boolean success = false;

                // For example, a deep 0 value 10 goes on top; a deep 1 value with parentId 10 then
                // lands in the subValues of 10.
                for (SearchFacetValues sfvv : sf.getSubFacetValues()) {

                    // If this top level item is the parent of the one we are looking to insert
                    // then add it directly, otherwise search the item's subtree for the parent
                    if (sfvv.getValue() == sfv.getParentId()) {
                        // ArrayList.add returns true, so success means the value was attached.
                        success = sfvv.getSubValues().add(sfv);
                    } else {
                        success = insertIntoTree(sfv, sfvv);
                    }

                    // Stops at the first top-level branch that took the value, so it is never
                    // attached twice.
                    if (success) break;
                }

                // The first time around this is called, or if the item is not a child of any
                // existing items then add it at the top
                if (!success) {
                    // A value whose parent is not yet in the tree becomes a top-level node.
                    sf.getSubFacetValues().add(sfv);
                }
            }
        }

        this.categoryTree.add(sf);
    }

    /**
     * Depth-first search below root, not of root itself. Returns true once child is attached under
     * the first node whose value equals its parentId, else false with nothing changed.
     */
    private boolean insertIntoTree(SearchFacetValues child, SearchFacetValues root) {

        boolean success = false;

        for (SearchFacetValues node : root.getSubValues()) {

            if ((node != null) && (node.getValue() == child.getParentId())) {

                success = node.getSubValues().add(child);

                break;
            } else {
                // Otherwise search the node's children recursively
                if (insertIntoTree(child, node)) {
                    success = true;
                    break;
                }
            }
        }

        return success;
    }
}
