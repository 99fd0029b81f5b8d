/*
 * Handles a tap on the contact phone control by asking the user to confirm a call. onClick does no
 * work itself: it packs itself, the view and a join point built from ajc$tjp_0 into a
 * ProductFragment$3$AjcClosure1 and hands it to MeAspect's advice, and showCallConfirmation runs
 * when that advice proceeds. ajc$tjp_0 is created once in the static initializer, before any
 * click. showCallConfirmation reads the captured contact number, formats it for the data source's
 * current country and shows an FFbAlertDialog whose positive button is handled by
 * ProductFragment$3$1.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.view.View;

import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.business.models.contacts.FFContactUsInfo;
import com.raldeno.business.utils.PhoneFormatUtils;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.tracker.views.me.MeAspect;
import com.raldeno.farfetchshop.tracker.views.me.MeCollect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProductFragment$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final ProductFragment this$0;

    final FFContactUsInfo val$contactUsInfo;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ProductFragment.java", ProductFragment$3.class);
        ProductFragment$3.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.raldeno.farfetchshop.fragments.products.ProductFragment$3", "android.view.View", "v", "", "void"), 893);
    }

    ProductFragment$3(ProductFragment fragment, FFContactUsInfo contactUsInfo) {
        super();
        this.this$0 = fragment;
        this.val$contactUsInfo = contactUsInfo;
    }

    @MeCollect(value="phone") public void onClick(View v) {
        try {
            // Slot order must match the casts in ProductFragment$3$AjcClosure1.run: listener,
            // view, join point.
            Object[] closureArgs = new Object[]{this, v, Factory.makeJP(ProductFragment$3.ajc$tjp_0, this, this, v)};
            MeAspect.aspectOf().meCollectEventAdvice(new ProductFragment$3$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the advice leave onClick through rethrow, since a click
            // handler cannot declare them.
            throw rethrow(throwable);
        }
    }

    static final void showCallConfirmation(ProductFragment$3 listener, View v, JoinPoint joinPoint) {
        String phoneNumber = listener.val$contactUsInfo.getPhoneNumber();
        // Fall back to the default customer service number
        if(phoneNumber.isEmpty()) {
            phoneNumber = "+44(0)2079460000";
        }

        String formattedNumber = PhoneFormatUtils.formatNumberToE164(phoneNumber, listener.this$0.getContext(), listener.this$0.mDataSource.getCurrentCountry());
        // The message shows the number as read, while ProductFragment$3$1 dials the
        // E.164-formatted one.
        FFbAlertDialog.newInstance(null, listener.this$0.getString(R.string.phone_call_confirmation, new Object[]{phoneNumber}), listener.this$0.getString(R.string.ok), listener.this$0.getString(R.string.cancel), new ProductFragment$3$1(listener, formattedNumber)).show(listener.this$0.getFragmentManager(), "FFbAlertDialog");
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
