/*
 * Shows a form for adding a new address or editing an existing one, as shipping or billing, and
 * saves it through AddEditAddressDataSource. The factory methods store the address and the mode in
 * arguments, which bindViews reads during onViewCreated, before onActivityCreated sets the title
 * and loads the form. A save tap goes through SaveButtonClickListener to saveAddress, which either
 * saves or updates directly or, for a shipping country CountryManager lacks, first loads currency
 * info and asks for confirmation in currencyInfoForCountryLoaded. Lifecycle methods pass through
 * the aspect's around advice via the AjcClosure classes, and the two address callbacks first
 * record, when tracking is enabled, which address fields were filled. The address fields set by
 * saveAddress are shared with finishAddressFlow and the tracking code.
 */
package com.raldeno.farfetchshop.fragments.checkout.addresses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.datasources.AddEditAddressDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.BaseAddressCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.dialogs.FFAlertDialog;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.tracker.TrackField;
import com.raldeno.farfetchshop.tracker.TrackParam;
import com.raldeno.farfetchshop.tracker.TrackerHelper;
import com.raldeno.farfetchshop.tracker.views.shippingaddressview.ShippingAddressViewAspect;
import com.raldeno.farfetchshop.tracker.views.shippingaddressview.ShippingAddressViewCollect;
import com.raldeno.farfetchshop.utils.events.RefreshCheckoutOrderFinishedEvent;
import com.raldeno.farfetchshop.views.ff.FFFontButton;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.raldeno.sdk.models.geographic.Country;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class AddEditAddressFragment extends FFParentFragment<AddEditAddressDataSource> implements BaseAddressCallback, AddressFormFragment.AddressFormListener {

    /**
     * Address passed in the arguments. Null means the add flow, which picks the add title, takes
     * the add branch in saveAddress and lets showFormViews show the use-as-billing switch for
     * shipping.
     */
    private FlatAddress addressToEdit;

    /**
     * Child form fragment looked up in bindViews. It is package-private, like scrollView, because
     * SaveButtonClickListener reads both directly.
     */
    AddressFormFragment addressForm;
    ScrollView scrollView;

    /**
     * Set only in the edit flow of saveAddress. TrackerHelper reads it by this TrackField name,
     * and finishAddressFlow prefers it over mNewAddress when switching country.
     */
    @TrackField(name = "editedShippingAddress")
    private FlatAddress mEditedAddress;

    /**
     * Set only in the add flow of saveAddress. A non-null value tells the confirmation dialog to
     * save rather than update.
     */
    @TrackField(name = "newShippingAddress")
    private FlatAddressViewModel mNewAddress;

    /**
     * True while a save waits on a country change. It is reset at the start of every saveAddress,
     * and while it is true finishAddressFlow switches country and passes a PageToOpen of BAG
     * instead of popping back.
     */
    private boolean pendingCountryChange;
    private TextView titleView;
    private LinearLayout contentLayout;

    /**
     * Every read guards against null, and an absent switch counts as unchecked.
     */
    @TrackField(name = "useAsBillingSwitch")
    private SwitchCompat mUseAsBilling;

    /**
     * Read from the arguments in bindViews; it is false when the argument is missing.
     */
    @TrackField(name = "isShippingAddress")
    private boolean mIsShippingAddress;

    private FFFontButton saveButton;

    /**
     * Add flow: a null address leaves addressToEdit null after bindViews.
     */
    public static AddEditAddressFragment newInstance(boolean isShippingAddress) {
        return AddEditAddressFragment.newInstanceForAddress(null, isShippingAddress);
    }

    /**
     * The keys written here must match those read by getAddressToEdit and
     * getShippingAddressArgument. A null address is stored as it is and read back as null.
     */
    public static AddEditAddressFragment newInstanceForAddress(FlatAddress address, boolean isShippingAddress) {
        AddEditAddressFragment fragment = new AddEditAddressFragment();

        Bundle args = new Bundle();
        args.putSerializable("ADDRESS_TO_EDIT", address);
        args.putBoolean("IS_SHIPPING_ADDRESS", isShippingAddress);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 110 (sent by openSignIn) with RESULT_OK and a true SignIn extra
        // retries the save. OK with null data, or with a false extra, does nothing. Every other
        // code or result, such as 110 with RESULT_CANCELED, marks checkout not ready.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras().getBoolean("SignIn")) {
                saveAddress();
            }
        } else {
            CheckoutManager.getInstance().setReady(false);
        }
    }

    public void fillAddressForm() {
        addressForm.loadAddress(addressToEdit);
    }

    @Override
    public void onAddress90MDValidated(FlatAddress address, boolean isShippingAddress) {

    }

    /**
     * Inflates the same layout id that getResourceLayout reports; attachToRoot is false because
     * the fragment manager attaches the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(2131427375
                , container
                , false);
    }

    @Override
    public int getResourceLayout() {
        return 2131427375;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onViewCreated, so bindViews has already set addressToEdit, mIsShippingAddress
        // and addressForm.
        super.onActivityCreated(savedInstanceState);
        String message = addressToEdit == null ? getString(2131755050)
                : getString(2131755327);
        CharSequence addressTypeString = mIsShippingAddress ? getString(2131755730) : getString(2131755102);
        // The chosen template, add or edit, receives the shipping or billing word through its
        // format placeholder.
        message = String.format(message,
                addressTypeString);
        toolbar.setTitle(message);
        addressForm.setFormListener(this);
        addressForm.loadAddress(addressToEdit);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void currencyInfoForCountryLoaded(Country country) {
        // Reached after saveAddress calls loadCurrencyInfoForCountry. The dialog asks the user to
        // confirm the country change, and its positive button resumes the save that was held back.
        FFAlertDialog.newInstance(getString(2131755128),
                dataSource.getChangeCountryMessage(getString(2131755129), country),
                getString(2131755504),
                getString(2131755126),
                new FFAlertDialog.OnActionListener() {
                    @Override
                    public void onNegativeButtonClick() {
                        // Cancelling only clears loading; pendingCountryChange stays true until
                        // the next saveAddress resets it.
                        setLoading(false);
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        // mNewAddress is set only in the add flow, so a null value means the edit
                        // flow and mEditedAddress is updated instead.
                        if (mNewAddress != null) {
                            ((AddEditAddressDataSource) dataSource).saveAddress(
                                    mNewAddress
                                    , mIsShippingAddress
                                    , mUseAsBilling != null && mUseAsBilling.isChecked());
                        } else {
                            ((AddEditAddressDataSource) dataSource).updateAddress(
                                    mEditedAddress
                                    , mIsShippingAddress
                                    , mUseAsBilling != null && mUseAsBilling.isChecked());
                        }
                    }
                }).show(getFragmentManager(), "FFAlertDialog");
    }

    public void setTitleVisibility(boolean hidden) {
        // The parameter means hidden: true gives GONE and false gives VISIBLE. Nothing happens
        // before bindViews sets titleView.
        if (titleView != null) {
            titleView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    final void saveAddress() {
        // Shows loading, then picks one of five paths by flow, mode and whether CountryManager
        // knows the address country. Loading is cleared later by finishAddressFlow or by the
        // dialog's negative button.
        setLoading(true);
        // Cleared on every attempt, so a flag left by a cancelled country dialog cannot send a
        // later ordinary save down the country-change path.
        pendingCountryChange = false;
        if (addressToEdit == null) {
            // Add flow
            mNewAddress = addressForm.buildViewModel();
            // Billing addresses skip the country check. For example, a new shipping address in a
            // country CountryManager lacks falls to the else branch and waits for currency info.
            if (CountryManager.getInstance().hasCountryId(mNewAddress.getCountry().getId())
                    || !mIsShippingAddress) {
                ((AddEditAddressDataSource) dataSource).saveAddress(
                        mNewAddress
                        , mIsShippingAddress
                        , mUseAsBilling != null && mUseAsBilling.isChecked());
            } else {
                // Must be set before loadCurrencyInfoForCountry so that a successful flow switches the country.
                pendingCountryChange = true;
                ((AddEditAddressDataSource) dataSource).loadCurrencyInfoForCountry(mNewAddress.getCountry());
            }
        } else {
            // Edit flow
            mEditedAddress = addressForm.buildFlatAddress(addressToEdit);
            // Editing a billing address calls saveAddress, not updateAddress, with a fresh view
            // model from the form and the billing flag true. mEditedAddress is still set above for
            // tracking and finishAddressFlow.
            if (!mIsShippingAddress) {
                ((AddEditAddressDataSource) dataSource).saveAddress(
                        addressForm.buildViewModel()
                        , mIsShippingAddress
                        , true);
            } else if (CountryManager.getInstance().hasCountryId(mEditedAddress.getCountry().getId())) {
                ((AddEditAddressDataSource) dataSource).updateAddress(
                        mEditedAddress
                        , mIsShippingAddress
                        , mUseAsBilling != null && mUseAsBilling.isChecked());
            } else {
                pendingCountryChange = true;
                ((AddEditAddressDataSource) dataSource).loadCurrencyInfoForCountry(mEditedAddress.getCountry());
            }
        }
    }

    final void openSignIn() {
        Bundle bundle = new Bundle();
        bundle.putInt("AUTHENTICATION_MODE", 3);
        // Request code 110 is the one onActivityResult checks before retrying saveAddress after
        // sign-in.
        openActivityForResult(AuthenticationActivity.class, bundle, 110);
    }


    private FlatAddress getAddressToEdit() {
        // Relies on getArguments being non-null, which holds when the fragment is built through
        // the factory methods.
        return (FlatAddress) getArguments().getSerializable("ADDRESS_TO_EDIT");
    }

    private boolean getShippingAddressArgument() {
        // Returns false when the argument is absent.
        return getArguments().getBoolean("IS_SHIPPING_ADDRESS", false);
    }

    /**
     * Static descriptions of the intercepted methods, built once by the static initializer. Each
     * call pairs one of them with the current instance and arguments through Factory.makeJP.
     */
    private static JoinPoint.StaticPart viewCreatedPart = null;
    private static JoinPoint.StaticPart stopPart = null;
    private static JoinPoint.StaticPart hiddenChangedPart = null;
    private static JoinPoint.StaticPart resumePart = null;
    private static JoinPoint.StaticPart flowSuccessfulPart = null;
    private static JoinPoint.StaticPart destroyViewPart = null;
    private static JoinPoint.StaticPart schemaLoadedPart = null;

    static {
        initJoinPoints();
    }

    /**
     * The name, declaring type and parameter strings in each signature must match the real method,
     * because MethodSignature.getMethod resolves the method from them. The tracking methods then
     * read ShippingAddressViewCollect off that resolved method.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AddEditAddressFragment.java", AddEditAddressFragment.class);
        viewCreatedPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewCreated", "com.raldeno.farfetchshop.fragments.checkout.addresses.AddEditAddressFragment", "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 107);
        stopPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStop", "com.raldeno.farfetchshop.fragments.checkout.addresses.AddEditAddressFragment", "", "", "", "void"), 144);
        hiddenChangedPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onHiddenChanged", "com.raldeno.farfetchshop.fragments.checkout.addresses.AddEditAddressFragment", "boolean", "hidden", "", "void"), 155);
        resumePart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.raldeno.farfetchshop.fragments.checkout.addresses.AddEditAddressFragment", "", "", "", "void"), 187);
        flowSuccessfulPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAddressFlowSuccessful", "com.raldeno.farfetchshop.fragments.checkout.addresses.AddEditAddressFragment", "", "", "", "void"), 193);
        destroyViewPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroyView", "com.raldeno.farfetchshop.fragments.checkout.addresses.AddEditAddressFragment", "", "", "", "void"), 244);
        schemaLoadedPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAddressSchemaLoaded", "com.raldeno.farfetchshop.fragments.checkout.addresses.AddEditAddressFragment", "", "", "", "void"), 250);
    }

    /**
     * Body of onViewCreated, run when the aspect proceeds through AjcClosure1. It calls the parent
     * first, reads the arguments, finds the views and the child form, then wires the save button;
     * later methods rely on these fields being set here.
     */
    static final void bindViews(AddEditAddressFragment addEditAddressFragment, View view, Bundle bundle, JoinPoint joinPoint) {
        addEditAddressFragment.superOnViewCreated(view, bundle);
        addEditAddressFragment.addressToEdit = addEditAddressFragment.getAddressToEdit();
        addEditAddressFragment.mIsShippingAddress = addEditAddressFragment.getShippingAddressArgument();
        addEditAddressFragment.scrollView = (ScrollView) view.findViewById(2131297123);
        addEditAddressFragment.addressForm = (AddressFormFragment) addEditAddressFragment.getChildFragmentManager().findFragmentById(2131296302);
        addEditAddressFragment.saveButton = (FFFontButton) view.findViewById(2131296301);
        addEditAddressFragment.titleView = (TextView) view.findViewById(2131296300);
        addEditAddressFragment.contentLayout = (LinearLayout) view.findViewById(2131297125);
        addEditAddressFragment.mUseAsBilling = (SwitchCompat) view.findViewById(2131297337);
        addEditAddressFragment.saveButton.setOnClickListener(new SaveButtonClickListener(addEditAddressFragment));
    }

    // Runs the body through the shipping address tracking aspect.
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        try {
            JoinPoint point = Factory.makeJP(viewCreatedPart, this, this, view, bundle);
            ShippingAddressViewAspect aspect = ShippingAddressViewAspect.aspectOf();
            // The order must match the indices AjcClosure1.run casts: fragment, view, bundle, join
            // point.
            Object[] state = {this, view, bundle, point};
            // bindViews runs only if aroundViewCreated proceeds on this closure.
            aspect.aroundViewCreated(new AddEditAddressFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Lets any throwable from the advice, checked ones included, leave a method that
            // declares none.
            throw rethrow(throwable);
        }
    }

    /**
     * Runs in place of around advice for onAddressFlowSuccessful. When tracking is enabled and the
     * method carries ShippingAddressViewCollect with shippingAddress, it writes 'true' or 'false'
     * strings to the aspect's tracking data for a shipping address. finishAddressFlow runs
     * afterwards in every case.
     */
    private static final Object trackAddressFlowSuccessful(AddEditAddressFragment addEditAddressFragment, JoinPoint joinPoint, ShippingAddressViewAspect shippingAddressViewAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null && shippingAddressViewAspect.isTrackingEnabled()) {
            ShippingAddressViewCollect shippingAddressViewCollect = method.getAnnotation(ShippingAddressViewCollect.class);
            if (shippingAddressViewCollect != null) {
                String[] values = shippingAddressViewCollect.value();
                if (values != null) {
                    for (String value : values) {
                        switch (value) {
                            case "shippingAddress":
                                // Values are looked up by the TrackField names on this class's
                                // fields, so those names and these keys must stay in step. Billing
                                // saves record nothing.
                                if ((Boolean) TrackerHelper.getTrackedValue("isShippingAddress", proceedingJoinPoint)) {
                                    FlatAddressViewModel flatAddressViewModel = (FlatAddressViewModel) TrackerHelper.getTrackedValue("newShippingAddress", proceedingJoinPoint);
                                    FlatAddress flatAddress = (FlatAddress) TrackerHelper.getTrackedValue("editedShippingAddress", proceedingJoinPoint);
                                    // Uses the new-address model if there is one, else wraps the
                                    // edited address, else an empty model when neither save path
                                    // has run.
                                    FlatAddressViewModel trackedAddress = new FlatAddressViewModel();
                                    if (flatAddressViewModel != null) {
                                        trackedAddress = flatAddressViewModel;
                                    } else if (flatAddress != null) {
                                        trackedAddress = new FlatAddressViewModel(flatAddress);
                                    }
                                    SwitchCompat switchCompat = (SwitchCompat) TrackerHelper.getTrackedValue("useAsBillingSwitch", proceedingJoinPoint);
                                    shippingAddressViewAspect.getTrackingData().put("firstNameEntered", String.valueOf(!TextUtils.isEmpty(trackedAddress.getFirstName())));
                                    shippingAddressViewAspect.getTrackingData().put("lastNameEntered", String.valueOf(!TextUtils.isEmpty(trackedAddress.getLastName())));
                                    shippingAddressViewAspect.getTrackingData().put("countryEntered", String.valueOf(trackedAddress.getCountry() != null));
                                    shippingAddressViewAspect.getTrackingData().put("address1Entered", String.valueOf(!TextUtils.isEmpty(trackedAddress.getAddressLine1())));
                                    shippingAddressViewAspect.getTrackingData().put("address2Entered", String.valueOf(!TextUtils.isEmpty(trackedAddress.getAddressLine2())));
                                    shippingAddressViewAspect.getTrackingData().put("address3Entered", String.valueOf(!TextUtils.isEmpty(trackedAddress.getAddressLine3())));
                                    shippingAddressViewAspect.getTrackingData().put("stateEntered", String.valueOf(trackedAddress.getState() != null && !TextUtils.isEmpty(trackedAddress.getState().getName())));
                                    shippingAddressViewAspect.getTrackingData().put("cityEntered", String.valueOf(trackedAddress.getCity() != null && !TextUtils.isEmpty(trackedAddress.getCity().getName())));
                                    shippingAddressViewAspect.getTrackingData().put("postalCodeEntered", String.valueOf(!TextUtils.isEmpty(trackedAddress.getZipCode())));
                                    shippingAddressViewAspect.getTrackingData().put("phoneEntered", String.valueOf(!TextUtils.isEmpty(trackedAddress.getPhone())));
                                    // Counts only when the switch exists, is VISIBLE and is
                                    // checked. An edit, where showFormViews hides the switch,
                                    // therefore always records 'false'.
                                    shippingAddressViewAspect.getTrackingData().put("useAsBillingEntered", String.valueOf(switchCompat != null && switchCompat.getVisibility() == 0 && switchCompat.isChecked()));
                                    // status becomes 'true' once either saveAddress branch has
                                    // produced an address.
                                    shippingAddressViewAspect.getTrackingData().put("status", String.valueOf(flatAddressViewModel != null || flatAddress != null));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        // Runs even when tracking is off or the annotation is missing.
        finishAddressFlow(addEditAddressFragment, proceedingJoinPoint);
        return null;
    }

    /**
     * Body for AjcClosure3; it reaches the parent implementation through superOnStop.
     */
    static final void callSuperOnStop(AddEditAddressFragment addEditAddressFragment, JoinPoint joinPoint) {
        addEditAddressFragment.superOnStop();
    }

    @Override
    public void onStop() {
        try {
            JoinPoint point = Factory.makeJP(stopPart, this, this);
            ShippingAddressViewAspect aspect = ShippingAddressViewAspect.aspectOf();
            // The indices must match AjcClosure3.run: fragment, then join point.
            Object[] state = {this, point};
            aspect.aroundStop(new AddEditAddressFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body for AjcClosure5; it passes the unboxed hidden flag to the parent.
     */
    static final void callSuperOnHiddenChanged(AddEditAddressFragment addEditAddressFragment, boolean hidden, JoinPoint joinPoint) {
        addEditAddressFragment.superOnHiddenChanged(hidden);
    }

    @Override
    public void onHiddenChanged(@TrackParam(name = "hiddenChange") boolean hidden) {
        try {
            JoinPoint point = Factory.makeJP(hiddenChangedPart, this, this, Conversions.booleanObject(hidden));
            ShippingAddressViewAspect aspect = ShippingAddressViewAspect.aspectOf();
            // The flag is boxed because the closure state is an Object array; AjcClosure5 unboxes
            // index 1.
            Object[] state = {this, Conversions.booleanObject(hidden), point};
            aspect.aroundHiddenChanged(new AddEditAddressFragment$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body for AjcClosure7.
     */
    static final void callSuperOnResume(AddEditAddressFragment addEditAddressFragment, JoinPoint joinPoint) {
        addEditAddressFragment.superOnResume();
    }

    @Override
    public void onResume() {
        try {
            JoinPoint point = Factory.makeJP(resumePart, this, this);
            ShippingAddressViewAspect aspect = ShippingAddressViewAspect.aspectOf();
            Object[] state = {this, point};
            aspect.aroundResume(new AddEditAddressFragment$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Ends a successful save. With a country change pending, the edited address's country takes
     * precedence over the new one, CountryManager is switched, and a PageToOpen of BAG goes to
     * passArguments. That path returns without posting the refresh event, clearing loading or
     * popping.
     */
    private static final void finishAddressFlow(AddEditAddressFragment addEditAddressFragment, JoinPoint joinPoint) {
        if (addEditAddressFragment.pendingCountryChange) {
            if (addEditAddressFragment.mEditedAddress != null) {
                CountryManager.getInstance().setCountry(addEditAddressFragment.mEditedAddress.getCountry(), true);
            } else if (addEditAddressFragment.mNewAddress != null) {
                CountryManager.getInstance().setCountry(addEditAddressFragment.mNewAddress.getCountry(), true);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("PageToOpen", Constants.AppPage.BAG);
            addEditAddressFragment.passArguments(bundle);
            return;
        }
        // Otherwise it posts the refresh-finished event, clears loading and leaves the screen.
        EventBus.getDefault().post(new RefreshCheckoutOrderFinishedEvent(true, "AddEditAddressFragment"));
        addEditAddressFragment.setLoading(false);
        // A shipping address pops only this screen; a billing address pops back to the fragment
        // named PaymentsFragment.
        if (addEditAddressFragment.mIsShippingAddress) {
            addEditAddressFragment.getParentActivity().popFragment();
        } else {
            addEditAddressFragment.getParentActivity().popFragment("PaymentsFragment", 0);
        }
    }

    @Override
    @ShippingAddressViewCollect(value = "shippingAddress")
    public void onAddressFlowSuccessful() {
        // Builds a join point and calls the tracking method directly. The cast requires the join
        // point returned by Factory.makeJP to also implement ProceedingJoinPoint.
        JoinPoint point = Factory.makeJP(flowSuccessfulPart, this, this);
        trackAddressFlowSuccessful(this, point, ShippingAddressViewAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Body for AjcClosure11.
     */
    static final void callSuperOnDestroyView(AddEditAddressFragment addEditAddressFragment, JoinPoint joinPoint) {
        addEditAddressFragment.superOnDestroyView();
    }

    @Override
    public void onDestroyView() {
        try {
            JoinPoint point = Factory.makeJP(destroyViewPart, this, this);
            ShippingAddressViewAspect aspect = ShippingAddressViewAspect.aspectOf();
            Object[] state = {this, point};
            aspect.aroundDestroyView(new AddEditAddressFragment$AjcClosure11(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Reveals the form once its schema has loaded, using VISIBLE (0) and GONE (8). The
     * use-as-billing switch shows only when adding a shipping address; an edit, or any billing
     * address, hides it.
     */
    private static final void showFormViews(AddEditAddressFragment addEditAddressFragment, JoinPoint joinPoint) {
        addEditAddressFragment.onResult(false, "AddEditAddressFragment");
        addEditAddressFragment.scrollView.setVisibility(0);
        addEditAddressFragment.contentLayout.setVisibility(0);
        addEditAddressFragment.titleView.setVisibility(0);
        addEditAddressFragment.saveButton.setVisibility(0);
        if (addEditAddressFragment.addressToEdit == null && addEditAddressFragment.mIsShippingAddress) {
            addEditAddressFragment.mUseAsBilling.setVisibility(0);
        } else {
            addEditAddressFragment.mUseAsBilling.setVisibility(8);
        }
    }

    /**
     * Same tracking as trackAddressFlowSuccessful, but it ends by revealing the form. When it runs
     * before any save, both tracked addresses are null and status records 'false'.
     */
    private static final Object trackAddressSchemaLoaded(AddEditAddressFragment addEditAddressFragment, JoinPoint joinPoint, ShippingAddressViewAspect shippingAddressViewAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null && shippingAddressViewAspect.isTrackingEnabled()) {
            ShippingAddressViewCollect shippingAddressViewCollect = method.getAnnotation(ShippingAddressViewCollect.class);
            if (shippingAddressViewCollect != null) {
                String[] values = shippingAddressViewCollect.value();
                if (values != null) {
                    for (String value : values) {
                        switch (value) {
                            case "shippingAddress":
                                if ((Boolean) TrackerHelper.getTrackedValue("isShippingAddress", proceedingJoinPoint)) {
                                    FlatAddressViewModel flatAddressViewModel = (FlatAddressViewModel) TrackerHelper.getTrackedValue("newShippingAddress", proceedingJoinPoint);
                                    FlatAddress flatAddress = (FlatAddress) TrackerHelper.getTrackedValue("editedShippingAddress", proceedingJoinPoint);
                                    FlatAddressViewModel trackedAddress = new FlatAddressViewModel();
                                    if (flatAddressViewModel != null) {
                                        trackedAddress = flatAddressViewModel;
                                    } else if (flatAddress != null) {
                                        trackedAddress = new FlatAddressViewModel(flatAddress);
                                    }
                                    SwitchCompat switchCompat = (SwitchCompat) TrackerHelper.getTrackedValue("useAsBillingSwitch", proceedingJoinPoint);
                                    shippingAddressViewAspect.getTrackingData().put("firstNameEntered", String.valueOf(!TextUtils.isEmpty(trackedAddress.getFirstName())));
                                    shippingAddressViewAspect.getTrackingData().put("lastNameEntered", String.valueOf(!TextUtils.isEmpty(trackedAddress.getLastName())));
                                    shippingAddressViewAspect.getTrackingData().put("countryEntered", String.valueOf(trackedAddress.getCountry() != null));
                                    shippingAddressViewAspect.getTrackingData().put("address1Entered", String.valueOf(!TextUtils.isEmpty(trackedAddress.getAddressLine1())));
                                    shippingAddressViewAspect.getTrackingData().put("address2Entered", String.valueOf(!TextUtils.isEmpty(trackedAddress.getAddressLine2())));
                                    shippingAddressViewAspect.getTrackingData().put("address3Entered", String.valueOf(!TextUtils.isEmpty(trackedAddress.getAddressLine3())));
                                    shippingAddressViewAspect.getTrackingData().put("stateEntered", String.valueOf(trackedAddress.getState() != null && !TextUtils.isEmpty(trackedAddress.getState().getName())));
                                    shippingAddressViewAspect.getTrackingData().put("cityEntered", String.valueOf(trackedAddress.getCity() != null && !TextUtils.isEmpty(trackedAddress.getCity().getName())));
                                    shippingAddressViewAspect.getTrackingData().put("postalCodeEntered", String.valueOf(!TextUtils.isEmpty(trackedAddress.getZipCode())));
                                    shippingAddressViewAspect.getTrackingData().put("phoneEntered", String.valueOf(!TextUtils.isEmpty(trackedAddress.getPhone())));
                                    shippingAddressViewAspect.getTrackingData().put("useAsBillingEntered", String.valueOf(switchCompat != null && switchCompat.getVisibility() == 0 && switchCompat.isChecked()));
                                    shippingAddressViewAspect.getTrackingData().put("status", String.valueOf(flatAddressViewModel != null || flatAddress != null));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
        // Shows the form whether or not tracking ran.
        showFormViews(addEditAddressFragment, proceedingJoinPoint);
        return null;
    }

    @Override
    @ShippingAddressViewCollect(value = "shippingAddress")
    public void onAddressSchemaLoaded() {
        // Same direct-call pattern as onAddressFlowSuccessful.
        JoinPoint point = Factory.makeJP(schemaLoadedPart, this, this);
        trackAddressSchemaLoaded(this, point, ShippingAddressViewAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * These wrappers let the static bodies run by the closures reach the parent implementations,
     * which a static method cannot call through super.
     */
    private void superOnViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    private void superOnStop() {
        super.onStop();
    }

    private void superOnHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void superOnResume() {
        super.onResume();
    }

    private void superOnDestroyView() {
        super.onDestroyView();
    }
}
