/*
 * Shows a product price inside an inflated layout: the amount to pay, plus a struck-through
 * original amount when the original's whole-number part is greater. The setPrice overloads that
 * take a price model ask PriceUtils for a pair and hand it to the numeric setPrice. That numeric
 * overload does all the formatting and colouring. The currency format is loaded once in initView,
 * and every setPrice call returns without effect while it is null.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.checkout.R;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.sdk.models.price.Price;
import com.raldeno.sdk.models.price.ProductPrice;

import java.text.NumberFormat;

public class FFPriceView extends LinearLayout {

	private TextView priceToPayText;
	private TextView undiscountedPriceText;
	/**
	 * Loaded from PriceUtils only outside edit mode, so in a layout preview it stays null and
	 * setPrice leaves both text views untouched.
	 */
	private NumberFormat currencyFormat;

	public FFPriceView(Context context) {
		super(context);
		initView(context);
	}

	public FFPriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FFPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public void setPrice(Price price, boolean includeTax) {
		if (price == null || currencyFormat == null) {
			return;
		}
		// In the returned pair, first is the amount to pay and second the original amount, which
		// is the order the numeric overload reads them in.
		Pair<Double, Double> correctPriceToShow = PriceUtils.getCorrectPriceToShow(price, includeTax);
		setPrice(correctPriceToShow.first, correctPriceToShow.second, includeTax);
	}

	public void setPrice(double priceToPay, double originalPrice, boolean includeTax) {
		if (currencyFormat == null) {
			return;
		}
		if (priceToPayText == null || undiscountedPriceText == null) {
			return;
		}

		// Only the whole-number parts are compared: original 120.99 and pay 120.10 both become
		// 120, so no discount is shown, while original 121.00 against 120.99 gives 121 > 120 and
		// the struck-through price appears.
		int integerOriginalPrice = new Double(originalPrice).intValue();
		int integerPriceToPay = new Double(priceToPay).intValue();
		if (integerOriginalPrice > integerPriceToPay) {
			priceToPayText.setText(PriceUtils.getFormattedPriceStringToShow(priceToPay, currencyFormat,
					includeTax));
			// Discounted prices take the discount colour, and the original price is formatted with
			// the same currency format and tax flag as the amount to pay.
			priceToPayText.setTextColor(ContextCompat.getColor(
					getContext(), R.color.ff_product_cell_discount_price_color));

			undiscountedPriceText.setText(PriceUtils.getFormattedPriceStringToShow(originalPrice, currencyFormat,
					includeTax));
			undiscountedPriceText.setVisibility(View.VISIBLE);
		} else {
			// Hides the original price and restores the normal cell colour, undoing any earlier
			// discounted call on this same view.
			undiscountedPriceText.setVisibility(View.GONE);
			priceToPayText.setTextColor(ContextCompat.getColor(getContext(),
					R.color.product_cell_text));
			priceToPayText.setText(PriceUtils.getFormattedPriceStringToShow(priceToPay, currencyFormat,
					includeTax));
		}
	}

	public void setPrice(ProductPrice price, boolean includeTax) {
		if (price == null || currencyFormat == null) {
			return;
		}
		// Converts the ProductPrice to a Price through RxUtils.as, then follows the same path as
		// the Price overload.
		Pair<Double, Double> correctPriceToShow = PriceUtils.getCorrectPriceToShow(com.raldeno.farfetchshop.rx.utils.RxUtils.<Price>as(price, Price.class), includeTax);
		setPrice(correctPriceToShow.first, correctPriceToShow.second, includeTax);
	}

	public TextView getPriceToPayText() {
		return priceToPayText;
	}

	public void setPriceToPayText(String priceToPayText) {
		// Sets raw text without formatting, colour or visibility changes.
		this.priceToPayText.setText(priceToPayText);
	}

	public TextView getUndiscountedPriceText() {
		return undiscountedPriceText;
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.checkout_price_view, this, true);

		priceToPayText = findViewById(R.id.product_price_to_pay_text_view);
		undiscountedPriceText = findViewById(R.id.product_undiscount_price_text_view);

		// The strike-through flag is added once here, so the original price renders crossed out
		// whenever setPrice makes it visible.
		if (undiscountedPriceText != null) {
			undiscountedPriceText.setPaintFlags(undiscountedPriceText.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
		}

		if (!isInEditMode()) {
			currencyFormat = PriceUtils.getCurrencyFormatForCurrentCountry();
		}
	}
}
