/*
 * Renders one selectable delivery method in checkout as radio-cell text. setShippingOptionInfo
 * builds a tracking join point and hands its arguments, wrapped in a closure, to
 * DeliveryMethodViewAspect. Running that closure calls applyShippingOptionInfo. That method either
 * shows the disabled reason or, when a service is given, builds a styled description through
 * buildDescription, which uses appendNote and appendDeliveryTime. Same-day, ninety-minute and
 * other services take separate branches for the title, colouring, note and delivery time.
 * setPriceText and setCheckIcon are separate setters for a plain price text and the check mark.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.FFTypefaceSpan;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.tracker.TrackParam;
import com.raldeno.farfetchshop.tracker.views.deliverymethodview.DeliveryMethodViewAspect;
import com.raldeno.farfetchshop.tracker.views.deliverymethodview.DeliveryMethodViewCollect;
import com.raldeno.farfetchshop.utils.DateUtils;
import com.raldeno.farfetchshop.utils.DeliveryOptionUtils;
import com.raldeno.checkout.utils.FFMathUtils;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.TypefaceManager;
import com.raldeno.farfetchshop.utils.models.FFShippingOption;
import com.raldeno.sdk.models.merchants.DeliveryOption;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.sdk.models.shipping.ShippingService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FFShippingOptionView extends FFRadioCell {

    /**
     * Static description of the setShippingOptionInfo execution point. It is built once in the
     * static initializer and shared by every instance, and each call pairs it with its own this
     * and arguments to form a JoinPoint.
     */
    private static JoinPoint.StaticPart shippingOptionPoint = null;
    static {
        // Runs when the class loads, before any setShippingOptionInfo call can read
        // shippingOptionPoint.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FFShippingOptionView.java", FFShippingOptionView.class);
        // The colon-separated type and name strings mirror setShippingOptionInfo's ten parameters
        // in declaration order.
        shippingOptionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setShippingOptionInfo", "com.raldeno.farfetchshop.views.ff.FFShippingOptionView", "int:com.raldeno.sdk.models.shipping.ShippingOption$ShippingCostType:com.raldeno.sdk.models.shipping.ShippingService:double:boolean:boolean:boolean:boolean:com.raldeno.farfetchshop.utils.models.FFShippingOption$ReasonType:java.lang.String", "merchantId:type:service:price:showAdditionalPrice:paddingTop:paddingBottom:isEnabled:reasonType:reason", "", "void"), 62);
    }

    public FFShippingOptionView(Context context) {
        super(context);
    }

    // The body runs in applyShippingOptionInfo, invoked through the tracking aspect.
    @DeliveryMethodViewCollect(fields = "setShippingOption")
    public void setShippingOptionInfo(int merchantId, ShippingOption.ShippingCostType type, ShippingService service, double rawPrice, boolean showAdditionalPrice, boolean paddingTop, boolean paddingBottom, boolean isEnabled, @TrackParam(name = "setShippingOption") FFShippingOption.ReasonType reasonType, String reason) throws Throwable {
        // Primitives are boxed with Conversions so that the join point can expose all ten
        // arguments as one Object array, in parameter order.
        JoinPoint makeJP = Factory.makeJP(shippingOptionPoint, this, this, new Object[]{Conversions.intObject(merchantId), type, service, Conversions.doubleObject(rawPrice), Conversions.booleanObject(showAdditionalPrice), Conversions.booleanObject(paddingTop), Conversions.booleanObject(paddingBottom), Conversions.booleanObject(isEnabled), reasonType, reason});
        // The closure state repeats the arguments with the view first and the join point last.
        // AjcClosure1.run reads them by these positions, so the two orders must stay aligned. The
        // view's text changes only when the aspect runs this closure.
        DeliveryMethodViewAspect.aspectOf().collectDeliveryMethod(new FFShippingOptionView$AjcClosure1(new Object[]{this, Conversions.intObject(merchantId), type, service, Conversions.doubleObject(rawPrice), Conversions.booleanObject(showAdditionalPrice), Conversions.booleanObject(paddingTop), Conversions.booleanObject(paddingBottom), Conversions.booleanObject(isEnabled), reasonType, reason, makeJP}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Sets plain text: the formatted price line, a newline, then a duty tip. showAdditionalPrice
     * chooses between the charge and the no-additional-charge wording. This replaces any styled
     * description set earlier.
     */
    public void setPriceText(double rawPrice, boolean showAdditionalPrice) {

        // Uses the same currency, country code and checkout page arguments as
        // applyShippingOptionInfo, so both texts format prices alike.
        String price = PriceUtils.formatPrice(rawPrice, PriceUtils.getCurrency(), CountryManager.getInstance().getCountryCode(), Constants.AppPage.CHECKOUT);
        StringBuilder s = new StringBuilder();

        // Both branches append the same duty tip; only the string resource for the first line
        // differs.
        if (showAdditionalPrice) {
            CharSequence priceString = getResources().getString(R.string.shipping_option_charge_price, price);
            s.append(priceString)
                    .append("\n")
                    .append(getResources().getString(R.string.shipping_option_duty_tips));
        } else {
            CharSequence priceString = getResources().getString(R.string.shipping_option_no_additional_charge_price, price);
            s.append(priceString)
                    .append("\n")
                    .append(getResources().getString(R.string.shipping_option_duty_tips));
        }

        setText(s);
    }

    /**
     * The check icon goes in the end (right) compound drawable slot. Unchecking passes 0 for all
     * four slots, which also clears any other compound drawable.
     */
    public void setCheckIcon(boolean isChecked) {
        if (isChecked) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.global_icn_check, 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Converts dp to pixels and applies the value only to the requested top and bottom edges,
     * always resetting left and right to 0. For example, 5 dp at density 2 gives 10 px; the int
     * cast truncates any fraction.
     */
    private void setPaddingDp(boolean paddingTop, boolean paddingBottom, float padding) {
        float paddingPx = FFMathUtils.convertDpToPixel(getContext(), padding);

        setPadding(0, paddingTop ? ((int) paddingPx) : 0, 0, paddingBottom ? ((int) paddingPx) : 0);
    }

    /**
     * Body of setShippingOptionInfo, reached through the closure. The joinPoint parameter is
     * received but not read here.
     */
    static final void applyShippingOptionInfo(FFShippingOptionView instance, int merchantId, ShippingOption.ShippingCostType type, ShippingService service, double rawPrice, boolean showAdditionalPrice, boolean paddingTop, boolean paddingBottom, boolean isEnabled, FFShippingOption.ReasonType reasonType, String reason, JoinPoint joinPoint) {
        // A disabled option shows only the reason, gets 5 dp padding on the chosen edges, and
        // cannot be selected.
        if (!isEnabled) {
            instance.setText(reason);
            instance.setPaddingDp(paddingTop, paddingBottom, 5);
            instance.setEnabled(false);
        } else {
            // With a null service, an enabled option keeps its earlier text, padding and enabled
            // state.
            if (service != null) {
                String price = PriceUtils.formatPrice(rawPrice, PriceUtils.getCurrency(), CountryManager.getInstance().getCountryCode(), Constants.AppPage.CHECKOUT);

                SpannableStringBuilder builder = new SpannableStringBuilder();

                // buildDescription appends into builder in place and returns that same builder, so
                // the return value is not needed here.
                instance.buildDescription(merchantId, type, service, rawPrice, price, showAdditionalPrice, paddingTop, paddingBottom, builder);

                instance.setText(builder);
                instance.setEnabled(true);
            }
        }
    }


    /**
     * Builds the label as a title line with the service name and price, followed by an optional
     * duty note and the delivery time. Padding is set only in the same-day and ninety-minute
     * branches; other services keep whatever padding they had.
     */
    private SpannableStringBuilder buildDescription(int merchantId, ShippingOption.ShippingCostType type, ShippingService service, double rawPrice, String price, boolean showAdditionalPrice, boolean paddingTop, boolean paddingBottom, SpannableStringBuilder builder) {
        SpannableStringBuilder freeOrderShippingBuilder = null;
        // The comparison with 0 is exact. A flat per-order rate of 0.0 replaces the price with a
        // coloured free label, while 0.01 still shows the formatted price.
        if (type == ShippingOption.ShippingCostType.FLAT_RATE_ORDER && rawPrice == 0) {
            String free = getResources().getString(R.string.shipping_option_free);
            freeOrderShippingBuilder = new SpannableStringBuilder(free);
            freeOrderShippingBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), 2131034238)), 0, free.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The free label gets typeface 0 from TypefaceManager as well as the colour span, both
            // over its full length.
            Typeface symbolFont = TypefaceManager.getInstance(getContext().getAssets()).getTypeface(0);
            freeOrderShippingBuilder.setSpan(new FFTypefaceSpan("", symbolFont), 0, free.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // service.getType() must be non-null because equals is called on it. Same-day is tested
        // before the ninety-minute feature flag.
        if (service.getType().equals("SameDay")) {
            if (freeOrderShippingBuilder != null) {
                // The title is formatted with an empty price, and the styled free label is
                // appended after a space so its spans are kept in the builder.
                builder.append(getResources().getString(R.string.shipping_option_title, getResources().getString(R.string.same_day), ""))
                        .append(" ")
                        .append(freeOrderShippingBuilder);
            } else {
                builder.append(getResources().getString(R.string.shipping_option_title, getResources().getString(R.string.same_day), price));
            }
            builder.append("\n");

            // For same-day, the duty note is added inside appendDeliveryTime, just before the time
            // lines, rather than in this branch.
            appendDeliveryTime(merchantId, service, showAdditionalPrice, rawPrice, price, builder);

            setPaddingDp(paddingTop, paddingBottom, 5);

        } else if (CountryManager.getInstance().isNinetyMinutesEnabled() &&
                service.getType().equals("NinetyMinutes")) {
            // The price is shown even when it is zero; this branch has no free label.
            builder.append(getResources().getString(R.string.shipping_option_title, getResources().getString(R.string.ninetyminutes), price))
                    .append("\n");

            // These spans run from 0 to the current length, which covers only the title line. With
            // SPAN_EXCLUSIVE_EXCLUSIVE, the note and delivery time appended afterwards stay
            // unstyled.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), 2131034238)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            Typeface symbolFont = TypefaceManager.getInstance(getContext().getAssets()).getTypeface(0);
            builder.setSpan(new FFTypefaceSpan("", symbolFont), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            appendNote(showAdditionalPrice, rawPrice, price, builder);

            appendDeliveryTime(merchantId, service, showAdditionalPrice, rawPrice, price, builder);

            setPaddingDp(paddingTop, paddingBottom, 5);

        } else {
            // Other services use their own name as the title and follow the same free-label rule
            // as same-day.
            if (freeOrderShippingBuilder != null) {
                builder.append(getResources().getString(R.string.shipping_option_title, service.getName(), ""))
                        .append(" ")
                        .append(freeOrderShippingBuilder);
            } else {
                builder.append(getResources().getString(R.string.shipping_option_title, service.getName(), price));
            }
            builder.append("\n");

            appendNote(showAdditionalPrice, rawPrice, price, builder);

            appendDeliveryTime(merchantId, service, showAdditionalPrice, rawPrice, price, builder);
        }
        return builder;
    }

    /**
     * Adds the duty-and-tax line only when extra charges are shown and the price is above zero; a
     * zero or negative price adds nothing.
     */
    private void appendNote(boolean showAdditionalPrice, double rawPrice, String price, SpannableStringBuilder builder) {
        if (showAdditionalPrice && rawPrice > 0) {
            String format = getResources().getString(R.string.shipping_option_duty_and_tax_is_payable_for);
            builder.append(String.format(format, price)).append("\n");
        }
    }

    /**
     * Picks the delivery-time text by the service's type string. Switching on a null String throws
     * a NullPointerException.
     */
    private void appendDeliveryTime(int merchantId, ShippingService service, boolean showAdditionalPrice, double rawPrice, String price, SpannableStringBuilder builder) {
        switch (service.getType()) {
            case "SameDay":

                // Looks up the same-day delivery option for the merchant's location. If none is
                // found, the time stays "N/A".
                DeliveryOption deliveryOption = DeliveryOptionUtils.findDeliveryOption(CheckoutManager.getInstance().getMerchantLocation(merchantId, DeliveryOption.DeliveryType.SAME_DAY), DeliveryOption.DeliveryType.SAME_DAY);

                String time = "N/A";
                if (deliveryOption != null) {
                    time = DateUtils.formatTime(deliveryOption.getEndTime(), CountryManager.getInstance().getLanguage());
                }
                // Places the duty note between the title line and the same-day time lines.
                appendNote(showAdditionalPrice, rawPrice, price, builder);

                // Both lines show the same end time: one as a delivery-time description, one as a
                // scheduler hint. No newline follows the last line.
                builder.append(getResources().getString(R.string.checkout_shipping_option_same_day_delivery_time_desc, time))
                        .append("\n")
                        .append(getResources().getString(R.string.shipping_option_same_day_scheduler, time));
                break;
            case "NinetyMinutes":

                // Start and end times are set together from the ninety-minute option; both stay
                // "N/A" if no option is found.
                DeliveryOption deliveryOption1 = DeliveryOptionUtils.findDeliveryOption(CheckoutManager.getInstance().getMerchantLocation(merchantId, DeliveryOption.DeliveryType.NINETY_MINUTES), DeliveryOption.DeliveryType.NINETY_MINUTES);
                String startTime = "N/A";
                String endTime = "N/A";
                if (deliveryOption1 != null) {

                    startTime = DateUtils.formatTime(deliveryOption1.getStartTime(), CountryManager.getInstance().getLanguage());
                    endTime = DateUtils.formatTime(deliveryOption1.getEndTime(), CountryManager.getInstance().getLanguage());
                }

                builder.append(getResources().getString(R.string.ninety_minutes_delivery_title))
                        .append("\n")
                        .append(String.format(getResources().getString(R.string.ninety_minutes_delivery_desc), startTime, endTime));
                break;
            // Only the minimum decides the unit. Under 24 hours, both bounds are shown in hours,
            // so 20 and 50 shows 20 to 50. Otherwise both are divided by 24 and rounded, so 36 and
            // 60 hours gives 2 and 3 days, because 1.5 rounds to 2 and 2.5 rounds to 3.
            default:
                if (service.getMinEstimatedDeliveryHour() < 24) {
                    builder.append(String.format(getResources().getString(R.string.delivery_option_delivery_time_text), Integer.toString((int) Math.round(service.getMinEstimatedDeliveryHour())), Integer.toString((int) Math.round(service.getMaxEstimatedDeliveryHour()))));
                } else {
                    builder.append(String.format(getResources().getString(R.string.delivery_option_delivery_time_days_text), Integer.toString((int) Math.round(service.getMinEstimatedDeliveryHour() / 24)), Integer.toString((int) Math.round(service.getMaxEstimatedDeliveryHour() / 24))));
                }

                break;
        }
    }
}
