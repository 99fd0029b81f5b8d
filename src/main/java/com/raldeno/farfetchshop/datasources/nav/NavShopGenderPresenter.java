/*
 * Turns a gender's menu categories into a Shop menu and builds the FFSearchQuery for whichever
 * entry is picked. loadCategories copies the list and drops private-sale categories. It then sorts
 * the rest on a computation thread into the Shop's top, simple and expandable groups, adding extra
 * top entries from the sales and localization singletons. Each of the three query builders records
 * the picked id under RADIO_CONFIG_KEY, adds a category or set filter, and adds price-type and
 * sales-season filters for the page the entry leads to.
 */
package com.raldeno.farfetchshop.datasources.nav;

import android.content.Context;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.cms.models.menu.Section;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.shopmenu.Shop;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;
import com.raldeno.farfetchshop.repository.SalesRepository;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.SeasonsUtils;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.toolkit.rx.RxNullChecker;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Presenter for the shop by gender presentation.
 */
public class NavShopGenderPresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {

	/**
	 * The stream does nothing until subscribed; the copy, filtering and menu build then run on a
	 * computation thread, and the passed list itself is not modified.
	 */
	public Observable<Shop> loadCategories(final Context context, final int gender, final List<ShopMenuCategory> categories) {
		return prepareCategories(categories)
				.subscribeOn(Schedulers.computation())
				.map(list -> buildShopMenu(context, gender, list));
	}

	/**
	 * Top entries are added in a fixed order: at most one sale entry, then the new-in entry, then
	 * the f90 entry. Example with gender 1 and categories [A with subs, Sale with subs, B with
	 * subs, C without]: top gets A's last subcategory, simple gets Sale and C, and expandable gets
	 * B. With gender 3, A goes to expandable instead.
	 */
	private static Shop buildShopMenu(Context context, int gender, List list) throws Exception {
		final Shop shop = new Shop();

		ShopMenuSubCategory main = null;

		// The VIP check comes first, so when both sales are available only the 1014 entry is
		// added.
		if (SalesRepository.getInstance().isVIPPrivateSaleAvailable()) {
			main = new ShopMenuSubCategory(1014,
					context.getString(R.string.toolbar_title_vip_private_sale));
		} else if (SalesRepository.getInstance().isPrivateSaleAvailable()) {
			main = new ShopMenuSubCategory(1012,
					context.getString(R.string.toolbar_title_private_sale));
		}

		if (main != null) {
			main.setImageName("menu_private_vip_sale");
			shop.mTopSubCategories.add(main);
		}

		for (int i = 0; i < list.size(); ++i) {
			final ShopMenuCategory category = (ShopMenuCategory) list.get(i);

			// Only index 0 is promoted, and only when it has subcategories and gender is not 3.
			// The category then gets no slot of its own; only its last subcategory is shown.
			if (i == 0 && category.hasSubCategories() && gender != 3) {
				// The subcategory object is changed in place: its image name and its label, which
				// becomes the parent category's label, are overwritten.
				final ShopMenuSubCategory newIn = category.getSubCategories().get(category.getSubCategories().size() - 1);

				newIn.setImageName(gender == 1 ? "menu_woman_newintoday" : "menu_man_newintoday");
				newIn.setLabel(category.getLabel());

				shop.mTopSubCategories.add(newIn);
			} else if (category.getType() == Section.Type.SALE) {
				// Sales are always added as a simple category.
				shop.mSimpleCategories.add(category);
			} else if (category.hasSubCategories()) {
				shop.mExpandableCategories.add(category);
			} else {
				shop.mSimpleCategories.add(category);
			}
		}

		// It is skipped for gender 3 like the new-in entry, and it is added after any sale and
		// new-in entries.
		if (LocalizationManager.getInstance().is90MDCountry() && gender != 3) {
			ShopMenuSubCategory f90 = new ShopMenuSubCategory(1010,
					context.getString(R.string.delivery_90m_title_label), Destination.Type.CATEGORY);

			f90.setImageName("menu_f90");
			shop.mTopSubCategories.add(f90);
		}
		return shop;
	}

	/**
	 * Filter key under which each query stores the picked entry's id; SearchGenderPresenter
	 * declares the same string.
	 */
	static final String RADIO_CONFIG_KEY = "TopSearchCategory";

	/**
	 * Generate a search query for category.
	 *
	 * @param gender the selected gender.
	 * @param item   the {@link ShopMenuCategory} to search by.
	 * @return search query for the given category.
	 */
	public FFSearchQuery getSearchQueryForCategory(final int gender, final ShopMenuCategory item) {
		final FFSearchQuery searchQuery = new FFSearchQuery(gender);
		// Unlike the other two builders, this one passes the label along with the id.
		searchQuery.addFilterValue(RADIO_CONFIG_KEY, item.getLabel(), String.valueOf(item.getId()));
		//add only Categories to the filter
		final FFFilterValue filterValue = new FFFilterValue(item.getLabel(), String.valueOf(item.getId()));
		// Categories use depth 1, while both subcategory builders use depth 2.
		filterValue.setDeep(1);
		searchQuery.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), filterValue);

		// The page follows the category type and selects which price and season filters are added.
		final Constants.AppPage appPage;
		if (item.getType().equals(Section.Type.SALE)) {
			appPage = Constants.AppPage.SALE_LANDING_PAGE;
		} else if (item.getType().equals(Section.Type.PRIVATE_SALE)) {
			appPage = Constants.AppPage.PRIVATE_SALE_LANDING_PAGE;
		} else {
			appPage = Constants.AppPage.SHOP_MENU_REGULAR;
		}

		searchQuery.addFilterValues(FilterConstants.Keys.PRICE_TYPE.toString(),
				PriceUtils.getSalesPriceFiltersForPage(appPage));
		searchQuery.addFilterValues(FilterConstants.Keys.SALES_SEASON.toString(),
				SeasonsUtils.getSalesSeasonFiltersForPage(appPage));
		return searchQuery;
	}

	/**
	 * Builds the query for an entry in the Shop's top group. A SET destination becomes a set
	 * filter sorted by ranking, and anything else becomes a depth-2 category filter. The page
	 * stays regular unless the id is 1012 or 1014 with no destination type, or the destination
	 * type equals Section.Type.SALE.
	 */
	public FFSearchQuery getSearchQueryForTopSubCategory(final int gender, final ShopMenuSubCategory item) {
		final FFSearchQuery searchQuery = new FFSearchQuery(gender);

		Constants.AppPage appPage = Constants.AppPage.SHOP_MENU_REGULAR;

		searchQuery.addFilterValue(RADIO_CONFIG_KEY, String.valueOf(item.getId()));

		if (item.getDestinationType() != null && item.getDestinationType() == Destination.Type.SET) {
			// The filter key is the SET type's name, lower-cased with the device locale.
			searchQuery.addFilterValue(Destination.Type.SET.toString().toLowerCase(Locale.getDefault()),
					String.valueOf(item.getId()));
			searchQuery.setSortCriteria(FFSearchQuery.RANKING);
		} else {
			//add only Categories to the filter
			final FFFilterValue filterValue = new FFFilterValue(item.getLabel(), String.valueOf(item.getId()));
			filterValue.setDeep(2);
			searchQuery.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), filterValue);
		}

		// buildShopMenu creates its 1012 and 1014 entries without a destination type argument; any
		// other id here keeps the regular page.
		if (item.getDestinationType() == null) {
			switch (item.getId()) {
				case 1012:
					appPage = Constants.AppPage.PRIVATE_SALE_LANDING_PAGE;
					break;
				case 1014:
					appPage = Constants.AppPage.VIP_PRIVATE_SALE_LANDING_PAGE;
					break;
			}
		} else if (item.getDestinationType().equals(Section.Type.SALE)) {
			appPage = Constants.AppPage.SALE_LANDING_PAGE;
		}

		searchQuery.addFilterValues(FilterConstants.Keys.PRICE_TYPE.toString(), PriceUtils.getSalesPriceFiltersForPage(appPage));
		searchQuery.addFilterValues(FilterConstants.Keys.SALES_SEASON.toString(), SeasonsUtils.getSalesSeasonFiltersForPage(appPage));
		return searchQuery;
	}

	/**
	 * Generate a search query for top-sub-category.
	 *
	 * @param gender   the selected gender.
	 * @param category the top {@link ShopMenuCategory} to search by.
	 * @param subItem  the {@link ShopMenuSubCategory} also to search by.
	 * @return search query for the top-category / sub-category combination.
	 */
	public FFSearchQuery getSearchQueryForSubCategory(final int gender, final ShopMenuCategory category, ShopMenuSubCategory subItem) {
		// Two radio values are added, the parent id first and then the subcategory id, both
		// without labels.
		final FFSearchQuery searchQuery = new FFSearchQuery(gender);
		searchQuery.addFilterValue(RADIO_CONFIG_KEY, String.valueOf(category.getId()));
		searchQuery.addFilterValue(RADIO_CONFIG_KEY, String.valueOf(subItem.getId()));

		// A SET destination adds no price-type or sales-season filters. In the other branch the
		// page comes from the parent category's type, not the subcategory's.
		if (subItem.getDestinationType() == Destination.Type.SET) {
			searchQuery.addFilterValue(Destination.Type.SET.toString().toLowerCase(Locale.getDefault()),
					String.valueOf(subItem.getId()));
			searchQuery.setSortCriteria(FFSearchQuery.RANKING);
		} else {
			//add only Categories to the filter
			final FFFilterValue filterValue = new FFFilterValue(subItem.getLabel(),
					String.valueOf(subItem.getId()));
			filterValue.setDeep(2);
			searchQuery.addFilterValue(FilterConstants.Keys.CATEGORIES.toString(), filterValue);

			final Constants.AppPage appPage;
			if (category.getType().equals(Section.Type.SALE)) {
				appPage = Constants.AppPage.SALE_LANDING_PAGE;
			} else if (category.getType().equals(Section.Type.PRIVATE_SALE)) {
				appPage = Constants.AppPage.PRIVATE_SALE_LANDING_PAGE;
			} else {
				appPage = Constants.AppPage.SHOP_MENU_REGULAR;
			}

			searchQuery.addFilterValues(FilterConstants.Keys.PRICE_TYPE.toString(),
					PriceUtils.getSalesPriceFiltersForPage(appPage));
			searchQuery.addFilterValues(FilterConstants.Keys.SALES_SEASON.toString(),
					SeasonsUtils.getSalesSeasonFiltersForPage(appPage));
		}

		return searchQuery;
	}

	private Observable<List<ShopMenuCategory>> prepareCategories(List<ShopMenuCategory> categories) {
		return Observable.just(new RxNullChecker(categories))
				.map(checkerCategories -> removePrivateSales(categories, checkerCategories));
	}

	/**
	 * Works on a copy, so the passed list keeps its private-sale entries. Example [A, P, P, B]: at
	 * i=1 the first P is removed and i steps back, so the second P, shifted to index 1, is checked
	 * and removed too, giving [A, B].
	 */
	private static List<ShopMenuCategory> removePrivateSales(List<ShopMenuCategory> categories, RxNullChecker checkerCategories) throws Exception {
		List<ShopMenuCategory> result = new ArrayList<>(categories);
		for (int i = 0; i < result.size(); i++) {
			final ShopMenuCategory item = result.get(i);
			if (item.getType().equals(Section.Type.PRIVATE_SALE)) {
				// Remove private sale categories
				result.remove(i);
				i--;
			}
		}
		return result;
	}
}
