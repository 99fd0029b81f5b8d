package com.raldeno.farfetchshop.utils;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.raldeno.common.Constants;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.data.repositories.configuration.ConfigurationRepository;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.domain.models.FFPriceTaxesType;
import com.raldeno.domain.usecase.price.CreateCurrencyFormatForCountryUseCase;
import com.raldeno.domain.usecase.price.SearchSalesPriceFilterUseCase;
import com.raldeno.domain.usecase.price.ShouldShowInstallmentsUseCase;
import com.raldeno.domainmodels.price.PriceTag;
import com.raldeno.domainmodels.product.ProductPrice;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.sdk.models.checkout.CheckoutItem;
import com.raldeno.sdk.models.configurator.TaxDutiesSettingDTO;
import com.raldeno.sdk.models.price.PriceDTO;
import com.raldeno.sdk.models.search.FilterConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PriceUtils {

	/** Rounds the price up to cents from its decimal form. */
	private static double roundUpToCents(double price) {
		if (Double.isNaN(price) || Double.isInfinite(price)) return price;
		return BigDecimal.valueOf(price).setScale(2, RoundingMode.CEILING).doubleValue();
	}

	/** The number format of the current country's currency. */
	public static NumberFormat getCurrencyFormatForCurrentCountry() {
		return new CreateCurrencyFormatForCountryUseCase().execute();
	}

	/** The number format of the given currency (an order's currency code), in the current currency locale. */
	public static NumberFormat getCurrencyFormatForCountry(String currencyCode) {
		return new CreateCurrencyFormatForCountryUseCase().execute(currencyCode != null ? currencyCode : "");
	}

	/** The number format prices are shown with, that of the current country's currency. */
	public static NumberFormat getNumberFormat() {
		return getCurrencyFormatForCurrentCountry();
	}

	/** The number format of the current country's currency. */
	public static NumberFormat getCurrency() {
		return getCurrencyFormatForCurrentCountry();
	}

	public static NumberFormat getPriceFormat() {
		return getCurrencyFormatForCurrentCountry();
	}

	public static NumberFormat getCurrentCurrency() {
		return getCurrencyFormatForCurrentCountry();
	}

	public static NumberFormat getLocale() {
		return getCurrencyFormatForCurrentCountry();
	}

	/**
	 * The price types a listing of the page asks for: a sale landing page its own sale type, any
	 * other page the full price, with sales while they apply.
	 */
	public static List<Integer> getSalesPriceFiltersForPage(com.raldeno.farfetchshop.utils.Constants.AppPage page) {
		List<Integer> priceTypes = new ArrayList<>();
		switch (page) {
			case SALE_LANDING_PAGE:
				priceTypes.add(FilterConstants.PriceType.SALE.value());
				return priceTypes;
			case PRIVATE_SALE_LANDING_PAGE:
				priceTypes.add(FilterConstants.PriceType.PRIVATE_SALE.value());
				return priceTypes;
			case VIP_PRIVATE_SALE_LANDING_PAGE:
				priceTypes.add(FilterConstants.PriceType.VIP_PRIVATE_SALE.value());
				return priceTypes;
			default:
				Constants.AppPage appPage = page == com.raldeno.farfetchshop.utils.Constants.AppPage.DUPLICATES
						? Constants.AppPage.PLP : Constants.AppPage.valueOf(page.name());
				for (FFFilterValue value : new SearchSalesPriceFilterUseCase().invoke(appPage, null)) {
					priceTypes.add(value.getValue());
				}
				return priceTypes;
		}
	}

	/** The price type filter values a listing of the page asks for. */
	public static List<com.raldeno.farfetchshop.models.FFFilterValue> getSearchSalesPriceFiltersForPage(com.raldeno.farfetchshop.utils.Constants.AppPage page) {
		List<com.raldeno.farfetchshop.models.FFFilterValue> values = new ArrayList<>();
		for (Integer priceType : getSalesPriceFiltersForPage(page)) {
			values.add(new com.raldeno.farfetchshop.models.FFFilterValue(priceType));
		}
		return values;
	}

	/** Taxes get their own label when they are visible at checkout but not while browsing. */
	public static boolean showTaxesOnSeparatedLabel() {
		TaxDutiesSettingDTO settings = DIFactory.getInstance(ConfigurationRepository.class).getTaxDutiesSetting();
		return settings != null && settings.getVisibleAt().contains(TaxDutiesSettingDTO.VisibleAt.CHECKOUT)
				&& !settings.getVisibleAt().contains(TaxDutiesSettingDTO.VisibleAt.NAVIGATION);
	}

	/** The common page of an app page of either Constants; DUPLICATES lists as PLP. */
	private static Constants.AppPage toCommonPage(Enum<?> page) {
		if (page instanceof Constants.AppPage) return (Constants.AppPage) page;
		if (page.name().equals("DUPLICATES") || page.name().endsWith("SALE_LANDING_PAGE")) return Constants.AppPage.PLP;
		return page.name().startsWith("SHOP_MENU") ? Constants.AppPage.SHOP_MENU_REGULAR : Constants.AppPage.valueOf(page.name());
	}

	/** The amount to pay on the page and the amount before discount, with or without taxes alike. */
	public static Pair<Double, Double> getCorrectPriceToShow(com.raldeno.sdk.models.price.Price price, Enum<?> appPage) {
		boolean inclTaxes = getCorrectPriceWithoutRoundedCeil(1, 0, toCommonPage(appPage)) == 1;
		double toPay = inclTaxes ? price.getPriceInclTaxes() : price.getPriceExclTaxes();
		return new Pair<>(toPay, toPay + (inclTaxes ? price.getDiscountInclTaxes() : price.getDiscountExclTaxes()));
	}

	/** The amount to pay on the page and the amount before discount, with or without taxes alike. */
	public static Pair<Double, Double> getCorrectPriceToShow(com.raldeno.sdk.models.price.ProductPrice price, Enum<?> appPage) {
		boolean inclTaxes = getCorrectPriceWithoutRoundedCeil(1, 0, toCommonPage(appPage)) == 1;
		double toPay = inclTaxes ? price.getPriceInclTaxes() : price.getPriceExclTaxes();
		return new Pair<>(toPay, toPay + (inclTaxes ? price.getDiscountInclTaxes() : price.getDiscountExclTaxes()));
	}

	/** The first price type a listing of the page asks for, full price when there is none. */
	public static int getPriceType(com.raldeno.farfetchshop.Constants.AppPage page) {
		List<Integer> priceTypes = getSalesPriceFiltersForPage(toUtilsPage(page));
		return priceTypes.isEmpty() ? FilterConstants.PriceType.FULL_PRICE.value() : priceTypes.get(0);
	}

	/** The page's price types as one filter value, joined with "|". */
	public static String getPriceTypeFilter(com.raldeno.farfetchshop.Constants.AppPage page) {
		return android.text.TextUtils.join("|", getSalesPriceFiltersForPage(toUtilsPage(page)));
	}

	static com.raldeno.farfetchshop.utils.Constants.AppPage toUtilsPage(com.raldeno.farfetchshop.Constants.AppPage page) {
		return page == com.raldeno.farfetchshop.Constants.AppPage.SHOP_MENU_INVITE_ONLY
				? com.raldeno.farfetchshop.utils.Constants.AppPage.SHOP_MENU_REGULAR
				: com.raldeno.farfetchshop.utils.Constants.AppPage.valueOf(page.name());
	}

	public static double getFinalPrice(PriceDTO price) {
		// Always rounds up to a whole unit, so 19.01 becomes 20.
		return Math.ceil(price.getPriceInclTaxes());
	}

	/** The amount to pay on the page and the amount before discount. */
	public static Pair<Double, Double> getFinalPrice(com.raldeno.sdk.models.price.ProductPrice price, Enum<?> appPage) {
		return price == null ? null : getCorrectPriceToShow(price, appPage);
	}

	/** Whether the page shows the price with taxes, given both amounts. */
	public static boolean isPriceWithTaxes(double priceInclTaxes, double priceExclTaxes, Enum<?> appPage) {
		return getCorrectPriceWithoutRoundedCeil(priceInclTaxes, priceExclTaxes, toCommonPage(appPage)) == priceInclTaxes;
	}

	/** Prices are shown without taxes when duties are paid at the place of delivery. */
	public static boolean showPricesExclTaxes() {
		return DIFactory.getInstance(ConfigurationRepository.class).getDutiesMode() == TaxDutiesSettingDTO.DutiesMode.DAP;
	}

	/** Duties are shown apart when taxes show at checkout and duties are paid with the order. */
	public static boolean shouldShowDuties() {
		return shouldShowTaxes() && DIFactory.getInstance(ConfigurationRepository.class).getDutiesMode() == TaxDutiesSettingDTO.DutiesMode.DDP;
	}

	/**
	 * The taxes type of the price tags for the page (no instalment text), VAT left out when the
	 * price is shown without taxes; null when there is nothing to show.
	 */
	public static Pair<String, FFPriceTaxesType> getPriceTagInfo(List<com.raldeno.sdk.models.price.ProductPrice.PriceTag> sdkTags, Enum<?> appPage, boolean pricesWithTaxes) {
		if (sdkTags == null || !showsTaxesInfo(toCommonPage(appPage))) return null;
		List<PriceTag> tags = new ArrayList<>();
		for (com.raldeno.sdk.models.price.ProductPrice.PriceTag tag : sdkTags) {
			if (tag == com.raldeno.sdk.models.price.ProductPrice.PriceTag.VAT && pricesWithTaxes) {
				tags.add(PriceTag.VALUE_ADDED_TAX);
			} else if (tag == com.raldeno.sdk.models.price.ProductPrice.PriceTag.DDP) {
				tags.add(PriceTag.DELIVERED_DUTY_PAID);
			} else if (tag == com.raldeno.sdk.models.price.ProductPrice.PriceTag.DAP) {
				tags.add(PriceTag.DELIVERED_AT_PLACE);
			}
		}
		FFPriceTaxesType type = getProductPriceTaxesType(tags);
		return type == FFPriceTaxesType.NONE ? null : new Pair<>(null, type);
	}

	public static double getFinalPriceWithoutRound(PriceDTO price) {
		return price.getPriceInclTaxes();
	}

	/** The price to charge, rounded up to whole units. */
	public static double getCorrectPrice(double priceInclTaxes, double priceExclTaxes, Constants.AppPage appPage) {
		return Math.ceil(getCorrectPriceWithoutRoundedCeil(priceInclTaxes, priceExclTaxes, appPage));
	}

	/** Tax-exclusive on pages that show taxes when duties are paid at the place of delivery, else tax-inclusive. */
	public static double getCorrectPriceWithoutRoundedCeil(double priceInclTaxes, double priceExclTaxes, Constants.AppPage appPage) {
		boolean dap = DIFactory.getInstance(ConfigurationRepository.class).getDutiesMode() == TaxDutiesSettingDTO.DutiesMode.DAP;
		return dap && showsTaxesInfo(appPage) ? priceExclTaxes : priceInclTaxes;
	}

	@Deprecated
	public static String getFormattedPriceStringToShow(double price,
													   NumberFormat formatter, Constants.AppPage appPage) {

		LocalizationRepository repository = DIFactory.getInstance(LocalizationRepository.class);
		// The caller's formatter is changed in place, and these settings stay on it after the
		// call.
		formatter.setMinimumFractionDigits(0);
		// Japan and these pages show whole amounts rounded up, so 1234.2 shows as 1235.
		if (repository.isJapan(repository.getCountryCode())
				|| appPage == Constants.AppPage.PLP || appPage == Constants.AppPage.HOME
				|| appPage == Constants.AppPage.PRODUCT_RECOMMENDATION || appPage == Constants.AppPage.ACCESS
				|| appPage == Constants.AppPage.BAG) {
			formatter.setMaximumFractionDigits(0);
			price = (int) Math.ceil(price);
			return formatter.format(price);
		} else {
            // Rounds up to cents, then shows decimals only when the cents are non-zero. 10.001
            // becomes 10.01 and shows with two digits, while 10.0 shows as 10.
            price = roundUpToCents(price);
            int decimalPoints = price%1 != 0 ? 2 : 0;
            formatter.setMinimumFractionDigits(decimalPoints);
            formatter.setMaximumFractionDigits(decimalPoints);
			return formatter.format(price);
		}
	}

	/**
	 * Country-aware form of the three-argument overload: decimals are shown only when the cents are non-zero.
	 */
	public static String getFormattedPriceStringToShow(double price, NumberFormat formatter,
													   @Nullable String countryCode, Constants.AppPage appPage) {
		double roundedPrice = roundUpToCents(price);
		return getFormattedPriceStringToShow(roundedPrice, formatter, countryCode, appPage, roundedPrice % 1 != 0 ? 2 : 0);
	}

	/** The price formatted for the page and country, as getFormattedPriceStringToShow does. */
	public static String formatPrice(double price, NumberFormat formatter, @Nullable String countryCode, Constants.AppPage appPage) {
		return getFormattedPriceStringToShow(price, formatter, countryCode, appPage);
	}

	/** formatPrice for a page of the app's older Constants. */
	public static String formatPrice(double price, NumberFormat formatter, @Nullable String countryCode, Enum<?> appPage) {
		return formatPrice(price, formatter, countryCode, toCommonPage(appPage));
	}

	@Deprecated
	public static String getFormattedPriceStringToShow(int price, NumberFormat formatter) {

		formatter.setMinimumFractionDigits(0);
		return  formatter.format(price);
	}


	@Deprecated
	public static String getFormattedPriceStringToShow(double price,
													   NumberFormat formatter, @Nullable String countryCode, Constants.AppPage appPage,
													   int minimumFractionDigits) {

		LocalizationRepository repository = DIFactory.getInstance(LocalizationRepository.class);
		formatter.setMinimumFractionDigits(0);
		if ((countryCode != null && repository.isJapan(countryCode))
				|| appPage == Constants.AppPage.PLP || appPage == Constants.AppPage.HOME
				|| appPage == Constants.AppPage.PRODUCT_RECOMMENDATION) {
			formatter.setMaximumFractionDigits(0);
			price = (int) Math.ceil(price);
			return formatter.format(price);
		} else {
			price = roundUpToCents(price);
			// Minimum and maximum are set to the same value, so with 2 the amount 10 shows as
			// 10.00.
			formatter.setMinimumFractionDigits(minimumFractionDigits);
			formatter.setMaximumFractionDigits(minimumFractionDigits);
			return formatter.format(price);
		}

	}

	/**
	 * The count is truncated for the text but used as given for the division, so 12 and 600 give
	 * 12 instalments of 50. A count of 0 divides to Infinity.
	 */
	public static String getInstallmentsString(double installmentsNumber, double price) {
		return RaldenoShopApp.Companion.getContext()
				.getResources()
				.getString(R.string.ff_product_cell_installments,
						(int)installmentsNumber,
						new CreateCurrencyFormatForCountryUseCase()
								.execute()
								.format(price / installmentsNumber));
	}



	public static boolean isSaleProduct(ProductPrice priceDTO) {
		return priceDTO.getPriceInclTaxes() < priceDTO.getPriceWithoutPromotion();
	}

	public static String getPriceTypeWithProductPrice(Double fullPrice, Double salePrice) {
		// Objects.equals treats two nulls as equal, giving FullPrice, while a single null gives
		// SalePrice.
		if (Objects.equals(fullPrice, salePrice)) {
			return "FullPrice";
		}

		return "SalePrice";
	}

	/**
	 * Matches an enum name, its JSON form or its number ("PRIVATE_SALE", "privatesale", "2"), ignoring
	 * case, '_' and '-'; null when nothing matches.
	 */
	@Nullable
	public static FilterConstants.PriceType getPriceType(@Nullable String priceType) {
		if (priceType == null) return null;
		String key = priceType.trim().replace("_", "").replace("-", "");
		for (FilterConstants.PriceType type : FilterConstants.PriceType.values()) {
			if (type.name().replace("_", "").equalsIgnoreCase(key) || type.toString().equals(key)) return type;
		}
		return null;
	}

	// ------------- Taxes

	public static FFPriceTaxesType getProductPriceTaxesType(List<PriceTag> priceTagsList) {
		boolean hasVatTag = false;
		boolean hasDdpTag = false;
		boolean hasFtaTag = false;
		boolean hasDapTag = false;
		boolean hasDduTag = false;

		for (PriceTag tag : priceTagsList) {
			if (tag == PriceTag.VALUE_ADDED_TAX) {
				hasVatTag = true;
			}

			if (tag == PriceTag.DELIVERED_DUTY_PAID && !hasDdpTag) {
				hasDdpTag = true;
			}

			if (tag == PriceTag.DELIVERED_AT_PLACE) {
				hasDapTag = true;
			}

			if (tag == PriceTag.DELIVERED_DUTY_UNPAID) {
				hasDduTag = true;
			}

			// A free trade agreement tag also ends the scan, so any tags after it are ignored.
			if (tag == PriceTag.FREE_TRADE_AGREEMENT) {
				hasFtaTag = true;
				// A free trade agreement tag discards any delivered duty paid tag
				hasDdpTag = false;
				break;
			}
		}

		// Combinations are checked before single tags, so VAT, DDP and DDU together give
		// VAT_AND_DDP.
		if (hasVatTag && hasDdpTag) {
			return FFPriceTaxesType.VAT_AND_DDP;
		}

		if (hasVatTag && hasDduTag) {
			return FFPriceTaxesType.VAT_AND_DDU;
		}

		if (hasDdpTag && hasDduTag) {
			return FFPriceTaxesType.DDP_AND_DDU;
		}

		if (hasDdpTag) {
			return FFPriceTaxesType.DDP;
		}

		if (hasDapTag) {
			return FFPriceTaxesType.DAP;
		}

		if (hasDduTag) {
			return FFPriceTaxesType.DDU;
		}

		if (hasFtaTag) {
			return FFPriceTaxesType.FTA;
		}

		if (hasVatTag) {
			return FFPriceTaxesType.VAT;
		}

		return FFPriceTaxesType.NONE;
	}

	/** Whether the tax duties setting shows taxes at checkout. */
	public static boolean shouldShowTaxes() {
		TaxDutiesSettingDTO settings = DIFactory.getInstance(ConfigurationRepository.class).getTaxDutiesSetting();
		return settings != null && settings.getVisibleAt().contains(TaxDutiesSettingDTO.VisibleAt.CHECKOUT);
	}

	public static boolean shouldShowTaxesType(Enum<?> page) {
		return showsTaxesInfo(toCommonPage(page));
	}

	public static boolean isInstallmentsEnabled(Enum<?> page) {
		return new ShouldShowInstallmentsUseCase().execute(toCommonPage(page));
	}

	public static String formatInstallmentPrice(int installments, double price) {
		return getInstallmentsString(installments, price);
	}

	public static String formatInstalmentPrice(int installments, double price) {
		return getInstallmentsString(installments, price);
	}

	public static String getInstalmentText(int installments, double price) {
		return getInstallmentsString(installments, price);
	}

	/** The taxes type of the checkout items' price tags taken together. */
	public static FFPriceTaxesType getTaxesType(List<CheckoutItem> items) {
		List<com.raldeno.sdk.models.price.Price> prices = new ArrayList<>();
		for (CheckoutItem item : items) {
			prices.add(item.getPrice());
		}
		return getTaxesTypeOfPrices(prices);
	}

	/** The taxes type of the bag items' price tags taken together. */
	public static FFPriceTaxesType getBagPriceTaxesType(List<BagItem> items) {
		List<com.raldeno.sdk.models.price.Price> prices = new ArrayList<>();
		for (BagItem item : items) {
			prices.add(item.getPrice());
		}
		return getTaxesTypeOfPrices(prices);
	}

	private static FFPriceTaxesType getTaxesTypeOfPrices(List<com.raldeno.sdk.models.price.Price> prices) {
		List<PriceTag> tags = new ArrayList<>();
		for (com.raldeno.sdk.models.price.Price price : prices) {
			if (price == null || price.getTags() == null) {
				continue;
			}
			for (com.raldeno.sdk.models.price.ProductPrice.PriceTag tag : price.getTags()) {
				if (tag == com.raldeno.sdk.models.price.ProductPrice.PriceTag.VAT) {
					tags.add(PriceTag.VALUE_ADDED_TAX);
				} else if (tag == com.raldeno.sdk.models.price.ProductPrice.PriceTag.DDP) {
					tags.add(PriceTag.DELIVERED_DUTY_PAID);
				} else if (tag == com.raldeno.sdk.models.price.ProductPrice.PriceTag.DAP) {
					tags.add(PriceTag.DELIVERED_AT_PLACE);
				}
			}
		}
		return getProductPriceTaxesType(tags);
	}

	public static boolean showsTaxesInfo(Constants.AppPage page) {
		return page == Constants.AppPage.PDP || page == Constants.AppPage.BAG || page == Constants.AppPage.CHECKOUT || page == Constants.AppPage.CHECKOUT_ORDER_CONFIRMATION || page == Constants.AppPage.ADDED_TO_BAG;
	}

	public static Pair<String, FFPriceTaxesType> configureInstallmentsAndTaxesString(ArrayList<PriceTag> tagsList, Constants.AppPage page, double price) {
		String installmentsString = null;
		FFPriceTaxesType ffPriceTaxesType = FFPriceTaxesType.NONE;

		ShouldShowInstallmentsUseCase shouldShowInstallmentsUseCase = new ShouldShowInstallmentsUseCase();
		if (shouldShowInstallmentsUseCase.execute(page)) {
			// Always offers 12 instalments.
			installmentsString = getInstallmentsString(12, price);
		}

		if (PriceUtils.showsTaxesInfo(page)) {
			ffPriceTaxesType = PriceUtils.getProductPriceTaxesType(tagsList);

		}

		// Returns null when neither instalments nor taxes apply, so callers must handle null.
		if (installmentsString == null && ffPriceTaxesType.equals(FFPriceTaxesType.NONE)) {
			return null;
		}

		return new Pair<>(installmentsString, ffPriceTaxesType);

	}
}
