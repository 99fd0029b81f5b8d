/*
 * Fills a radio cell with a shipping option's label: a service name and price line, optional
 * free-delivery or extra-fee text, and delivery-time lines, or the disable reason when the option
 * cannot be chosen. setShippingOptionInfo formats the fee, then buildOptionText picks a layout by
 * service type (SameDay, NinetyMinutes in countries that support it, or any other).
 * buildOptionText calls appendAdditionalFee and appendDeliveryTime, which all write into one
 * SpannableStringBuilder in order. appendDeliveryTime looks up merchant delivery windows through
 * CheckoutManager and DeliveryOptionUtils. setShippingOptionInfoByNationality builds a simpler
 * two-line label, and showRadioButton toggles the radio drawable set by FFRadioCell.
 */
package com.raldeno.checkout.ui;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.raldeno.checkout.R;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.utils.DateUtils;
import com.raldeno.checkout.utils.DeliveryOptionUtils;
import com.raldeno.checkout.utils.FFMathUtils;
import com.raldeno.farfetchshop.FFTypefaceSpan;
import com.raldeno.checkout.utils.PriceUtils;
import com.raldeno.sdk.models.merchants.DeliveryOption;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.sdk.models.shipping.ShippingService;

public class FFShippingOptionView extends FFRadioCell {

   public FFShippingOptionView(Context context) {
      super(context);
   }

   public FFShippingOptionView(Context context,
                               AttributeSet attrs) {
      super(context, attrs);
   }

   public FFShippingOptionView(Context context,
                               AttributeSet attrs,
                               int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   /**
    * Disabled options show only the reason text and are turned off with setEnabled(false). Enabled
    * options need a non-null service; if it is null, the text and enabled state are left as they
    * were.
    */
   public void setShippingOptionInfo(int merchantId,
                                     ShippingOption.ShippingCostType shippingCostType,
                                     ShippingService shippingService,
                                     double serviceFee,
                                     boolean shouldIncludeAdditionalLabel,
                                     boolean hasMultipleLines, boolean hasTopPaddingForMultipleLines,
                                     boolean enabled, FFShippingOption.ReasonType reasonType, String reason) {

      if (!enabled) {
         setText(reason);
         // Adds 5dp at the top when hasMultipleLines is set and at the bottom when
         // hasTopPaddingForMultipleLines is set, following applyVerticalPadding's parameter order.
         applyVerticalPadding(hasMultipleLines, hasTopPaddingForMultipleLines, 5);
         setEnabled(false);

      } else if (shippingService != null) {

         // Both the raw fee and its formatted string go on to buildOptionText, which needs the raw
         // value to test for zero or a positive fee and the string to print.
         String formattedServiceFee = PriceUtils.getFormattedPriceStringToShow(serviceFee,
                                                                               PriceUtils.getCurrencyFormatForCurrentCountry(),
                                                                               LocalizationData.getInstance().isJapan());
         SpannableStringBuilder strServiceFee = new SpannableStringBuilder();
         // buildOptionText appends to the builder it is given and returns that same builder, so
         // this empty builder ends up holding the whole label.
         strServiceFee = buildOptionText(merchantId, shippingCostType, shippingService, serviceFee, formattedServiceFee, shouldIncludeAdditionalLabel, hasMultipleLines, hasTopPaddingForMultipleLines,
                                         strServiceFee);

         setText(strServiceFee);
         setEnabled(true);
      }
   }

   /**
    * Both branches produce the same two-line shape: a title containing the formatted price, a
    * newline, then the shared group text; only the title string differs.
    */
   public void setShippingOptionInfoByNationality(double price,
                                                  boolean isInternational) {

      String formattedPriceString = PriceUtils.getFormattedPriceStringToShow(price,
                                                                             PriceUtils.getCurrencyFormatForCurrentCountry(),
                                                                             LocalizationData.getInstance().isJapan());
      StringBuilder labelBuilder = new StringBuilder();

      if (isInternational) {
         labelBuilder.append(getResources().getString(R.string.ffcheckout_shipping_option_international_option_title,
                                                      formattedPriceString));
         labelBuilder.append("\n");
         labelBuilder.append(getResources().getString(R.string.ffcheckout_shipping_option_group_text));

      } else {
         labelBuilder.append(getResources().getString(R.string.ffcheckout_shipping_option_national_option_title,
                                                      formattedPriceString));
         labelBuilder.append("\n");
         labelBuilder.append(getResources().getString(R.string.ffcheckout_shipping_option_group_text));

      }

      setText(labelBuilder);
   }

   /**
    * Hiding clears all compound drawables, and showing reinstalls the same right-side drawable
    * FFRadioCell sets, so calls can alternate in any order.
    */
   public void showRadioButton(boolean showRadioButton) {

      if (showRadioButton) {
         setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ff_radio_button_bg, 0);
      } else {
         setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }
   }

   /**
    * The dp value returned by FFMathUtils is truncated to whole pixels. Horizontal padding is
    * always reset to 0, and top and bottom each get either that amount or 0.
    */
   private void applyVerticalPadding(boolean topPadding,
                                     boolean bottomPadding,
                                     float paddingDP) {

      int paddingPx = (int) FFMathUtils.convertDpToPixel(getContext(), paddingDP);
      int valueTopPadding = topPadding ? paddingPx : 0;
      int valueBottomPadding = bottomPadding ? paddingPx : 0;
      setPadding(0, valueTopPadding, 0, valueBottomPadding);
   }

   /**
    * The layout depends on the service type string. A type other than SameDay or NinetyMinutes, or
    * NinetyMinutes outside a 90-minute country, falls through to the generic branch.
    */
   private SpannableStringBuilder buildOptionText(int merchantId,
                                                  ShippingOption.ShippingCostType shippingCostType,
                                                  ShippingService shippingService,
                                                  double serviceFee,
                                                  String formattedServiceFee,
                                                  boolean shouldIncludeAdditionalLabel,
                                                  boolean hasMultipleLines,
                                                  boolean hasMultipleLinesPadding,
                                                  SpannableStringBuilder strServiceFee) {

      SpannableStringBuilder freeShippingSpan = null;

      // The free label replaces the price only for flat per-order rates with a fee of exactly 0; a
      // zero fee of any other cost type still prints the formatted zero price.
      if (shippingCostType == ShippingOption.ShippingCostType.FLAT_RATE_ORDER && serviceFee == 0) {

         String freeShippingLabel = getResources().getString(R.string.ffcheckout_flat_delivery_fee_label);

         freeShippingSpan = new SpannableStringBuilder(freeShippingLabel);
         // Gold colour and regular Roboto cover only the label's own text, so the service name
         // appended before it keeps the default style.
         freeShippingSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.ff_gold)), 0, freeShippingLabel.length(),
                                  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         Typeface robotoRegular = ResourcesCompat.getFont(getContext(), R.font.ffb_roboto_regular);
         freeShippingSpan.setSpan(new FFTypefaceSpan("", robotoRegular), 0, freeShippingLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      // getType is called directly, so the service must carry a non-null type.
      if (shippingService.getType().equals("SameDay")) {

         if (freeShippingSpan != null) {
            // With the free label, the price slot of the name string is filled with an empty
            // string and the label follows after a space.
            strServiceFee = strServiceFee.append(getResources().getString(R.string.ffcheckout_shipping_option_service_name_with_price,
                                                                          getResources().getString(R.string.ffcheckout_same_day_delivery_label),
                                                                          "")).append(" ").append(freeShippingSpan);

         } else {
            strServiceFee = strServiceFee.append(getResources().getString(R.string.ffcheckout_shipping_option_service_name_with_price,
                                                                          getResources().getString(R.string.ffcheckout_same_day_delivery_label),
                                                                          formattedServiceFee));
         }
         // The newline separates the name line from the fee and cutoff lines. For SameDay the
         // extra-fee line is written inside appendDeliveryTime, not here.
         strServiceFee.append("\n");
         appendDeliveryTime(merchantId, shippingService, shouldIncludeAdditionalLabel, serviceFee, formattedServiceFee, strServiceFee);
         applyVerticalPadding(hasMultipleLines, hasMultipleLinesPadding, 5);

      } else if (LocalizationData.getInstance().is90MDCountry() && shippingService.getType()
                                                                         .equals("NinetyMinutes")) {

         // The free label is never used in this branch: the formatted fee is printed even for a
         // zero flat rate.
         strServiceFee = strServiceFee.append(getResources().getString(R.string.ffcheckout_shipping_option_service_name_with_price,
                                                                    getResources().getString(R.string.ffcheckout_delivery90m_dialog_title),
                                                                    formattedServiceFee)).append("\n");

         // Colour and font cover only what has been appended so far, the title and its newline.
         // With SPAN_EXCLUSIVE_EXCLUSIVE, the fee and time text appended later at the end falls
         // outside these spans and keeps the default style.
         strServiceFee.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.ff_gold)), 0, strServiceFee.length(),
                               Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         Typeface robotoRegular = ResourcesCompat.getFont(getContext(), R.font.ffb_roboto_regular);
         strServiceFee.setSpan(new FFTypefaceSpan("", robotoRegular), 0, strServiceFee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         appendAdditionalFee(shouldIncludeAdditionalLabel, serviceFee, formattedServiceFee, strServiceFee);
         appendDeliveryTime(merchantId, shippingService, shouldIncludeAdditionalLabel, serviceFee, formattedServiceFee, strServiceFee);

         applyVerticalPadding(hasMultipleLines, hasMultipleLinesPadding, 5);

      } else {
         if (freeShippingSpan != null) {
            strServiceFee = strServiceFee.append(getResources().getString(R.string.ffcheckout_shipping_option_service_name_with_price,
                                                                          shippingService.getName(),
                                                                          "")).append(" ").append(freeShippingSpan);

         } else {
            strServiceFee = strServiceFee.append(getResources().getString(R.string.ffcheckout_shipping_option_service_name_with_price,
                                                                          shippingService.getName(),
                                                                          formattedServiceFee));
         }
         // Unlike the SameDay and 90-minute branches, this one leaves the view's padding
         // unchanged. A NinetyMinutes type reaching here still gets the 90-minute time lines,
         // because appendDeliveryTime switches on the type itself.
         strServiceFee.append("\n");
         appendAdditionalFee(shouldIncludeAdditionalLabel, serviceFee, formattedServiceFee, strServiceFee);
         appendDeliveryTime(merchantId, shippingService, shouldIncludeAdditionalLabel, serviceFee, formattedServiceFee, strServiceFee);
      }
      return strServiceFee;
   }

   private void appendAdditionalFee(boolean shouldIncludeAdditionalLabel,
                                    double serviceFee,
                                    String formattedServiceFee,
                                    SpannableStringBuilder strServiceFee) {

      // Writes the line only when the caller asks for it and the fee is positive; a zero or
      // negative fee adds nothing. The trailing newline puts the delivery-time text that follows
      // on its own line.
      if (shouldIncludeAdditionalLabel && serviceFee > 0) {
         strServiceFee.append(String.format(getResources().getString(R.string.ffcheckout_shipping_options_additional_fee_label),
                                            formattedServiceFee)).append("\n");
      }

   }

   private void appendDeliveryTime(int merchantId,
                                   ShippingService selectedService,
                                   boolean shouldIncludeAdditionalLabel,
                                   double serviceFee, String formattedServiceFee,
                                   SpannableStringBuilder spannableStringBuilder) {

      DeliveryOption deliveryOption;
      // N/A stands in for times when no matching delivery option is found, and cutOffDate90m also
      // serves as the fallback for the same-day cutoff.
      String deliveryDate90m = "N/A";
      String cutOffDate90m = "N/A";
      String cutoffTime;
      switch (selectedService.getType()) {

         case "SameDay":
            // Looks up the merchant location for same-day delivery, then picks its same-day
            // option; a null result keeps the N/A fallback.
            deliveryOption = DeliveryOptionUtils.getDeliveryOptionByType(CheckoutManager.getInstance()
                                                                                        .getMerchantLocationByDeliveryType(merchantId,
                                                                                                                           DeliveryOption.DeliveryType.SAME_DAY),
                                                                         DeliveryOption.DeliveryType.SAME_DAY);

            if (null != deliveryOption) {
               // The option's end time, converted from 24-hour to 12-hour form in the user's
               // language locale, fills both the order-by line and the cutoff line.
               cutoffTime= DateUtils.format24HourTo12Hour(deliveryOption.getEndTime(), LocalizationData.getInstance().getLanguageLocale());

            } else {
               cutoffTime = cutOffDate90m;
            }
            // The extra fee goes here, before the cutoff lines, because the SameDay branch of
            // buildOptionText does not call appendAdditionalFee itself.
            appendAdditionalFee(shouldIncludeAdditionalLabel, serviceFee, formattedServiceFee, spannableStringBuilder);

            spannableStringBuilder.append(getResources().getString(R.string.ffcheckout_shipping_same_day_order_by_label,
                                                                   cutoffTime)).append("\n").
                append(getResources().getString(R.string.ffcheckout_shipping_same_day_cutoff_label,
                                                cutoffTime));

            break;
         case "NinetyMinutes":
            deliveryOption = DeliveryOptionUtils.getDeliveryOptionByType(CheckoutManager.getInstance()
                                                                                        .getMerchantLocationByDeliveryType(merchantId,
                                                                                                                           DeliveryOption.DeliveryType
                                                                                                                               .NINETY_MINUTES),
                                                                         DeliveryOption.DeliveryType.NINETY_MINUTES);

            // The start time becomes the delivery time and the end time the cutoff; both stay N/A
            // unless an option is found.
            if (deliveryOption != null) {
               deliveryDate90m = DateUtils.format24HourTo12Hour(deliveryOption.getStartTime(),
                                                                LocalizationData.getInstance().getLanguageLocale());
               cutOffDate90m = DateUtils.format24HourTo12Hour(deliveryOption.getEndTime(),
                                                              LocalizationData.getInstance().getLanguageLocale());
            }

            spannableStringBuilder.append(getResources().getString(R.string.ffcheckout_shipping_options_delivery_time_90md_label))
               .append("\n")
               .append(String.format(getResources().getString(R.string.ffcheckout_shipping_options_cutoff_90md_message),
                                     deliveryDate90m, cutOffDate90m));
            break;

         default:
            // Only the minimum decides the unit. Min 12 and max 36 print "12" and "36" hours. At
            // 24 or more, both values are divided by 24 and rounded, so min 30 and max 100 print
            // "1" and "4" days (1.25 to 1, 4.17 to 4).
            if (selectedService.getMinEstimatedDeliveryHour() < 24) {
               spannableStringBuilder.append(String.format(getResources().getString(R.string.ffcheckout_shipping_option_service_delivery_hours),
                                                           Integer.toString((int)Math.round(selectedService.getMinEstimatedDeliveryHour())),
                                                           Integer.toString((int)Math.round(selectedService.getMaxEstimatedDeliveryHour()))));
            } else {
               spannableStringBuilder.append(
                   String.format(getResources().getString(R.string.ffcheckout_shipping_option_service_delivery_days),
                                 Integer.toString((int)Math.round(selectedService.getMinEstimatedDeliveryHour()/24.0)),
                                 Integer.toString((int)Math.round(selectedService.getMaxEstimatedDeliveryHour()/24.0))));
            }

            break;

      }
   }
}
