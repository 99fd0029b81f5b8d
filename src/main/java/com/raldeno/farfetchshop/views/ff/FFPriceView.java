/*
 * Shows a product price, plus a second struck-through price when the original's whole part is
 * higher, and optional tax text. init inflates the layout, reads the bold option from styled
 * attributes and loads a currency format for the current country; every setPrice overload returns
 * early while that format is missing, as in layout preview. The model-based overloads turn a price
 * into a pay/original pair via PriceUtils and pass it to the double overload, which picks
 * visibility, colours, strike-through and style, with the bag page swapping which view holds which
 * price.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.branding.utils.FontUtils;
import com.raldeno.farfetchshop.R;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.sdk.models.price.Price;
import com.raldeno.sdk.models.price.ProductPrice;

import java.text.NumberFormat;

public class FFPriceView extends LinearLayout  {
    private TextView priceToPayText;
    private TextView undiscountedPriceText;
    private TextView taxInfoText;
    /**
     * Stays null in edit mode, turning every setPrice overload into a no-op.
     */
    private NumberFormat numberFormat;
    private Context context;
    /**
     * Makes uncoloured text use M_Bold instead of M in setStyledText.
     */
    private Boolean boldText=false;

    public FFPriceView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public FFPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs,0);
    }

    public FFPriceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.ff_price_view, this, true);

        this.context= context;
        priceToPayText = (TextView)findViewById(R.id.product_price_to_pay_text_view);
        undiscountedPriceText = (TextView)findViewById(R.id.product_undiscount_price_text_view);
        findViewById(R.id.ffb_divider);
        taxInfoText = (TextView)findViewById(R.id.product_tax_info_text_view);

        if(undiscountedPriceText != null) {
            // The undiscounted view is struck through by default; the bag page changes this later.
            undiscountedPriceText.setPaintFlags(undiscountedPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (!isInEditMode()) {
            numberFormat = PriceUtils.getCurrencyFormatForCurrentCountry();
        }

        if(attrs != null){
            TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.FFPriceView, defStyle, 0);
            // Reads the boolean at styleable index 1, defaulting to false.
            boldText = ta.getBoolean(1,false);
            ta.recycle();

            // Applied only when attributes were given.
            undiscountedPriceText.setTextColor(ContextCompat.getColor(this.context,(R.color.ffb_dark_grey)));
        }

    }

    public TextView getPriceToPayText() {
        return priceToPayText;
    }

    public String getPriceViewString(){
        // Joins price and tax text with no separator; both views must exist.
        String res = "";
        res += priceToPayText.getText();
        res += taxInfoText.getText();

        return res;
    }

    public TextView getUndiscountedPriceText() {
        return undiscountedPriceText;
    }

    public void setPrice(Price price, Constants.AppPage page,String currencySymbol) {

        if(price == null || numberFormat == null) return;

        // first is the price to pay, second the original price.
        Pair<Double, Double> correctPrices = PriceUtils.getCorrectPriceToShow(price, page);
        setPrice(correctPrices.first, correctPrices.second, currencySymbol, page);
    }


    public void setPriceToPayText(String priceToPayText){
        setStyledText(this.priceToPayText,priceToPayText,false);
    }

    public void setPriceWithTaxInfo(double priceToPay, double originalPrice, String currencySymbol, Constants.AppPage page, String taxInfo){
        setPrice(priceToPay,originalPrice,currencySymbol,page);
        taxInfoText.setText(taxInfo);
    }

    public void setPrice(ProductPrice price, Constants.AppPage page, String currencySymbol, String taxInfo) {
        if(price == null || numberFormat == null) return;

        Pair<Double, Double> correctPrices = PriceUtils.getCorrectPriceToShow(price, page);
        // Only the PDP page also sets the tax text; other pages leave any earlier tax text in
        // place.
        if (page == Constants.AppPage.PDP) {
            setPriceWithTaxInfo(correctPrices.first, correctPrices.second, currencySymbol, page, taxInfo);
        }else{
            setPrice(correctPrices.first, correctPrices.second, currencySymbol, page);
        }
    }

    private void setStyledText(TextView textView,String text, boolean colored){
        SpannableString spannableString = new SpannableString(text);

        // Coloured text always uses style S; otherwise M_Bold when boldText is set, else M.
        int idStyle = R.style.S;
        //check the style to use
        if(boldText) {
            if(!colored)
                idStyle = R.style.M_Bold;
        } else {
            if(!colored)
                idStyle = R.style.M;
        }

        FontUtils.applyStyle(context,spannableString, idStyle);

        textView.setText( spannableString);
    }

    public void setPrice(double priceToPay, double originalPrice, String currencySymbol, Constants.AppPage page) {
        if(numberFormat == null) return;

        if(priceToPayText != null && undiscountedPriceText != null) {
            // Prices are compared by their whole part only
            Boolean showUndiscounted = (int) originalPrice > (int) priceToPay;
            // Example: original 99.99 and pay 99.10 both truncate to 99, so no second price shows;
            // 120.00 against 80.50 compares 120 with 80 and it does.
            undiscountedPriceText.setVisibility(showUndiscounted ? View.VISIBLE : View.GONE);

            if (showUndiscounted) {
                // On the bag page priceToPayText shows the original struck through in style S and
                // the undiscounted view the price to pay unstruck; elsewhere the undiscounted view
                // holds the original, struck since init.
                Boolean bag = (page == Constants.AppPage.BAG);
                priceToPayText.setTextColor(ContextCompat.getColor(getContext(), bag ? R.color.ffb_ripple_dark :R.color.ff_product_cell_discount_price_color));
                undiscountedPriceText.setTextColor(ContextCompat.getColor(getContext(), bag ? R.color.ff_product_cell_discount_price_color : R.color.ffb_ripple_dark));
                if (bag) {
                    undiscountedPriceText.setPaintFlags(undiscountedPriceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    priceToPayText.setPaintFlags(priceToPayText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                setStyledText(bag ? priceToPayText : undiscountedPriceText ,
                        PriceUtils.getFormattedPriceStringToShow(originalPrice, numberFormat, currencySymbol, page), bag);
                setStyledText(bag ? undiscountedPriceText : priceToPayText ,
                        PriceUtils.getFormattedPriceStringToShow(priceToPay, numberFormat, currencySymbol, page), false);
            } else {
                // Clears any strike-through an earlier bag-page call left on this view and resets
                // its colour.
                priceToPayText.setPaintFlags(priceToPayText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                priceToPayText.setTextColor(ContextCompat.getColor(context, R.color.product_cell_text));


                setStyledText(priceToPayText,PriceUtils.getFormattedPriceStringToShow(priceToPay, numberFormat, currencySymbol, page), false);
            }

        }
    }
}
