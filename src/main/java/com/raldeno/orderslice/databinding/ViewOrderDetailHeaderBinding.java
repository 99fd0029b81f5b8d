/*
 * Turns the order-detail header layout into an object that holds typed references to its views.
 * Either inflate overload inflates R.layout.view_order_detail_header, attaches the result to a
 * parent only when asked, and passes the root to bind. bind can also be called directly on a tree
 * that was inflated elsewhere. It looks up the 21 child views by id in a fixed order and stops at
 * the first one that is absent, so a returned instance never holds a null view. The fields are
 * final, so an instance points at the same views for its whole life.
 */
package com.raldeno.orderslice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldeno.orderslice.R;
import com.raldeno.pandakit.databinding.ViewSubscriptionEntryBinding;

public final class ViewOrderDetailHeaderBinding implements ViewBinding {
    /**
     * The top of the inflated tree; bind casts the view it is given to ConstraintLayout, so a root
     * of another type fails with a ClassCastException before any instance exists.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Each Group is a ConstraintLayout helper that applies visibility to every view it references
     * at once, so one call on it shows or hides all of those views together.
     */
    @NonNull
    public final Group groupCancelled;

    @NonNull
    public final Group groupCredit;

    @NonNull
    public final Group groupPromoCode;

    /**
     * Holds the binding returned by ViewSubscriptionEntryBinding.bind for the view found under id
     * l_subscription_entry, rather than that view itself.
     */
    @NonNull
    public final ViewSubscriptionEntryBinding lSubscriptionEntry;

    @NonNull
    public final View line;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvOrderCancelledItem;

    @NonNull
    public final TextView tvOrderCancelledItemTitle;

    @NonNull
    public final TextView tvOrderCredit;

    @NonNull
    public final TextView tvOrderCreditTitle;

    @NonNull
    public final TextView tvOrderNumber;

    @NonNull
    public final TextView tvOrderNumberTitle;

    @NonNull
    public final TextView tvOrderPromoCode;

    @NonNull
    public final TextView tvOrderPromoCodeTitle;

    @NonNull
    public final TextView tvOrderShippingFee;

    @NonNull
    public final TextView tvOrderShippingFeeTitle;

    @NonNull
    public final TextView tvOrderSubtotal;

    @NonNull
    public final TextView tvOrderSubtotalTitle;

    @NonNull
    public final TextView tvPromoCode;

    @NonNull
    public final TextView tvTotalPrice;

    @NonNull
    public final TextView tvTotalPriceName;

    /**
     * Only stores its arguments and does no lookups or checks, so code that calls it directly must
     * supply the right views; bind guarantees each one was found.
     */
    public ViewOrderDetailHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull Group groupCancelled, @NonNull Group groupCredit,
            @NonNull Group groupPromoCode, @NonNull ViewSubscriptionEntryBinding lSubscriptionEntry,
            @NonNull View line, @NonNull TextView tvDate,
            @NonNull TextView tvOrderCancelledItem, @NonNull TextView tvOrderCancelledItemTitle,
            @NonNull TextView tvOrderCredit, @NonNull TextView tvOrderCreditTitle,
            @NonNull TextView tvOrderNumber, @NonNull TextView tvOrderNumberTitle,
            @NonNull TextView tvOrderPromoCode, @NonNull TextView tvOrderPromoCodeTitle,
            @NonNull TextView tvOrderShippingFee, @NonNull TextView tvOrderShippingFeeTitle,
            @NonNull TextView tvOrderSubtotal, @NonNull TextView tvOrderSubtotalTitle,
            @NonNull TextView tvPromoCode, @NonNull TextView tvTotalPrice,
            @NonNull TextView tvTotalPriceName) {
        this.rootView = rootView;
        this.groupCancelled = groupCancelled;
        this.groupCredit = groupCredit;
        this.groupPromoCode = groupPromoCode;
        this.lSubscriptionEntry = lSubscriptionEntry;
        this.line = line;
        this.tvDate = tvDate;
        this.tvOrderCancelledItem = tvOrderCancelledItem;
        this.tvOrderCancelledItemTitle = tvOrderCancelledItemTitle;
        this.tvOrderCredit = tvOrderCredit;
        this.tvOrderCreditTitle = tvOrderCreditTitle;
        this.tvOrderNumber = tvOrderNumber;
        this.tvOrderNumberTitle = tvOrderNumberTitle;
        this.tvOrderPromoCode = tvOrderPromoCode;
        this.tvOrderPromoCodeTitle = tvOrderPromoCodeTitle;
        this.tvOrderShippingFee = tvOrderShippingFee;
        this.tvOrderShippingFeeTitle = tvOrderShippingFeeTitle;
        this.tvOrderSubtotal = tvOrderSubtotal;
        this.tvOrderSubtotalTitle = tvOrderSubtotalTitle;
        this.tvPromoCode = tvPromoCode;
        this.tvTotalPrice = tvTotalPrice;
        this.tvTotalPriceName = tvTotalPriceName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with no parent means the root's layout parameters from the XML get no container to
     * be applied against, and nothing is attached, so the caller must add the root somewhere
     * itself.
     */
    @NonNull
    public static ViewOrderDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must not be null, because parent.addView
     * is called on it.
     */
    @NonNull
    public static ViewOrderDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build the root's layout parameters for that
        // parent type without attaching; attaching is done separately so that bind always receives
        // the inflated root rather than the parent that inflate would otherwise return.
        View root = inflater.inflate(R.layout.view_order_detail_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Creates a new binding object on each call but no new views, so calling it twice on the same
     * root gives two objects pointing at the same views.
     */
    @NonNull
    public static ViewOrderDetailHeaderBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Lookups run in field order and stop at the first absent view: if tv_date is missing, the
        // groups, l_subscription_entry and line have already been found, and the error names
        // tv_date alone even if later views are missing too.
        missingId: {
            id = R.id.group_cancelled;
            // ViewBindings.findChildViewById searches below rootView, not rootView itself, and
            // returns null when nothing matches, which is what each null check here catches.
            Group groupCancelled = ViewBindings.findChildViewById(rootView, id);
            if (groupCancelled == null) {
                break missingId;
            }

            id = R.id.group_credit;
            Group groupCredit = ViewBindings.findChildViewById(rootView, id);
            if (groupCredit == null) {
                break missingId;
            }

            id = R.id.group_promo_code;
            Group groupPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (groupPromoCode == null) {
                break missingId;
            }

            id = R.id.l_subscription_entry;
            View lSubscriptionEntry = ViewBindings.findChildViewById(rootView, id);
            if (lSubscriptionEntry == null) {
                break missingId;
            }
            // The nested bind runs here, before line and the text views are looked up, so a
            // failure inside it surfaces before any later missing view in this layout is checked.
            ViewSubscriptionEntryBinding bindingLSubscriptionEntry = ViewSubscriptionEntryBinding.bind(lSubscriptionEntry);

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_order_cancelled_item;
            TextView tvOrderCancelledItem = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderCancelledItem == null) {
                break missingId;
            }

            id = R.id.tv_order_cancelled_item_title;
            TextView tvOrderCancelledItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderCancelledItemTitle == null) {
                break missingId;
            }

            id = R.id.tv_order_credit;
            TextView tvOrderCredit = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderCredit == null) {
                break missingId;
            }

            id = R.id.tv_order_credit_title;
            TextView tvOrderCreditTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderCreditTitle == null) {
                break missingId;
            }

            id = R.id.tv_order_number;
            TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderNumber == null) {
                break missingId;
            }

            id = R.id.tv_order_number_title;
            TextView tvOrderNumberTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderNumberTitle == null) {
                break missingId;
            }

            id = R.id.tv_order_promo_code;
            TextView tvOrderPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderPromoCode == null) {
                break missingId;
            }

            id = R.id.tv_order_promo_code_title;
            TextView tvOrderPromoCodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderPromoCodeTitle == null) {
                break missingId;
            }

            id = R.id.tv_order_shipping_fee;
            TextView tvOrderShippingFee = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderShippingFee == null) {
                break missingId;
            }

            id = R.id.tv_order_shipping_fee_title;
            TextView tvOrderShippingFeeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderShippingFeeTitle == null) {
                break missingId;
            }

            id = R.id.tv_order_subtotal;
            TextView tvOrderSubtotal = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderSubtotal == null) {
                break missingId;
            }

            id = R.id.tv_order_subtotal_title;
            TextView tvOrderSubtotalTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderSubtotalTitle == null) {
                break missingId;
            }

            id = R.id.tv_promo_code;
            TextView tvPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (tvPromoCode == null) {
                break missingId;
            }

            id = R.id.tv_total_price;
            TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPrice == null) {
                break missingId;
            }

            id = R.id.tv_total_price_name;
            TextView tvTotalPriceName = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPriceName == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the arguments must follow the
            // constructor's parameter order exactly, because most are TextViews and a swapped pair
            // would still compile.
            return new ViewOrderDetailHeaderBinding((ConstraintLayout) rootView, groupCancelled,
                    groupCredit, groupPromoCode, bindingLSubscriptionEntry, line, tvDate,
                    tvOrderCancelledItem, tvOrderCancelledItemTitle, tvOrderCredit,
                    tvOrderCreditTitle, tvOrderNumber, tvOrderNumberTitle, tvOrderPromoCode,
                    tvOrderPromoCodeTitle, tvOrderShippingFee, tvOrderShippingFeeTitle,
                    tvOrderSubtotal, tvOrderSubtotalTitle, tvPromoCode, tvTotalPrice,
                    tvTotalPriceName);
        }
        // Converts the numeric id kept from the failed lookup into its resource name, in
        // package:type/entry form, so the message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here surfaces a layout mismatch at bind time instead of as a null field later;
        // nothing is returned on this path.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
