/*
 * Drives the account screen. It wires list cells, support links, the gender choice, a fingerprint
 * switch and contact buttons, and switches between a guest layout and a signed-in layout. The
 * methods onDestroyView, onViewCreated, onStop and onResume do not run their bodies directly: each
 * builds an AspectJ join point from a static part prepared once in the static block, packs its
 * arguments into a closure and hands it to MeAspect's around advice, which proceeds into a static
 * body. The sign-in event goes through logSignInEvent, which runs handleSignIn and then logs.
 * refreshView is the central redraw, called after activity creation, on session change, on
 * personal-details events and after sign-in; for a signed-in user it asks MeDataSource to load the
 * user, and onUserLoaded puts the name in the toolbar.
 */
package com.raldeno.farfetchshop.fragments.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.cms.CmsError;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.ActivityCallback;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.datasources.MeDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.MeCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.boutiques.BoutiquesFragment;
import com.raldeno.farfetchshop.fragments.dialogs.FFAlertDialog;
import com.raldeno.farfetchshop.fragments.home.HomeNavFragment;
import com.raldeno.farfetchshop.fragments.orders.OrdersFragment;
import com.raldeno.farfetchshop.managers.CMSManager;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.managers.FeaturesManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.managers.UserManager;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.tracker.TrackerHelper;
import com.raldeno.farfetchshop.tracker.logging.LogAspect;
import com.raldeno.farfetchshop.tracker.views.me.MeAspect;
import com.raldeno.farfetchshop.utils.CurrencyUtils;
import com.raldeno.farfetchshop.utils.FlagUtils;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;
import com.raldeno.farfetchshop.utils.events.EventDescription;
import com.raldeno.farfetchshop.events.PersonalDetailsEvent;
import com.raldeno.farfetchshop.events.SignInEvent;
import com.raldeno.farfetchshop.utils.helpers.ContactsHelper;
import com.raldeno.farfetchshop.utils.helpers.FingerprintHelper;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.utils.models.guards.FeatureType;
import com.raldeno.farfetchshop.views.ff.FFFontButton;
import com.raldeno.farfetchshop.views.ff.FFFontTextView;
import com.raldeno.farfetchshop.views.ff.FFListCell;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.toolkit.http.RequestError;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class MeFragment extends FFParentFragment<MeDataSource> implements View.OnClickListener, MeCallback {
    /**
     * Static descriptions of each advised method's execution, filled once by initJoinPoints from
     * the static initializer; each call pairs one with this instance in Factory.makeJP.
     */
    private static JoinPoint.StaticPart destroyViewPart = null;
    private static JoinPoint.StaticPart viewCreatedPart = null;
    private static JoinPoint.StaticPart stopPart = null;
    private static JoinPoint.StaticPart resumePart = null;
    private static JoinPoint.StaticPart signInEventPart = null;

    /**
     * Gender code last loaded from SettingsManager or confirmed in the dialog. 0 maps to the women
     * button and 1 to the men button, and the radio listener compares against it, so re-checking
     * the current choice opens no dialog.
     */
    private int gender;

    private RadioGroup genderGroup;
    private FrameLayout guestContainer;
    private FFFontButton logoutButton;
    /**
     * Stays null unless fingerprint hardware is available (it is set in setupViewsAdvice);
     * onActivityResult and handleSignIn check for null before syncing it with
     * FingerprintHelper.checkFingerprint.
     */
    SwitchCompat fingerprintSwitch;

    static {
        // Runs at class initialization, before any instance exists, so the static parts are ready
        // when an instance builds its first join point.
        initJoinPoints();
    }

    // Static join point descriptions of the advised methods
    private static void initJoinPoints() {
        // Modifier code "1" stands for public, and parameter types and names are colon-separated
        // strings; these strings describe the methods to the aspects and must stay in step with
        // the real declarations below.
        Factory factory = new Factory("MeFragment.java", MeFragment.class);
        destroyViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView", "com.raldeno.farfetchshop.fragments.me.MeFragment", "", "", "", "void"),
                82);
        viewCreatedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated", "com.raldeno.farfetchshop.fragments.me.MeFragment",
                "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 176);
        stopPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop", "com.raldeno.farfetchshop.fragments.me.MeFragment", "", "", "", "void"), 352);
        resumePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.raldeno.farfetchshop.fragments.me.MeFragment", "", "", "", "void"),
                386);
        signInEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMainThread", "com.raldeno.farfetchshop.fragments.me.MeFragment",
                "com.raldeno.farfetchshop.events.SignInEvent", "event", "", "void"), 397);
    }

    /**
     * Body that runs when MeAspect proceeds for onDestroyView; it goes through super$onDestroyView
     * because a static method cannot call super itself.
     */
    static final void callSuperOnDestroyView(MeFragment fragment, JoinPoint joinPoint) {
        fragment.super$onDestroyView();
    }

    @Override
    public void onDestroyView() {
        try {
            // Builds the join point for this execution, then a closure holding the fragment and
            // the join point; the around advice decides when, and whether, the closure's run calls
            // callSuperOnDestroyView.
            JoinPoint joinPoint = Factory.makeJP(destroyViewPart, this, this);
            MeAspect aspect = MeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            // linkClosureAndJoinPoint ties the closure to the join point, so proceed inside the
            // advice reaches this closure's run.
            aspect.aroundDestroyView(new MeFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ lets any Throwable from the advice escape this method, which declares none,
            // without wrapping it.
            throw rethrow$(throwable);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no activity callback is attached, since most branches need it
        // to push a fragment.
        if (getActivityCallback() == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.meFragment_continentCode:
                getActivityCallback().addFragment(ContinentsListFragment.newInstance(), "Regions");
                break;
            case R.id.meFragment_personalDetails:
                getActivityCallback().addFragment(PersonalDetailsFragment.newInstance(),
                    "PersonalDetailsFragment");
                break;
            case R.id.generalFragment_support_contact_us:
                // Support links open behind a confirmation dialog; the data source expands the
                // site path, and openSupportDialog later formats it with the current country code.
                openSupportDialog(dataSource.buildUrl("/pag1988.aspx?ffref=ftr"));
                break;
            case R.id.generalFragment_support_faqs:
                openSupportDialog(dataSource.buildUrl("/faqs"));
                break;
            case R.id.generalFragment_support_terms_and_conditions:
                openSupportDialog(dataSource.buildUrl("/terms-and-conditions"));
                break;
            case R.id.meFragment_orders:
                getActivityCallback().addFragment(OrdersFragment.newInstance(), "OrdersFragment");
                break;
            case R.id.meFragment_addressBook:
                getActivityCallback().addFragment(MeAddressesFragment.newInstance(), "MeAddressesFragment");
                break;
            case R.id.generalFragment_support_boutiques:
                getActivityCallback().addFragment(BoutiquesFragment.newInstance(), "BoutiquesFragment");
                break;
            case R.id.meFragment_join_button:
                // Stops any loading indicator before the sign-in screen may open.
                if (activityCallback != null) {
                    activityCallback.setLoading(false);
                }

                // A signed-in user gets no action here; refreshView hides this container for them
                // anyway.
                if (!FFAuthentication.getInstance().isLoggedIn()) {
                    final Bundle authenticationBundle = new Bundle();
                    // AuthenticationActivity reads mode 1 and tab 0 here, while the fingerprint
                    // switch uses modes 2 and 4; the result comes back in onActivityResult under
                    // AUTHENTICATION_REQUEST_CODE.
                    authenticationBundle.putInt("DEFAULT_SELECTED_TAB_AUTH", 0);
                    authenticationBundle.putInt("AUTHENTICATION_MODE", 1);
                    // Start Auth Activity
                    openActivityForResult(AuthenticationActivity.class,
                            authenticationBundle,
                            Constants.AUTHENTICATION_REQUEST_CODE);
                }
                break;
            case R.id.meFragment_logout_button:
                if (getActivityCallback() != null) {
                    getActivityCallback().setLoading(false);
                    // Logout runs only when a session exists, and progress is shown before the
                    // data source request starts.
                    if (FFAuthentication.getInstance().isLoggedIn()) {
                        getActivityCallback().setProgressVisible(true);
                        dataSource.logout();
                    }
                }

                break;
            case R.id.generalFragment_notifications_title:
                if (getActivityCallback() != null) {
                    getActivityCallback().addFragment(NotificationsFragment.newInstance(),
                            "NotificationsFragment");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from AuthenticationActivity, whatever the result code, resyncs the switch and
        // the stored setting with the device fingerprint state, which undoes a switch flip whose
        // flow did not complete.
        if (requestCode == Constants.AUTHENTICATION_REQUEST_CODE) {
            if (fingerprintSwitch != null) {
                fingerprintSwitch.setChecked(FingerprintHelper.checkFingerprint(
                        getActivity()));
                SettingsManager.getInstance().setFingerprintEnabled(FingerprintHelper.checkFingerprint(getActivity()));
            }
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The greeting appears only on RESULT_OK with SignIn true, and it reads the name
                // from UserManager, so a user must already be stored by then.
                if(data.getExtras().getBoolean("SignIn")) {
                    String userName = UserManager.getInstance().getUser().getName();
                    showNotification(String.format(getString(R.string.login_fragment_sign_in_welcome_message), userName),
                            Toast.LENGTH_SHORT);
                }
            }
        }
    }

    // region Methods

    public static MeFragment newInstance()
    {
        return new MeFragment();
    }

    // endregion Methods

    // region Log Methods

    public void onEventMainThread(@TrackParam("LOG_EVENT_OBJECT") SignInEvent event) {
        // Unlike the lifecycle methods, this handler calls the logging advice body inline rather
        // than through a closure; the TrackParam key LOG_EVENT_OBJECT lets logSignInEvent find the
        // event among the arguments.
        JoinPoint joinPoint = Factory.makeJP(signInEventPart, this, this, event);
        logSignInEvent(this, event, joinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Handles the event, then logs the error or event object carried by the annotated parameters
    private static final Object logSignInEvent(MeFragment fragment, SignInEvent event, JoinPoint joinPoint,
            LogAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The target class is read up front, so log lines are tagged with the fragment's simple
        // class name.
        Class targetClass = proceedingJoinPoint.getTarget().getClass();
        // The event is handled before anything is logged, so an exception thrown in handleSignIn
        // skips the logging.
        handleSignIn(fragment, event, proceedingJoinPoint);
        // The Method is taken from the join point signature so that parameter annotations can be
        // matched to the argument values by key.
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method != null) {
            Object errorObject = TrackerHelper.getAnnotatedArgument(method.getParameterAnnotations(),
                    proceedingJoinPoint.getArgs(), "LOG_ERROR_OBJECT");
            Object eventObject = TrackerHelper.getAnnotatedArgument(method.getParameterAnnotations(),
                    proceedingJoinPoint.getArgs(), "LOG_EVENT_OBJECT");
            // An error argument wins over an event argument; an error of any type other than
            // RequestError or CmsError is not logged at all.
            if (errorObject != null) {
                if (errorObject instanceof RequestError) {
                    LogAspect.logRequestError(aspect, targetClass.getSimpleName(), (RequestError) errorObject);
                } else if (errorObject instanceof CmsError) {
                    LogAspect.logCmsError(aspect, targetClass.getSimpleName(), (CmsError) errorObject);
                }
            } else if (eventObject != null) {
                // The cast assumes the annotated event object implements EventDescription; its
                // description is logged at DEBUG under the aspect's class.
                EventDescription description = (EventDescription) eventObject;
                AppLogger.getInstance().log(LogLevel.DEBUG, aspect.getClass(), description.getDescription());
            }
        }
        return null;
    }

    // endregion Log Methods

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_me;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // This runs after onViewCreated, so toolbar, guestContainer and logoutButton, which
        // refreshView reads, are already set.
        refreshView();
    }

    /**
     * Real onViewCreated body, reached when MeAspect proceeds. The superclass runs first, and
     * because the method is static, all wiring goes through the fragment parameter.
     */
    static final void setupViewsAdvice(final MeFragment fragment, View view, Bundle savedInstanceState,
                                       JoinPoint joinPoint)
    {
        fragment.super$onViewCreated(view, savedInstanceState);

        ((FFListCell) view.findViewById(R.id.meFragment_personalDetails)).setOnClickListener(fragment);

        FFListCell continentCode = (FFListCell) view.findViewById(R.id.meFragment_continentCode);
        continentCode.setOnClickListener(fragment);

        Country country = CountryManager.getInstance().getCountry();

        // Without a selected country, the cell keeps its default icon and text from the layout.
        if (country != null) {
            continentCode.setIcon(FlagUtils.getFlagResId(country.getId()));
            String code = country.getCurrency().getIsoCode();
            String symbol = CurrencyUtils.getSymbol(country.getCurrency());
            // The format receives the country name, the currency symbol from CurrencyUtils and the
            // ISO code, for example a euro country passes EUR as the third argument.
            String format = fragment.getString(R.string.continents_list_cell_format, country.getName(), symbol, code);

            continentCode.setText(format);
        }

        view.findViewById(R.id.generalFragment_support_contact_us).setOnClickListener(fragment);
        view.findViewById(R.id.generalFragment_support_terms_and_conditions).setOnClickListener(fragment);
        view.findViewById(R.id.generalFragment_support_faqs).setOnClickListener(fragment);
        view.findViewById(R.id.generalFragment_support_boutiques).setOnClickListener(fragment);
        view.findViewById(R.id.meFragment_orders).setOnClickListener(fragment);
        view.findViewById(R.id.meFragment_addressBook).setOnClickListener(fragment);

        // Hide credit card option if the feature is not active.
        if(!FeaturesManager.getInstance().isFeatureActive(FeatureType.ME_CREDIT)) {
            view.findViewById(R.id.meFragment_creditCard).setVisibility(View.GONE);
        }
        // The gender group must be found before initGenderSelection, which checks one of its
        // buttons and attaches the change listener.
        fragment.genderGroup = (RadioGroup) view.findViewById(R.id.meFragment_gender_group);
        fragment.initGenderSelection();

        // This container acts as the join button for guests; onClick opens authentication from it.
        fragment.guestContainer = ((FrameLayout) view.findViewById(R.id.meFragment_join_button));
        fragment.guestContainer.setOnClickListener(fragment);

        fragment.logoutButton = ((FFFontButton) view.findViewById(R.id.meFragment_logout_button));
        fragment.logoutButton.setOnClickListener(fragment);

        // Notifications
        FFListCell notifications = (FFListCell) view.findViewById(R.id.generalFragment_notifications_title);
        notifications.setOnClickListener(fragment);

        /** Fingerprint */
        if(!FingerprintHelper.isFingerprintAvailable(fragment.getActivity())) {
            // When fingerprint is unavailable, the switch is hidden and the field stays null,
            // which the null checks elsewhere rely on.
            view.findViewById(R.id.fingerprintSwitch).setVisibility(View.GONE);
        } else {
            /** Fingerprint switch */
            fragment.fingerprintSwitch = (SwitchCompat) view.findViewById(R.id.fingerprintSwitch);
            // The initial state is set before the listener is attached, so it does not start an
            // authentication flow.
            fragment.fingerprintSwitch.setChecked(FingerprintHelper.checkFingerprint(fragment.getActivity()));
            fragment.fingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (fragment.activityCallback == null) return;

                    // Turning the switch on never stores the setting here; it goes through
                    // AuthenticationActivity, and onActivityResult later syncs the switch and the
                    // setting from FingerprintHelper. Turning it off stores false at once.
                    if (isChecked) {
                        Bundle bundle = null;
                        if (!(FFAuthentication.getInstance().isLoggedIn())) {
                            // USER IS NOT LOGGED IN
                            // Start authentication activity for enabling fingerprint
                            bundle = new Bundle();
                            // A guest uses mode 2 with tab 0 to authenticate and enable
                            // fingerprint together.
                            bundle.putInt("AUTHENTICATION_MODE", 2);
                            bundle.putInt("DEFAULT_SELECTED_TAB_AUTH", 0);

                        } else if (UserManager.getInstance().isFingerprintBlocked()) {
                            // A blocked fingerprint shows an error and resets the switch to the
                            // device state; bundle stays null, so no activity starts.
                            fragment.activityCallback.showNotification(fragment.getString(R.string.fingerprint_error), Toast.LENGTH_LONG);
                            fragment.fingerprintSwitch.setChecked(FingerprintHelper.checkFingerprint(fragment.getActivity()));
                        } else {
                            // USER IS LOGGED IN
                            bundle = new Bundle();
                            // A signed-in user only needs mode 4, with no tab selection.
                            bundle.putInt("AUTHENTICATION_MODE", 4);
                        }
                        // Only the two branches that built a bundle open AuthenticationActivity.
                        if(bundle != null) {
                            Intent intent = new Intent(fragment.getActivity(), AuthenticationActivity.class);
                            intent.putExtras(bundle);
                            fragment.openActivityForResult(AuthenticationActivity.class,
                                    bundle,
                                    Constants.AUTHENTICATION_REQUEST_CODE);

                        }
                    } else {
                        // isChecked is always false on this branch, so fingerprint is switched off
                        // in settings.
                        SettingsManager.getInstance().setFingerprintEnabled(isChecked);
                    }
                }
            });
        }

        ((TextView)view.findViewById(R.id.sos_text)).setText(ContactsHelper.getLocalizedContactText(fragment.getContext()));
        // Contact buttons are optional in the layout; each is wired only when it is found.
        ImageView callContactButton = (ImageView) view.findViewById(R.id.callUsButton);
        if (callContactButton != null) {
            callContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The primary contact text serves both as the number shown in the dialog and
                    // as the number dialed.
                    final String contactPrimary = ContactsHelper.getContactPrimaryText();
                    FFAlertDialog.newInstance(null, fragment.getString(R.string.me_call_us_alert_with_me, contactPrimary),
                            fragment.getString(R.string.global_continue), fragment.getString(R.string.global_cancel), new ConvenienceAlertDialogListener() {
                                @Override
                                public void onPositiveButtonClicked() {
                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // does not place the call; it starts only after confirmation
                                    // and while a callback is attached.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + contactPrimary));
                                    com.raldeno.core.FFActivityCallback callback = fragment.getActivityCallback();
                                    if (callback != null) {
                                        callback.startActivity(intent);
                                    }
                                }
                            }).showDialog(fragment.getFragmentManager(), "FFAlertDialog");
                }
            });
        }
        ImageView emailButton = (ImageView) view.findViewById(R.id.emailUsButton);
        if (emailButton != null) {
            emailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FFAlertDialog.newInstance(null, fragment.getString(R.string.me_email_us_alert),
                            fragment.getString(R.string.global_continue), fragment.getString(R.string.global_cancel), new ConvenienceAlertDialogListener() {
                                @Override
                                public void onPositiveButtonClicked() {
                                    // The secondary contact text is used as a format string that
                                    // receives the country's two-letter code; without a country
                                    // nothing opens.
                                    final String url = ContactsHelper.getContactSecondaryText();
                                    Country currentCountry = CountryManager.getInstance().getCountry();
                                    if (currentCountry != null) {
                                        fragment.openBrowser(String.format(url, currentCountry.getAlpha2Code()));
                                    }
                                }
                            }).showDialog(fragment.getFragmentManager(), "FFAlertDialog");
                }
            });
        }

        FFListCell version = (FFListCell) view.findViewById(R.id.meFragment_version);
        FFListCell deviceIdentifier = (FFListCell) view.findViewById(R.id.generalFragment_identifier);
        FFListCell crashLog = (FFListCell) view.findViewById(R.id.meFragment_crashLog);
        FFFontTextView deviceId = (FFFontTextView) view.findViewById(R.id.meFragment_identifier_tv);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        try {
            // Same closure pattern as onDestroyView, but the state array also carries the view and
            // the bundle, in the order AjcClosure3.run unpacks them: fragment, view, bundle, join
            // point.
            JoinPoint joinPoint = Factory.makeJP(viewCreatedPart, this, this, view, savedInstanceState);
            MeAspect aspect = MeAspect.aspectOf();
            Object[] state = {this, view, savedInstanceState, joinPoint};
            aspect.aroundViewCreated(new MeFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Body run when MeAspect proceeds for onStop; it reaches the superclass through super$onStop.
     */
    static final void callSuperOnStop(MeFragment fragment, JoinPoint joinPoint) {
        fragment.super$onStop();
    }

    @Override
    public void onStop()
    {
        try {
            // Same pattern as onDestroyView; aroundStop decides when the superclass onStop runs.
            JoinPoint joinPoint = Factory.makeJP(stopPart, this, this);
            MeAspect aspect = MeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundStop(new MeFragment$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    // region Lifecycle Methods

    @Override
    public void onSessionChanged() {
        // A session change redraws through the same guest or signed-in switch as startup.
        refreshView();
    }

    @Override
    public void onUserLoaded(User user)
    {
        // Clears the loading state that refreshView set before dataSource.loadUser; the toolbar
        // keeps its earlier title when the user or the name is missing.
        setLoading(false);

        if (user != null && !TextUtils.isEmpty(user.getName())) {
            toolbar.setTitle(user.getName());
        }
    }

    /**
     * Body run when MeAspect proceeds for onResume; it reaches the superclass through
     * super$onResume.
     */
    static final void callSuperOnResume(MeFragment fragment, JoinPoint joinPoint) {
        fragment.super$onResume();
    }

    @Override
    public void onResume()
    {
        try {
            // Same pattern as onStop, routed through aroundResume.
            JoinPoint joinPoint = Factory.makeJP(resumePart, this, this);
            MeAspect aspect = MeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.aroundResume(new MeFragment$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static final void handleSignIn(MeFragment fragment,
                                           SignInEvent event,
                                           JoinPoint joinPoint) {
        // A null event is ignored entirely, including the fingerprint resync.
        if (event != null) {
            // Keeps the switch and the stored setting in step with the device state after any
            // sign-in change.
            if (fragment.fingerprintSwitch != null) {
                fragment.fingerprintSwitch.setChecked(FingerprintHelper.checkFingerprint(
                        fragment.getActivity()));
                SettingsManager.getInstance().setFingerprintEnabled(FingerprintHelper.checkFingerprint(
                        fragment.getActivity()));
            }
            // When not signed in, loading stops, the cart-values message shows and the home
            // fragment is shown; when signed in, the screen redraws in place.
            if (!event.isSignedIn()) {
                fragment.setLoading(false);
                fragment.showMessage(R.string.loginFragment_alert_cartValuesChanged,
                        Toast.LENGTH_SHORT);

                // Show the Home Fragment
                if (fragment.activityCallback != null) {
                    fragment.activityCallback.showFragment(HomeNavFragment.newInstance(),
                            "HomeFragment");
                }
            } else {
                fragment.refreshView();
            }
        }
    }

    public void onEventMainThread(PersonalDetailsEvent event) {
        // Edited personal details trigger a redraw, which reloads the user for a signed-in
        // session.
        refreshView();
    }

    // endregion Lifecycle Methods

    // region Private Methods

    private void openSupportDialog(@TrackParam("meSupportOptions") final String url) {
        // On confirm, the URL is formatted with the current country's two-letter code; with no
        // country set, confirming does nothing.
        FFAlertDialog.newInstance("",
            getString(R.string.me_support_alert_message_with_worldwide_tag),
            getString(R.string.continue_option),
            getString(R.string.cancel),
                new ConvenienceAlertDialogListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        Country currentCountry = CountryManager.getInstance().getCountry();
                        if (currentCountry != null) {
                            openBrowser(String.format(url,
                                    currentCountry.getAlpha2Code()));
                        }
                    }
                }).showDialog(getFragmentManager(), "FFAlertDialog");
    }

    private void refreshView()
    {
        onResult(false, "MeFragment");

        boolean isUserLoggedIn = FFAuthentication.getInstance().isLoggedIn();

        // A null toolbar means the views are not ready, so visibility and title stay unchanged.
        if (toolbar != null) {
            if (isUserLoggedIn) {
                // Signed in: the user container and the logout button show, the join container
                // hides, and loading stays on until onUserLoaded.
                getView().findViewById(R.id.meFragment_beUserContainer).setVisibility(View.VISIBLE);

                guestContainer.setVisibility(View.GONE);
                logoutButton.setVisibility(View.VISIBLE);

                setLoading(true);
                dataSource.loadUser();
            } else {
                // Guest: the opposite visibility, and a fixed welcome title with no user load.
                getView().findViewById(R.id.meFragment_beUserContainer).setVisibility(View.GONE);

                guestContainer.setVisibility(View.VISIBLE);
                logoutButton.setVisibility(View.GONE);
                toolbar.setTitle(getString(R.string.guestWelcomeBuilder));
            }
        }
    }

    private void initGenderSelection() {
        // Only codes 0 and 1 check a button; any other stored value leaves the group as it is.
        gender = SettingsManager.getInstance().getApplicationGender();
        switch (gender) {
            case 0:
                genderGroup.check(R.id.meFragment_women);
                break;
            case 1:
                genderGroup.check(R.id.meFragment_men);
                break;
        }
        // The listener is attached after the check so that the initial selection does not open the
        // dialog.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.meFragment_women:
                        // Re-selecting the confirmed gender does nothing.
                        if (gender != 0) confirmGenderChange(0);
                        break;
                    case R.id.meFragment_men:
                        if (gender != 1) confirmGenderChange(1);
                        break;
                }
            }
        });
    }

    private void confirmGenderChange(final int newGender) {
        // The listener is detached while the dialog is open. Both buttons call
        // initGenderSelection, which re-checks the stored gender and reattaches it, so cancelling
        // moves the radio back to the earlier choice.
        genderGroup.setOnCheckedChangeListener(null);
        FFAlertDialog.newInstance("",
                getString(R.string.gender_change_warning,
                        newGender == 1 ? getString(R.string.global_man) : getString(R.string.global_woman)),
                getString(R.string.continue_option),
                getString(R.string.cancel),
                new FFAlertDialog.OnActionListener() {
                    @Override
                    public void onNegativeButtonClick() {
                        initGenderSelection();
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        // The new gender is saved and CMSManager is reset before any restart, so
                        // the restarted app starts from the new setting.
                        MeFragment.this.gender = newGender;
                        CMSManager.getInstance().reset();
                        SettingsManager.getInstance().setApplicationGender(MeFragment.this.gender);
                        initGenderSelection();

                        if (getActivityCallback() != null) {
                            // The restart happens only while attached; otherwise the setting is
                            // saved but the app keeps running.
                            restartApplication();
                        }
                    }
                }).showDialog(getFragmentManager(), "FFAlertDialog");
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The generic cast is unchecked, so Java's checked-exception rule is sidestepped and the
        // original throwable propagates unwrapped; the RuntimeException return type only lets
        // callers write throw.
        throw (T) thrown;
    }

    /**
     * These bridges give the static advice bodies access to the superclass implementations, which
     * only instance code can reach through super.
     */
    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onResume() {
        super.onResume();
    }

    // endregion Private Methods
}
