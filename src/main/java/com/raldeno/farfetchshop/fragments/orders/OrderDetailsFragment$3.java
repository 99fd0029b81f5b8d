/*
 * Click listener for the phone contact button. Every click goes through MeAspect's around advice
 * tagged "phone", which receives a closure whose run calls dialPhoneBody. That body converts the
 * contact number to E.164 form and shows a confirmation dialog. The dialog's OK handler,
 * OrderDetailsFragment$3$1, dials the number. The listener keeps the fragment and the contact info
 * it was built with.
 */
package com.raldeno.farfetchshop.fragments.orders;

import android.view.View;

import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.business.models.contacts.FFContactUsInfo;
import com.raldeno.business.utils.PhoneFormatUtils;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.OrderDetailsDataSource;
import com.raldeno.farfetchshop.tracker.views.me.MeAspect;
import com.raldeno.farfetchshop.tracker.views.me.MeCollect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OrderDetailsFragment$3 implements View.OnClickListener {
    /**
     * This field must stay above the static block, because Java runs static initializers in
     * textual order and the null initializer would otherwise overwrite what initJoinPoints set.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final OrderDetailsFragment val$fragment;
    final FFContactUsInfo val$info;

    static {
        initJoinPoints();
    }

    OrderDetailsFragment$3(OrderDetailsFragment fragment, FFContactUsInfo info) {
        this.val$fragment = fragment;
        this.val$info = info;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrderDetailsFragment.java", OrderDetailsFragment$3.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.raldeno.farfetchshop.fragments.orders.OrderDetailsFragment$3", "android.view.View", "v", "", "void"), 361);
    }

    @Override
    @MeCollect("phone")
    public void onClick(View view) {
        try {
            // The dial body runs only if the advice proceeds into the closure.
            MeAspect.aspectOf().meCollectEventAdvice(new OrderDetailsFragment$3$AjcClosure1(new Object[]{this, view, Factory.makeJP(clickJoinPoint, this, this, view)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void dialPhoneBody(OrderDetailsFragment$3 listener, View view, JoinPoint point) {
        String phoneNumber = listener.val$info.getPhoneNumber();
        // An empty contact number is replaced by a fixed fallback number.
        if (phoneNumber.isEmpty()) {
            phoneNumber = "+44(0)2079460000";
        }

        // Formatting uses the data source's current country, so a national-format number is read
        // in that country's numbering plan.
        String formattedPhone = PhoneFormatUtils.formatNumberToE164(phoneNumber, listener.val$fragment.getContext(), ((OrderDetailsDataSource)listener.val$fragment.mDataSource).getCurrentCountry());
        // The message shows the raw number, while the dial handler receives the formatted one.
        FFbAlertDialog.newInstance(null, listener.val$fragment.getString(R.string.phone_call_confirmation, phoneNumber), listener.val$fragment.getString(R.string.ok), listener.val$fragment.getString(R.string.cancel), new OrderDetailsFragment$3$1(listener, formattedPhone)).show(listener.val$fragment.getFragmentManager(), "FFbAlertDialog");
    }

    /**
     * Rethrows whatever the advice throws, checked or not, without wrapping it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
