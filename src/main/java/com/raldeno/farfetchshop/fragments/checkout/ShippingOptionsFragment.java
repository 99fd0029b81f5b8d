/*
 * Shows the checkout shipping choices, either as one radio group per merchant or as read-only
 * national and international groups, saves each pick through the data source and redraws a
 * shipping summary from the order held by CheckoutManager. Each advised lifecycle method and data
 * callback builds a JoinPoint, packs the fragment and its arguments into a numbered closure and
 * hands it to DeliveryMethodViewAspect advice, which calls back into a static body method that
 * does the real work. Views are cached in the onViewCreated body and must exist before the options
 * callbacks touch groupContainer and flatRateText. A check change saves at once and records
 * checkedGroupView and checkedOptionId; the refresh event then confirms that pair in
 * groupCheckedIds and pops or redraws, or restores the last confirmed check on failure.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldeno.cms.CmsError;
import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.FFTypefaceSpan;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.ShippingOptionsDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.ShippingOptionsCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.managers.CheckoutManager;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.tracker.TrackerHelper;
import com.raldeno.farfetchshop.tracker.logging.LogAspect;
import com.raldeno.farfetchshop.tracker.views.deliverymethodview.DeliveryMethodViewAspect;
import com.raldeno.farfetchshop.tracker.views.deliverymethodview.DeliveryMethodViewCollect;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.TypefaceManager;
import com.raldeno.farfetchshop.utils.comparators.ShippingOptionComparators;
import com.raldeno.farfetchshop.utils.events.EventDescription;
import com.raldeno.farfetchshop.utils.events.RefreshCheckoutOrderFinishedEvent;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.utils.models.FFShippingOption;
import com.raldeno.farfetchshop.views.ff.FFFontTextView;
import com.raldeno.farfetchshop.views.ff.FFShippingOptionView;
import com.raldeno.farfetchshop.views.ff.FFShippingOptionsGroupView;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.checkout.CheckoutOrderMerchant;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.raldeno.toolkit.http.RequestError;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the check listener of every merchant group view it creates and as the
 * ShippingOptionsCallback that receives loaded options from its ShippingOptionsDataSource.
 */
public class ShippingOptionsFragment extends FFParentFragment<ShippingOptionsDataSource> implements RadioGroup.OnCheckedChangeListener, ShippingOptionsCallback {

    // Join point descriptions used to run the aspect advice around the woven methods
    private static JoinPoint.StaticPart onHiddenChangedPart;
    private static JoinPoint.StaticPart onResumePart;
    private static JoinPoint.StaticPart merchantOptionsPart;
    private static JoinPoint.StaticPart countryOptionsPart;
    private static JoinPoint.StaticPart onViewCreatedPart;
    private static JoinPoint.StaticPart onStopPart;
    private static JoinPoint.StaticPart onDestroyViewPart;
    private static JoinPoint.StaticPart eventMainThreadPart;
    private static JoinPoint.StaticPart flatRateLabelPart;

    /**
     * Parent of the group views; the options callbacks clear and refill it, and onCheckedChanged
     * and restoreCheckedOption cast each child to FFShippingOptionsGroupView, so only group views
     * may be added here.
     */
    private LinearLayout groupContainer;
    /**
     * Set to VISIBLE once an options callback has laid out groups for an existing checkout order;
     * no code in this class hides it again.
     */
    private LinearLayout contentLayout;
    /**
     * Cleared and refilled with one row per summary line by refreshShippingSummary.
     */
    private LinearLayout summaryContainer;

    private TextView totalShippingText;
    /**
     * The click listener is attached in onActivityCreated, which Android calls after
     * onViewCreated, so bindViews has already looked the button up.
     */
    private Button continueButton;

    /**
     * Holds the options that matched each merchant's current order shipping at load time, replaced
     * by the checked options on each check change. Back and navigation clicks send this list when
     * a change is pending.
     */
    private List<ShippingOption> selectedOptions;

    /**
     * Group whose checked id matched the latest checkedId in onCheckedChanged; null until the
     * first check change.
     */
    private FFShippingOptionsGroupView checkedGroupView;
    /**
     * Maps each group view to the view id of its confirmed option: filled with the preselected
     * options on the merchant layout, cleared when that layout is rebuilt, and updated from
     * checkedGroupView and checkedOptionId after a successful refresh. Keys are view instances,
     * not merchant ids.
     */
    private final Map<FFShippingOptionsGroupView, Integer> groupCheckedIds = new HashMap<>();
    /**
     * Radio id recorded together with checkedGroupView; stays 0 until a check change matches a
     * group.
     */
    private int checkedOptionId;

    /**
     * True after the first check change; from then on back and navigation clicks save
     * selectedOptions and wait for the refresh event instead of leaving at once.
     */
    private Boolean hasPendingChange = false;
    /**
     * Bound from flatRateTitle; shows either the duplicate-country note or the flat-rate threshold
     * text, and the country layout hides it.
     */
    private TextView flatRateText = null;

    /**
     * Becomes true when two merchants in the merchant layout share a country id; once true it
     * stays true, since no code in this class sets it to false.
     */
    private Boolean hasDuplicateCountry = false;

    /**
     * Set just before a back or navigation save so the next successful refresh event pops the
     * fragment instead of redrawing the summary.
     */
    private boolean isNavigatingBack = false;

    static {
        // Runs once at class load, so every StaticPart field is set before the first lifecycle
        // call builds a JoinPoint from it.
        initStaticParts();
    }

    /**
     * Routes the event body through logAroundRefreshEvent with the LogAspect singleton, passing
     * the join point a second time cast to ProceedingJoinPoint so the logging step can read its
     * target, signature and arguments.
     */
    static final void aroundRefreshEvent(ShippingOptionsFragment fragment, RefreshCheckoutOrderFinishedEvent event, JoinPoint joinPoint) {
        logAroundRefreshEvent(fragment, event, joinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Builds one method-execution StaticPart per advised method from its modifiers, name,
     * declaring type, parameter types, parameter names and return type; several parameters are
     * joined with colons, as in android.view.View:android.os.Bundle paired with
     * view:savedInstanceState.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("ShippingOptionsFragment.java", ShippingOptionsFragment.class);
        onHiddenChangedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHiddenChanged",
                        "com.raldeno.farfetchshop.fragments.checkout.ShippingOptionsFragment", "boolean", "hidden", "", "void"),
                90);
        onResumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.raldeno.farfetchshop.fragments.checkout.ShippingOptionsFragment", "",
                        "", "", "void"), 124);
        merchantOptionsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onShippingOptionsByMerchantAvailable",
                        "com.raldeno.farfetchshop.fragments.checkout.ShippingOptionsFragment", "java.util.Map",
                        "mGroupedShippingOptions", "", "void"), 137);
        countryOptionsPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onShippingOptionsByCountryAvailable",
                        "com.raldeno.farfetchshop.fragments.checkout.ShippingOptionsFragment", "java.util.Map",
                        "mGroupedShippingOptions", "", "void"), 216);
        onViewCreatedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated", "com.raldeno.farfetchshop.fragments.checkout.ShippingOptionsFragment",
                        "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 281);
        onStopPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop", "com.raldeno.farfetchshop.fragments.checkout.ShippingOptionsFragment", "", "",
                        "", "void"), 298);
        onDestroyViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView", "com.raldeno.farfetchshop.fragments.checkout.ShippingOptionsFragment",
                        "", "", "", "void"), 361);
        eventMainThreadPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMainThread",
                        "com.raldeno.farfetchshop.fragments.checkout.ShippingOptionsFragment",
                        "com.raldeno.farfetchshop.utils.events.RefreshCheckoutOrderFinishedEvent", "event", "", "void"), 367);
        flatRateLabelPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setFlatRateLabel",
                        "com.raldeno.farfetchshop.fragments.checkout.ShippingOptionsFragment", "double", "flatRateBaseValue",
                        "", "void"), 449);
    }

    /**
     * Runs the event body first, then looks on the advised method for an argument tagged
     * LOG_ERROR_OBJECT or LOG_EVENT_OBJECT and logs what it finds; nothing is logged when the
     * method cannot be resolved.
     */
    private static final Object logAroundRefreshEvent(ShippingOptionsFragment fragment, RefreshCheckoutOrderFinishedEvent event,
            JoinPoint joinPoint, LogAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Read before the body runs and used only as the simple-name tag for error logs.
        Class targetClass = proceedingJoinPoint.getTarget().getClass();
        // Because the body runs first, an exception thrown by it skips all logging below.
        onEventMainThreadBody(fragment, event, proceedingJoinPoint);
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null) {
            Object errorObject = TrackerHelper.findAnnotatedArgument(method.getParameterAnnotations(), proceedingJoinPoint.getArgs(), "LOG_ERROR_OBJECT");
            Object eventObject = TrackerHelper.findAnnotatedArgument(method.getParameterAnnotations(), proceedingJoinPoint.getArgs(), "LOG_EVENT_OBJECT");
            // An error argument takes priority over an event argument; an error of any type other
            // than RequestError or CmsError is not logged at all.
            if (errorObject != null) {
                if (errorObject instanceof RequestError) {
                    LogAspect.logRequestError(aspect, targetClass.getSimpleName(), (RequestError) errorObject);
                } else if (errorObject instanceof CmsError) {
                    LogAspect.logCmsError(aspect, targetClass.getSimpleName(), (CmsError) errorObject);
                }
            } else if (eventObject != null) {
                // Precondition: whatever argument is tagged LOG_EVENT_OBJECT must be an
                // EventDescription, or this cast throws ClassCastException.
                EventDescription description = (EventDescription) eventObject;
                AppLogger.getInstance().log(LogLevel.DEBUG, aspect.getClass(), description.getDescription());
            }
        }
        // Always null, since the advised method returns void.
        return null;
    }

    public static ShippingOptionsFragment newInstance() {
        ShippingOptionsFragment fragment = new ShippingOptionsFragment();
        return fragment;
    }

    /**
     * Body run by closure 1; a static method cannot call super, so it forwards through the
     * superOnHiddenChanged bridge.
     */
    static final void onHiddenChangedBody(ShippingOptionsFragment fragment, boolean hidden, JoinPoint joinPoint) {
        fragment.superOnHiddenChanged(hidden);
    }

    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        try {
            // The state array must list the fragment, the boxed flag and the join point in the
            // order closure 1 casts them; changing one side alone breaks those casts.
            JoinPoint joinPoint = Factory.makeJP(onHiddenChangedPart, this, this, Conversions.booleanObject(hidden));
            DeliveryMethodViewAspect aspect = DeliveryMethodViewAspect.aspectOf();
            Object[] state = {this, Conversions.booleanObject(hidden), joinPoint};
            // The superclass call happens only if the advice proceeds through this closure.
            aspect.aroundOnHiddenChanged(new ShippingOptionsFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the advice propagates unchanged, including checked ones, while
            // this override keeps the signature it inherits without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ff_addresses_shipping_options, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.ff_addresses_shipping_options;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a data source nothing is loaded and the loading state is not raised.
        if (dataSource != null) {
            setLoading(true);
            dataSource.getCheckoutShippingOptions();
        }
        refreshShippingSummary();
        if (continueButton != null) {
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves without a further save, even when hasPendingChange is true; check
                    // changes are already sent as they happen in onCheckedChanged.
                    if (getNavigator() != null) {
                        getNavigator().popFragment();
                    }
                }
            });
        }
    }

    /**
     * Body run by closure 3; forwards to the parent onResume through the superOnResume bridge.
     */
    static final void onResumeBody(ShippingOptionsFragment fragment, JoinPoint joinPoint) {
        fragment.superOnResume();
    }

    @Override
    public void onResume() {
        try {
            // Same pattern as onHiddenChanged, with state {fragment, JoinPoint} handed to
            // aroundOnResume.
            JoinPoint joinPoint = Factory.makeJP(onResumePart, this, this);
            DeliveryMethodViewAspect aspect = DeliveryMethodViewAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundOnResume(new ShippingOptionsFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public String getPageName() {
        return "ShippingOptions";
    }

    /**
     * Body run by closure 5 for the merchant layout: each map key is looked up as a merchant and
     * as a checkout order merchant, and only keys found in both get a group with a flag, an
     * item-count title and one option view per shipping option. The option equal to the merchant's
     * current shipping is preselected, then the flat-rate note or label is chosen. With no
     * checkout order nothing is drawn, but the loading state is still cleared.
     */
    static final void applyMerchantShippingOptions(ShippingOptionsFragment fragment, Map<Integer, List<FFShippingOption>> mGroupedShippingOptions, JoinPoint joinPoint) throws Throwable {
        // Country ids seen so far in this pass, used to spot two merchants shipping from the same
        // country.
        Set<Integer> countryIds = new HashSet<>();
        fragment.setLoading(false);
        fragment.onResult(false, fragment.getTag());

        if (CheckoutManager.getInstance().hasCheckoutOrder()) {

            // Clearing the list, the container and the id map together keeps them describing the
            // same set of group views, so no old view stays as a key in groupCheckedIds.
            fragment.selectedOptions = new ArrayList<>();
            fragment.groupContainer.removeAllViews();
            fragment.groupCheckedIds.clear();
            FFShippingOptionsGroupView groupView;
            // Options are matched to the order's current shipping with this comparator, not with
            // equals; a result of 0 marks the option already chosen.
            Comparator<FFShippingOption> shippingOptionComparator = ShippingOptionComparators.getDefaultComparator();
            for (Map.Entry<Integer, List<FFShippingOption>> mGroupSO : mGroupedShippingOptions.entrySet()) {
                Merchant currentMerchant = CheckoutManager.getInstance().getMerchants().get(mGroupSO.getKey());
                if (currentMerchant == null) {
                    continue;
                }

                CheckoutOrderMerchant checkoutOrderMerchant = CheckoutManager.getInstance().getCheckoutOrderMerchant(currentMerchant.getId());
                if (checkoutOrderMerchant == null) {
                    continue;
                }

                groupView = new FFShippingOptionsGroupView(fragment.getContext());

                if (currentMerchant.getAddress() != null) {
                    // Example: merchants A and B both in country 10; A adds 10 to the set, B finds
                    // it and sets hasDuplicateCountry.
                    if (countryIds.contains(currentMerchant.getAddress().getCountry().getId())) {
                        fragment.hasDuplicateCountry = true;
                    } else {
                        countryIds.add(currentMerchant.getAddress().getCountry().getId());
                    }

                    groupView.setFlagImage(currentMerchant.getAddress().getCountry().getId());
                }

                // Title combines this merchant's item count from the data source with its country
                // name, or with an empty name when the merchant has no address.
                groupView.setGroupTitle(fragment.buildQuantityTitle(fragment.dataSource.countItemsForMerchant(mGroupSO.getKey()), currentMerchant.getAddress() != null ? currentMerchant.getAddress().getCountry().getName() : ""));
                groupView.setGroupSubTitle(fragment.getResources().getString(R.string.ff_shipping_options_shipped_by_retailer));

                // Before any duplicate country is seen, prices always show; after one, they show
                // only if getMaxFlatRate is not -1. Example: merchants A, B and C where A and B
                // share a country and the max flat rate is -1: A shows prices, while B and C,
                // built after the duplicate was found, do not.
                boolean showPrice = !fragment.hasDuplicateCountry ? true : fragment.dataSource.getMaxFlatRate() != -1d;
                FFShippingOptionView optionView;
                for (int i = 0; i < mGroupSO.getValue().size(); i++) {
                    FFShippingOption shippingOption = mGroupSO.getValue().get(i);

                    optionView = new FFShippingOptionView(fragment.getContext());
                    optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    // The two booleans are i > 0 and i < size - 1; for three options they come out
                    // (false, true), (true, true) and (true, false).
                    optionView.setShippingOptionInfo(currentMerchant.getId(), shippingOption.getShippingOption().getShippingCostType(), shippingOption.getShippingOption().getShippingService(), shippingOption.getShippingOption().getPrice(),
                            showPrice, i > 0, i < mGroupSO.getValue().size() - 1, shippingOption.isAvailable(), shippingOption.getReason(), shippingOption.getReasonText());

                    optionView.setTag(shippingOption);
                    groupView.addOptionView(optionView);
                    // Wraps the merchant's current shipping in a new FFShippingOption so both
                    // sides go through the same comparator.
                    int comparison = shippingOptionComparator.compare(shippingOption, new FFShippingOption(checkoutOrderMerchant.getShipping()));
                    if (comparison == 0) {
                        fragment.selectedOptions.add(shippingOption.getShippingOption());
                        // The same view id is stored as this group's confirmed choice; if several
                        // options compare equal, each is added to selectedOptions and the last one
                        // wins in the map.
                        groupView.setOptionChecked(optionView.getId());
                        fragment.groupCheckedIds.put(groupView, optionView.getId());
                    }
                }

                // Registered after the preselection above, so those checks cannot reach
                // onCheckedChanged and start a save.
                groupView.setOnGroupCheckChangeListener(fragment);
                fragment.groupContainer.addView(groupView);
            }

            //Flat Rate label
            if (fragment.hasDuplicateCountry) {
                // Duplicate countries get the generic note; otherwise the label shows the max flat
                // rate, or is hidden when that rate is -1.
                fragment.showFlatRateNote();
            } else {
                fragment.setFlatRateLabel(fragment.dataSource.getMaxFlatRate());
            }

            if (fragment.contentLayout != null) {
                fragment.contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @DeliveryMethodViewCollect(fields = "shippingOptions")
    @Override
    public void onShippingOptionsByMerchantAvailable(Map<Integer, List<FFShippingOption>> mGroupedShippingOptions) {
        try {
            // State order {fragment, map, JoinPoint} must match the casts in closure 5; the advice
            // used here is aroundCollect.
            JoinPoint joinPoint = Factory.makeJP(merchantOptionsPart, this, this, mGroupedShippingOptions);
            DeliveryMethodViewAspect aspect = DeliveryMethodViewAspect.aspectOf();
            Object[] state = {this, mGroupedShippingOptions, joinPoint};
            aspect.aroundCollect(new ShippingOptionsFragment$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Body run by closure 7 for the country layout: hides the flat-rate label, clears the
     * container and adds at most two read-only groups, one from the list under the current
     * country's id and one from the list under key 999. Unlike the merchant layout, it fills
     * neither selectedOptions nor groupCheckedIds and registers no check listener on these groups.
     */
    static final void applyCountryShippingOptions(ShippingOptionsFragment fragment, Map<Integer, List<FFShippingOption>> mGroupedShippingOptions, JoinPoint joinPoint) {
        fragment.setLoading(false);
        fragment.onResult(false, fragment.getTag());

        if (CheckoutManager.getInstance().hasCheckoutOrder()) {
            if (fragment.flatRateText != null) {
                fragment.flatRateText.setVisibility(View.GONE);
            }
            fragment.groupContainer.removeAllViews();

            //Create group for national

            List<FFShippingOption> nationalOptions = mGroupedShippingOptions.get(CountryManager.getInstance().getCountry().getId());
            // Either lookup may be null or empty; a group is added only when its list has an
            // entry, so an empty map leaves the container empty while contentLayout is still
            // shown.
            List<FFShippingOption> internationalOptions = mGroupedShippingOptions.get(999);
            if (nationalOptions != null && nationalOptions.size() > 0) {
                FFShippingOptionsGroupView nationalGroup = new FFShippingOptionsGroupView(fragment.getContext());
                nationalGroup.setFlagImage(CountryManager.getInstance().getCountry().getId());
                // HTML title with the last two words in bold, turned into styled text by
                // StringUtils.fromHtml.
                String nationalTitle = fragment.getResources().getString(R.string.ff_shipped_by) + " <b>" + fragment.getResources().getString(R.string.ff_delivery) + " " + fragment.getResources().getString(R.string.ff_national) + "</b>";
                nationalGroup.setGroupTitle(StringUtils.fromHtml(nationalTitle));

                FFShippingOptionView optionView = new FFShippingOptionView(fragment.getContext());
                // Only the first option's price is shown; later entries in the list are not used.
                ShippingOption shippingOption = nationalOptions.get(0).getShippingOption();
                optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                optionView.setPriceText(shippingOption.getPrice(), false);
                optionView.setCheckIcon(false);
                nationalGroup.addOptionView(optionView);

                fragment.groupContainer.addView(nationalGroup);
            }

            //Create group for international
            if (internationalOptions != null && internationalOptions.size() > 0) {
                FFShippingOptionsGroupView internationalGroup = new FFShippingOptionsGroupView(fragment.getContext());
                internationalGroup.setFlagImage(999);
                String internationalTitle = fragment.getResources().getString(R.string.ff_shipped_by) + " <b>" + fragment.getResources().getString(R.string.ff_delivery) + " " + fragment.getResources().getString(R.string.ff_international) + "</b>";
                internationalGroup.setGroupTitle(StringUtils.fromHtml(internationalTitle));

                FFShippingOptionView optionView = new FFShippingOptionView(fragment.getContext());
                ShippingOption shippingOption = internationalOptions.get(0).getShippingOption();
                optionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                optionView.setPriceText(shippingOption.getPrice(), true);
                optionView.setCheckIcon(false);
                internationalGroup.addOptionView(optionView);

                fragment.groupContainer.addView(internationalGroup);
            }

            if (fragment.contentLayout != null) {
                fragment.contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @DeliveryMethodViewCollect(fields = "shippingOptions")
    @Override
    public void onShippingOptionsByCountryAvailable(Map<Integer, List<FFShippingOption>> mGroupedShippingOptions) {
        try {
            // State order {fragment, map, JoinPoint} must match the casts in closure 7.
            JoinPoint joinPoint = Factory.makeJP(countryOptionsPart, this, this, mGroupedShippingOptions);
            DeliveryMethodViewAspect aspect = DeliveryMethodViewAspect.aspectOf();
            Object[] state = {this, mGroupedShippingOptions, joinPoint};
            aspect.aroundCollect(new ShippingOptionsFragment$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onShippingOptionsLoading() {
        // Puts back the last confirmed check in checkedGroupView when the data source reports it
        // is loading.
        restoreCheckedOption();
    }

    /**
     * Fills the two placeholders of the delivered-by string with the pluralised item count and the
     * country name, each wrapped in <b>, then parses the HTML. Example: quantity 3 is passed twice
     * to getQuantityString, once to pick the plural form and once as its format argument.
     */
    private Spanned buildQuantityTitle(int quantity, String countryName) {
        String quantityTypeface = "<b>" + getResources().getQuantityString(R.plurals.ff_item_plural, quantity, quantity) + "</b>";
        String countryTypeface = "<b>" + countryName + "</b>";
        return StringUtils.fromHtml(String.format(getResources().getString(R.string.ff_items_delivered_by), quantityTypeface, countryTypeface));
    }


    /**
     * Body run by closure 9: calls the parent onViewCreated first, then caches the views the other
     * methods read; with a null rootView the fields keep their earlier values.
     */
    static final void bindViews(ShippingOptionsFragment fragment, View rootView, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.superOnViewCreated(rootView, savedInstanceState);
        if (rootView != null) {
            fragment.groupContainer = (LinearLayout) rootView.findViewById(R.id.groupContainer);
            fragment.contentLayout = (LinearLayout) rootView.findViewById(R.id.contentLayout);
            fragment.summaryContainer = (LinearLayout) rootView.findViewById(R.id.shippingTitlesLayout);
            fragment.totalShippingText = (TextView) rootView.findViewById(R.id.totalShippingPrice);
            fragment.continueButton = (Button) rootView.findViewById(R.id.continueButton);
            fragment.flatRateText = (TextView) rootView.findViewById(R.id.flatRateTitle);
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        try {
            // State order {fragment, View, Bundle, JoinPoint} must match the casts in closure 9.
            JoinPoint joinPoint = Factory.makeJP(onViewCreatedPart, this, this, rootView, savedInstanceState);
            DeliveryMethodViewAspect aspect = DeliveryMethodViewAspect.aspectOf();
            Object[] state = {this, rootView, savedInstanceState, joinPoint};
            aspect.aroundOnViewCreated(new ShippingOptionsFragment$AjcClosure9(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Body run by closure 11; forwards to the parent onStop through superOnStop.
     */
    static final void onStopBody(ShippingOptionsFragment fragment, JoinPoint joinPoint) {
        fragment.superOnStop();
    }

    @Override
    public void onStop() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onStopPart, this, this);
            DeliveryMethodViewAspect aspect = DeliveryMethodViewAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundOnStop(new ShippingOptionsFragment$AjcClosure11(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void reloadData() {
        setLoading(true);
        dataSource.getCheckoutShippingOptions();
    }

    @Override
    public boolean onBackPress() {
        if (hasPendingChange && dataSource != null) {
            isNavigatingBack = true;
            setLoading(true);
            // Precondition: CheckoutManager must hold a checkout order, since its id is read
            // without a check.
            dataSource.saveShippingOptions(CheckoutManager.getInstance().getCheckoutOrder().getId(), selectedOptions);
            return true;
        } else {
            return super.onBackPress();
        }
    }

    @Override
    protected void onNavigationClick() {
        if (hasPendingChange && dataSource != null) {
            isNavigatingBack = true;
            setLoading(true);
            dataSource.saveShippingOptions(CheckoutManager.getInstance().getCheckoutOrder().getId(), selectedOptions);
        } else {
            super.onNavigationClick();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        setLoading(true);
        hasPendingChange = true;
        if (groupContainer != null && dataSource != null) {
            selectedOptions = new ArrayList<>();
            for (int i = 0; i < groupContainer.getChildCount(); i++) {
                FFShippingOptionsGroupView groupView = (FFShippingOptionsGroupView) groupContainer.getChildAt(i);
                if (groupView != null) {
                    // The checked option of each group is used directly, so every group must have
                    // one checked by the time any check change arrives.
                    ShippingOption shippingOption = groupView.getCheckedShippingOption().getShippingOption();
                    if (shippingOption != null) {
                        selectedOptions.add(shippingOption);

                        // An id of -1 never matches. Example: groups whose checked ids are 5 and 8
                        // with checkedId 8 leave the second group in checkedGroupView with 8 in
                        // checkedOptionId.
                        if (groupView.getOptionChecked() != -1 && groupView.getOptionChecked() == checkedId) {
                            checkedGroupView = groupView;
                            checkedOptionId = checkedId;
                        }
                    }
                }
            }
            dataSource.saveShippingOptions(CheckoutManager.getInstance().getCheckoutOrder().getId(), selectedOptions);
        }
    }

    /**
     * Body run by closure 13; forwards to the parent onDestroyView through superOnDestroyView.
     */
    static final void onDestroyViewBody(ShippingOptionsFragment fragment, JoinPoint joinPoint) {
        fragment.superOnDestroyView();
    }

    @Override
    public void onDestroyView() {
        try {
            // Same pattern as onStop, with state {fragment, JoinPoint} handed to
            // aroundOnDestroyView.
            JoinPoint joinPoint = Factory.makeJP(onDestroyViewPart, this, this);
            DeliveryMethodViewAspect aspect = DeliveryMethodViewAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundOnDestroyView(new ShippingOptionsFragment$AjcClosure13(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Re-checks, in checkedGroupView, the option id last confirmed for it in groupCheckedIds; it
     * does nothing before the first check change or when no id is stored for that group. The group
     * is found by identity among the current children, so a view that is no longer in
     * groupContainer is never matched.
     */
    private void restoreCheckedOption() {
        if (groupCheckedIds != null && checkedGroupView != null) {
            Integer viewId = groupCheckedIds.get(checkedGroupView);
            for (int i = 0; i < groupContainer.getChildCount(); i++) {
                FFShippingOptionsGroupView groupView = (FFShippingOptionsGroupView) groupContainer.getChildAt(i);
                if (groupView == checkedGroupView && viewId != null) {
                    groupView.setOptionChecked(viewId);
                }
            }
        }
    }

    /**
     * Handles the result of a save: clears loading, then on success confirms checkedGroupView with
     * checkedOptionId and either pops the fragment after a back or navigation save or redraws the
     * summary. A failed or null event is reported to the data source, with a null event becoming a
     * RequestError of type OTHER, and the last confirmed check is put back.
     */
    private static final void onEventMainThreadBody(ShippingOptionsFragment fragment, RefreshCheckoutOrderFinishedEvent event, JoinPoint joinPoint) {
        fragment.setLoading(false);
        if (event != null) {
            if (event.isSuccessful()) {
                // If no check change has happened yet, the stored pair is (null, 0); HashMap
                // accepts a null key.
                fragment.groupCheckedIds.put(fragment.checkedGroupView, fragment.checkedOptionId);
                if (fragment.isNavigatingBack) {
                    fragment.getNavigator().popFragment();

                } else {
                    fragment.refreshShippingSummary();
                }
            } else {
                if (fragment.dataSource != null) {
                    fragment.dataSource.onError(event.getError(), false);
                    fragment.restoreCheckedOption(); //if error, restore original checked option
                }
            }
        } else {
            if (fragment.dataSource != null) {
                fragment.dataSource.onError(new RequestError(RequestError.Type.OTHER), false);
                fragment.restoreCheckedOption(); //if error, restore original checked option
            }
        }
    }

    @DeliveryMethodViewCollect(fields = "shippingOptions")
    public void onEventMainThread(@TrackParam("LOG_EVENT_OBJECT") RefreshCheckoutOrderFinishedEvent event) throws Throwable {
        // State order {fragment, event, JoinPoint} must match closure 17, whose run goes through
        // aroundRefreshEvent so the body is wrapped by the logging step; there is no try/catch
        // here because the method declares throws Throwable.
        JoinPoint joinPoint = Factory.makeJP(eventMainThreadPart, this, this, event);
        DeliveryMethodViewAspect aspect = DeliveryMethodViewAspect.aspectOf();
        Object[] state = {this, event, joinPoint};
        aspect.aroundCollect(new ShippingOptionsFragment$AjcClosure17(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Sets the label to "title - text", with the title in grey_two and bold and the text unstyled.
     * The bold span is EXCLUSIVE_INCLUSIVE, so text inserted right after the title would also be
     * bold, while the colour span would not extend.
     */
    private void showFlatRateNote() {
        String title = getResources().getString(R.string.ff_shipping_options_flat_rate);
        String text = getResources().getString(R.string.ff_shipping_options_flat_rate_duplicate_country);

        SpannableString titleSpan = new SpannableString(title);
        titleSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.grey_two)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableString textSpan = new SpannableString(text);
        flatRateText.setText(TextUtils.concat(titleSpan, " - ", textSpan));
        flatRateText.setVisibility(View.VISIBLE);
    }

    /**
     * Body run by closure 19: -1 hides the label; any other value is formatted as a checkout price
     * for the current country and shown as "title | text", where the title gets grey_two, typeface
     * 3 from TypefaceManager and a size of 12 dip, and the price inside the text is bold.
     */
    static final void applyFlatRateLabel(ShippingOptionsFragment fragment, double flatRateBaseValue, JoinPoint joinPoint) {
        if (flatRateBaseValue != -1d) {
            StringBuilder flatRateBuilder = new StringBuilder();
            String flatRate = fragment.getString(R.string.ff_shipping_options_flat_rate_title);
            String price = PriceUtils.formatPrice(flatRateBaseValue,
                    PriceUtils.getLocale(),
                    CountryManager.getInstance().getCountry().getAlpha2Code(),
                    Constants.AppPage.CHECKOUT);
            String text = String.format(fragment.getString(R.string.ff_shipping_options_flat_rate_order_value), price);
            flatRateBuilder.append(flatRate).append(" | ");
            flatRateBuilder.append(text);
            SpannableString flatRateSpan = new SpannableString(flatRateBuilder);
            TypefaceManager tm = TypefaceManager.getInstance(fragment.getContext().getAssets());
            Typeface typeface = tm.getTypeface(3);
            flatRateSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(fragment.getContext(), R.color.grey_two)), 0, flatRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            flatRateSpan.setSpan(new FFTypefaceSpan("", typeface), 0, flatRate.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            flatRateSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, flatRate.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The bold range starts at the first occurrence of the price string. Example: with a
            // 9-character title the text begins at index 12, after " | ", so the price is bolded
            // there unless the title itself contains that same string.
            flatRateSpan.setSpan(new StyleSpan(Typeface.BOLD), flatRateBuilder.indexOf(price), flatRateBuilder.indexOf(price) + price.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            fragment.flatRateText.setText(flatRateSpan);
            fragment.flatRateText.setVisibility(View.VISIBLE);
        } else {
            fragment.flatRateText.setVisibility(View.GONE);
        }
    }

    @DeliveryMethodViewCollect(fields = "flatRate")
    private void setFlatRateLabel(@TrackParam("flatRateValue") double flatRateBaseValue) throws Throwable {
        // The value is boxed with Conversions.doubleObject both for the join point arguments and
        // for the state, so closure 19 can unbox it; state order is {fragment, Double, JoinPoint}.
        JoinPoint joinPoint = Factory.makeJP(flatRateLabelPart, this, this, Conversions.doubleObject(flatRateBaseValue));
        DeliveryMethodViewAspect aspect = DeliveryMethodViewAspect.aspectOf();
        Object[] state = {this, Conversions.doubleObject(flatRateBaseValue), joinPoint};
        aspect.aroundCollect(new ShippingOptionsFragment$AjcClosure19(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Rebuilds the summary from the order in CheckoutManager: a bold header with no price, a
     * flat-rate row when findMaxFlatRateOrderCost is not -1, then national and international rows
     * for a European country or one row per merchant otherwise, and finally the total shipping
     * fee. Does nothing until summaryContainer is bound and an order exists.
     */
    private void refreshShippingSummary() {
        if (summaryContainer != null && CheckoutManager.getInstance().hasCheckoutOrder()) {
            summaryContainer.removeAllViews();
            List<CheckoutOrderMerchant> shippingOptions = CheckoutManager.getInstance().getCheckoutOrder().getCheckoutOrderMerchants();
            View v;
            if (shippingOptions != null && shippingOptions.size() > 0) {
                //add shipping header
                String shippingTitle = getResources().getString(R.string.ff_shipping_options_your_shipping);
                // A price of -1 makes createShippingRow leave the value text unset, so the header
                // shows only its title.
                v = createShippingRow(shippingTitle, -1d, R.color.paragraph, Typeface.BOLD);
                if (v != null) {
                    summaryContainer.addView(v);
                }

                //add flat rate order cost if existing
                double flatRateOrderCost = dataSource.findMaxFlatRateOrderCost();
                if (flatRateOrderCost != -1d) {
                    String flatTitle = getResources().getString(R.string.ff_flat_rate);
                    v = createShippingRow(flatTitle, flatRateOrderCost, R.color.grey_two, Typeface.NORMAL);
                    if (v != null) {
                        summaryContainer.addView(v);
                    }
                }

                //if is europe add national/international rows (flat rate)
                boolean isNationalInternational = CountryManager.getInstance().isEuropeanCountry();
                if (isNationalInternational) {
                    addNationalAndInternationalRows(shippingOptions);
                } else {
                    addMerchantShippingRows(shippingOptions);
                }
            }


            // The total is written even when the order has no merchants.
            if (totalShippingText != null) {
                String total = PriceUtils.formatPrice(CheckoutManager.getInstance().getCheckoutOrder().getTotalShippingFee(),
                        PriceUtils.getLocale(),
                        CountryManager.getInstance().getCountryCode(),
                        Constants.AppPage.CHECKOUT);
                totalShippingText.setText(total);
            }
        }
    }

    /**
     * Adds one row per order merchant that has shipping and a known merchant, titled with the
     * merchant's country name. A FLAT_RATE_ORDER entry gets a row only when its price is above
     * zero; other cost types always get one, so a standard option costing 0 is listed and a
     * flat-rate order entry costing 0 is not.
     */
    private void addMerchantShippingRows(List<CheckoutOrderMerchant> shippingOptions) {
        Merchant merchant;
        View v;
        for (CheckoutOrderMerchant shipping : shippingOptions) {
            merchant = CheckoutManager.getInstance().getMerchants().get(shipping.getMerchantId());
            if (shipping.getShipping() != null && merchant != null) {
                if (shipping.getShipping().getShippingCostType() == ShippingOption.ShippingCostType.FLAT_RATE_ORDER) {
                    if (shipping.getShipping().getPrice() > 0) {
                        v = createShippingRow(merchant.getAddress().getCountry().getName(), shipping.getShipping().getPrice(), R.color.paragraph, Typeface.BOLD);

                    } else {
                        v = null;
                    }
                } else {
                    v = createShippingRow(merchant.getAddress().getCountry().getName(), shipping.getShipping().getPrice(), R.color.paragraph, Typeface.BOLD);
                }

                if (v != null) {
                    summaryContainer.addView(v);
                }
            }
        }
    }

    /**
     * While national or international is still unset, each entry of the matching type replaces the
     * previous one; once both are set, later entries are ignored. Example: N1, N2, I1 keeps N2,
     * while N1, I1, N2 keeps N1.
     */
    private void addNationalAndInternationalRows(List<CheckoutOrderMerchant> shippingOptions) {
        CheckoutOrderMerchant national = null;
        CheckoutOrderMerchant international = null;
        View v;
        for (CheckoutOrderMerchant shipping : shippingOptions) {
            if (shipping.getShipping() == null) {
                continue;
            }

            if (national == null || international == null) {
                if (shipping.getShipping().getShippingCostType() == ShippingOption.ShippingCostType.FLAT_RATE_NATIONAL) {
                    national = shipping;
                } else if (shipping.getShipping().getShippingCostType() == ShippingOption.ShippingCostType.FLAT_RATE_INTERNATIONAL) {
                    international = shipping;
                }
            }
        }

        // The national row is added before the international one; each shows its entry's own
        // price.
        if (national != null) {
            String nationalTitle = getResources().getString(R.string.ff_national_shipping);
            v = createShippingRow(nationalTitle, national.getShipping().getPrice(), R.color.paragraph, Typeface.BOLD);
            if (v != null) {
                summaryContainer.addView(v);
            }
        }
        if (international != null) {
            String internationalTitle = getResources().getString(R.string.ff_international_shipping);
            v = createShippingRow(internationalTitle, international.getShipping().getPrice(), R.color.paragraph, Typeface.BOLD);
            if (v != null) {
                summaryContainer.addView(v);
            }
        }
    }

    /**
     * Inflates one summary row with no parent and gives the title and value the same colour and
     * font style. A price of -1.0 leaves the value view untouched, which the header row relies on;
     * any other value, negatives included, is formatted. The view is returned even if either text
     * view is missing.
     */
    private View createShippingRow(String title, double price, int textColor, int style) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_shipping_summary, null, false);
        if (v != null) {
            FFFontTextView tv = (FFFontTextView) v.findViewById(R.id.title);
            if (tv != null) {
                tv.setTextColor(ContextCompat.getColor(getContext(), textColor));
                tv.setFont(style);
                tv.setText(title);
            }
            tv = (FFFontTextView) v.findViewById(R.id.value);
            if (tv != null && price != -1.0) {
                String s = PriceUtils.formatPrice(price,
                        PriceUtils.getLocale(),
                        CountryManager.getInstance().getCountryCode(),
                        Constants.AppPage.CHECKOUT);
                tv.setTextColor(ContextCompat.getColor(getContext(), textColor));
                tv.setFont(style);
                tv.setText(s);
            }
        }
        return v;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the original Throwable propagates as-is and the method never returns;
        // the throw written at each call site only tells Java that the branch ends there.
        throw (T) thrown;
    }

    /**
     * This and the four bridges below are how the static body methods reach the FFParentFragment
     * lifecycle code, since they cannot use super themselves.
     */
    private void superOnHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void superOnResume() {
        super.onResume();
    }

    private void superOnViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void superOnStop() {
        super.onStop();
    }

    private void superOnDestroyView() {
        super.onDestroyView();
    }
}
