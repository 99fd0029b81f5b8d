/*
 * Drives the account tab shown with the bottom navigation. onViewCreated binds its rows and
 * buttons to handlers, and refreshData switches between the signed-in and signed-out sections.
 * refreshData runs on resume, after activity creation, on personal-details events, after an error
 * is removed, after fingerprint toggle changes and on every authentication change from the
 * emitter. Data comes from the presenter mDataSource. Most network calls are Rx streams that start
 * with a loading result, pass through applyTransformationAndBind and are registered with
 * addDisposable. Sign-in and fingerprint enrolment open the authentication activity for a result,
 * which onActivityResult handles.
 */
package com.raldeno.farfetchshop.fragments.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldeno.branding.FFbListCell;
import com.raldeno.branding.FFbTwoButtonContainer;
import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.business.models.contacts.FFContactUsInfo;
import com.raldeno.business.utils.PhoneFormatUtils;
import com.raldeno.core.FFActivityCallback;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.data.emitters.AuthenticationEmitter;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.datasources.MePresenter;
import com.raldeno.farfetchshop.events.PersonalDetailsEvent;
import com.raldeno.farfetchshop.events.SignInEvent;
import com.raldeno.farfetchshop.features.access.dashboard.AccessDashboardFragment;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.ShowBottomNav;
import com.raldeno.farfetchshop.fragments.boutiques.BoutiquesFragment;
import com.raldeno.farfetchshop.fragments.orders.OrdersFragment;
import com.raldeno.farfetchshop.helpers.FingerprintHelper;
import com.raldeno.farfetchshop.helpers.NetworkingHelper;
import com.raldeno.farfetchshop.managers.CMSManager;
import com.raldeno.farfetchshop.models.guards.GuardType;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionTrack;
import com.raldeno.farfetchshop.tracker.data.CastleDataCollection;
import com.raldeno.farfetchshop.tracker.logging.LogThis;
import com.raldeno.farfetchshop.tracker.views.me.MeCollect;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.CurrencyUtils;
import com.raldeno.farfetchshop.utils.FlagUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.RxResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

@ShowBottomNav
public class MeNavFragment extends FFParentFragment<MePresenter> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "MeNavFragment";

    private RadioGroup genderRadioGroup;
    private Button logoutButton;
    private FFbListCell notificationsRow;

    /**
     * Last applied gender code (0 women, 1 men, as mapped in setupGenderSelection); the radio
     * listener compares new selections against it, so re-checking the current gender opens no
     * dialog.
     */
    int gender;

    /**
     * Assigned in onViewCreated; onActivityCreated hides it without a listener when biometrics are
     * unavailable.
     */
    private SwitchCompat fingerprintToggle;
    private FFbTwoButtonContainer signInContainer;
    private ConstraintLayout phoneButton;
    private ConstraintLayout emailButton;
    private TextView contactUsText;
    private TextView settingsHeader;

    public static MeNavFragment newInstance() {
        return new MeNavFragment();
    }

    /**
     * Clears the loading indicator and changes the toolbar title only for a non-empty name, so a
     * nameless user keeps the title set in onViewCreated.
     */
    @CustomDimensionTrack({10, 4, 3})
    @CastleDataCollection("Identify User")
    private void onGetUserMe(User user) {
        showMainLoading(false);
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            mFFbToolbar.setTitle(user.getName());
        }
    }

    @TrackAction("Tap on Access banner in Me Section")
    private void openAccessDashboard(){
        // Pushes the access dashboard on top of this screen with the ME page constant as its
        // argument.
        executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                AccessDashboardFragment.Companion.newInstance(com.raldeno.farfetchshop.utils.Constants.AppPage.ME),
                "AccessDashboardFragment"));
    }

    /**
     * Rebuilds visibility of the account, access, sign-in, logout, notifications and
     * settings-header views from the current sign-in state; isUserInitiated is passed through to
     * getUserMe.
     */
    private void refreshData(boolean isUserInitiated) {
        // Emitter events and lifecycle callbacks can arrive before the view exists or after it is
        // gone, so this bails out rather than touching null views.
        if (getView() == null)
            return;

        if (mFFbToolbar == null)
            return;

        if (mDataSource.isSignIn()) {
            // Only the signed-in path calls setupAccessSection, which alone decides whether the
            // access section shows.
            setupAccessSection();
            getView().findViewById(R.id.my_account_section).setVisibility(View.VISIBLE);
            signInContainer.setVisibility(View.GONE);
            logoutButton.setVisibility(View.VISIBLE);
            // startWith(loading) shows the spinner before the request answers; the loading flag is
            // recomputed for each result, so a success or error result hides it again.
            addDisposable(mDataSource.getUserMe(isUserInitiated)
                    .compose(applyTransformationAndBind())
                    .startWith(RxResult.loading())
                    .subscribe((RxResult<User> rxResult) -> {
                        showMainLoading(rxResult.status == RxResult.Status.LOADING);

                        switch (rxResult.status) {
                            case SUCCESS: {
                                onGetUserMe(rxResult.data);
                                break;
                            }
                            case ERROR: {
                                // Errors are handed to the presenter rather than shown here.
                                mDataSource.onError(rxResult.requestError);
                                break;
                            }
                            case LOADING: {
                                break;
                            }
                        }
                    }));

            // The notifications row needs a non-empty email on the stored user; a null or empty
            // email hides it.
            if (mDataSource.getUser().getEmail() != null && !mDataSource.getUser().getEmail().isEmpty()) {
                notificationsRow.setVisibility(View.VISIBLE);
            } else {
                notificationsRow.setVisibility(View.GONE);
            }
        } else {
            // When signed out, the access section is hidden here. When signed in,
            // setupAccessSection decides its visibility.
            getView().findViewById(R.id.my_access_section).setVisibility(View.GONE);
            getView().findViewById(R.id.my_account_section).setVisibility(View.GONE);
            signInContainer.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.GONE);
            mFFbToolbar.setTitle(getString(R.string.nav_me));
            notificationsRow.setVisibility(View.GONE);
        }

        // Runs after both branches have set row visibility, so the header shows when at least one
        // of its two rows (notifications, fingerprint) is visible and hides when neither is.
        if (notificationsRow.getVisibility() == View.VISIBLE || fingerprintToggle.getVisibility() == View.VISIBLE) {
            settingsHeader.setVisibility(View.VISIBLE);
        } else {
            settingsHeader.setVisibility(View.GONE);
        }
    }

    /**
     * The url is a format string: on the positive button the country code is substituted via
     * String.format, e.g. a url containing %s gets the country code in its place, while a url
     * without a placeholder is used as is because the extra argument is ignored.
     */
    @MeCollect("meSupportOptions")
    private void showOpenBrowserDialog(@TrackParam("meSupportOptions") String url) {
        // Empty title, a leave-app message, and the gender dialog's button texts reused as confirm
        // and cancel labels.
        FFbAlertDialog.newInstance(
                "",
                getString(R.string.settings_leave_app),
                getString(R.string.settings_change_gender_positive_button_text),
                getString(R.string.settings_change_gender_negative_button_text),
                new ConvenienceAlertDialogListener(){
                    @Override
                    public void onPositiveButtonClicked() {
                        openBrowser(String.format(url, mDataSource.getCountryCode()));
                    }
                }).show(getFragmentManager(), "FFbAlertDialog");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without biometrics the toggle is hidden and no listener is ever attached, so
        // onCheckedChanged cannot fire from it.
        if (!FingerprintHelper.isBiometricsAvailable(getActivity())) {
            View fingerprintToggle = getView().findViewById(R.id.use_fingerprint_toggle);
            if (fingerprintToggle != null) {
                fingerprintToggle.setVisibility(View.GONE);
            }
        } else {
            // The stored state is applied before the listener is attached, so restoring it does
            // not start an authentication flow.
            fingerprintToggle.setChecked(FingerprintHelper.checkFingerprint(getActivity()));
            fingerprintToggle.setOnCheckedChangeListener(this);
        }

        // Runs after the fingerprint toggle's visibility is settled, so the settings header check
        // in refreshData sees it.
        refreshData(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from every authentication launch in this fragment (sign-in buttons and
        // fingerprint enrolment) come back under this code.
        if (requestCode == Constants.AUTHENTICATION_REQUEST_CODE) {

            if (resultCode == Activity.RESULT_OK && data != null) {
                Bundle extras = data.getExtras();
                // A true SignIn extra shows a welcome snack bar with the user's name formatted in,
                // then sets up the access section for the new session.
                if (extras != null && extras.getBoolean("SignIn")) {
                    showSnackBar(String.format(getString(R.string.welcome_after_sign_in), mDataSource.getUser().getName()), 0);
                    setupAccessSection();
                }

                // Runs for any OK result with data, whether or not the SignIn extra was set,
                // passing -1 as the second argument.
                showAccessOnboarding(Constants.AppPage.ME, -1);
            }

            // always sync fingerprint toggle state upon return from auth
            if (fingerprintToggle != null) {
                fingerprintToggle.setOnCheckedChangeListener(null);
                fingerprintToggle.setChecked(FingerprintHelper.checkFingerprint(getActivity()));
                fingerprintToggle.setOnCheckedChangeListener(this);
                // Writes the stored fingerprint state back to the presenter so its setting matches
                // the toggle.
                mDataSource.setApplicationUseFingerprint(FingerprintHelper.checkFingerprint(getActivity()));
            }

        } else if (requestCode == 700) {
            mActivityCallback.redirectToHome();
        }
    }

    /**
     * Turning the switch on never enables fingerprints directly: a Facebook session gets a snack
     * bar and the switch is reset to the stored state, another signed-in session opens
     * authentication in mode 4, and a signed-out user opens it in mode 1 with type 0. Turning it
     * off stores false at once with no authentication.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (mActivityCallback != null) {
            if (checked) {
                Bundle bundle = null;
                if (mDataSource.isSignIn()) {
                    if (mDataSource.isFacebookUserSession()) {
                        mActivityCallback.showSnackBar(getString(R.string.fingerprint_facebook_message), 1);
                        // The listener is still attached here, so this setChecked calls
                        // onCheckedChanged again; when the stored state is off, that call takes
                        // the unchecked branch and stores false.
                        fingerprintToggle.setChecked(FingerprintHelper.checkFingerprint(getActivity()));
                    } else {
                        bundle = new Bundle();
                        bundle.putInt("AUTHENTICATION_MODE", 4);
                    }
                } else {
                    bundle = new Bundle();
                    bundle.putInt("AUTHENTICATION_MODE", 1);
                    bundle.putInt("authenticationType", 0);
                }

                // A null bundle means the Facebook branch ran and no authentication screen is
                // opened. The result comes back to onActivityResult under its request code.
                if (bundle != null) {
                    Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                    intent.putExtras(bundle);
                    openActivityForResult(AuthenticationActivity.class, bundle, Constants.AUTHENTICATION_REQUEST_CODE);
                }
            } else {
                mDataSource.setApplicationUseFingerprint(false);
            }
        }
        // Runs even when there is no activity callback, so the settings header stays in step with
        // the toggle.
        refreshData(false);
    }

    @Override
    public void onClick(View view) {
        // Every case below depends on the activity callback, so no click is handled while the
        // fragment is detached from it.
        if (getActivityCallback() == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.content_access_row:
                if (getActivityCallback() != null) {
                    openAccessDashboard();
                }
                break;
            case R.id.me_orders_returns_row:
                if (getActivityCallback() != null) {
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, OrdersFragment
                            .newInstance(), "OrdersFragment"));
                }
                break;
            case R.id.me_address_book_row:
                if (getActivityCallback() != null) {
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, MeAddressesFragment.newInstance(), "MeAddressesFragment"));
                }
                break;
            case R.id.settings_location_row:
                if (getActivityCallback() != null) {
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, ContinentsListFragment.newInstance(), "Regions"));
                }
                break;
            case R.id.me_details_password_row:
                if (getActivityCallback() != null) {
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, PersonalDetailsFragment.newInstance(), "PersonalDetailsFragment"));
                }
                break;
            case R.id.logout_button:
                // Connectivity is checked first; because a null callback already returned above,
                // the else-if is reached only when offline, where a NETWORK request error with a
                // null second argument goes to the presenter and no sign-out is tried.
                boolean isNetworkAvailable = NetworkingHelper.isNetworkAvailable(getActivity());
                if (getActivityCallback() != null && isNetworkAvailable) {
                    if (mDataSource.isSignIn()) {
                        // Bottom navigation stays disabled while signing out; on ERROR it is
                        // re-enabled here, and on success nothing here re-enables it, since
                        // signInEventReceived does so when an authentication change arrives.
                        enableBottomNavigation(false);

                        addDisposable(mDataSource.signOut()
                                .compose(applyTransformationAndBind())
                                .startWith(RxResult.loading())
                                .subscribe(rxResult -> {
                                    showMainLoading(rxResult.status == RxResult.Status.LOADING);

                                    switch (rxResult.status) {
                                        case ERROR: {
                                            mDataSource.onError(rxResult.requestError);
                                            enableBottomNavigation(true);
                                            break;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                })
                        );
                    }
                } else if (!isNetworkAvailable) {
                    RequestError requestError = new RequestError(RequestError.Type.NETWORK, null);
                    mDataSource.onError(requestError);
                }
                break;
            case R.id.me_notifications_row:
                if (getActivityCallback() != null) {
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                            MeNotificationsFragment.newInstance(),
                            "MeNotificationsFragment"));
                }
                break;
            case R.id.support_faqs_guides_row:
                // Each support row passes a site path to getUrlForSection, and the resulting
                // format string goes through the leave-app confirmation before the browser opens.
                showOpenBrowserDialog(mDataSource.getUrlForSection("/faqs"));
                break;
            case R.id.support_about_row:
                showOpenBrowserDialog(mDataSource.getUrlForSection("/pag1988.aspx?ffref=ftr"));
                break;
            case R.id.support_terms_and_conditions_row:
                showOpenBrowserDialog(mDataSource.getUrlForSection("/terms-and-conditions"));
                break;
            case R.id.support_privacy_policy_row:
                showOpenBrowserDialog(mDataSource.getUrlForSection("/privacy-policy"));
                break;
            case R.id.support_user_reviews_row:
                showOpenBrowserDialog(mDataSource.getUrlForSection("/reviews"));
                break;
            case R.id.support_partners_row:
                // The partners row opens the boutiques list inside the app, with no confirmation
                // dialog.
                executeFragOperation(new FragOperation(FragOperation.OP.ADD, BoutiquesFragment.newInstance(), "BoutiquesFragment"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Handler for PersonalDetailsEvent; refreshes so edits made on the details screen show here.
     */
    public void onEventMainThread(PersonalDetailsEvent event) {
        refreshData(false);
    }

    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up sign-in or profile changes made while other screens
        // were in front.
        refreshData(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.me_details_password_row)).setOnClickListener(this);

        FFbListCell settingsLocationCell = view.findViewById(R.id.settings_location_row);
        settingsLocationCell.setOnClickListener(this);

        ((TextView) view.findViewById(R.id.content_access_row)).setOnClickListener(this);

        // Apply location info
        if (mDataSource.getCountryId() != -1 && !StringUtils.isNullOrEmpty(mDataSource.getCurrencyCode())
                && !StringUtils.isNullOrEmpty(mDataSource.getCurrencyCulture())
                && !StringUtils.isNullOrEmpty(mDataSource.getCountryName())) {
            // The location cell is filled only when the country id is not -1 and currency code,
            // culture and country name are all present; a flag icon is set only for a positive,
            // non-null id.
            Integer flagId = FlagUtils.getFlagNameForCountryId(mDataSource.getCountryId());
            if (flagId != null && flagId > 0) {
                settingsLocationCell.setStartIcon(flagId);
            }
            String currencySymbol = CurrencyUtils.getCurrencySymbol(mDataSource.getCurrencyCulture(), mDataSource.getCurrencyCode());
            String countryInfo;
            // An empty currency symbol selects the country text without a currency symbol;
            // otherwise the symbol is included.
            if (currencySymbol.isEmpty()) {
                countryInfo = CurrencyUtils.getCountryFormatWithoutCurrency(getActivity(), mDataSource.getCountryName(), mDataSource.getCurrencyCode());
            } else {
                countryInfo = CurrencyUtils.getCountryFormatWithCurrency(getActivity(), mDataSource.getCountryName(), mDataSource
                        .getCurrencyCode(), currencySymbol);
            }
            settingsLocationCell.setText(countryInfo);
        }

        // Each support row is routed in onClick by its own view id, not by the local variable that
        // holds it.
        View supportAboutLayout = view.findViewById(R.id.support_about_row);
        supportAboutLayout.setOnClickListener(this);
        View supportFAQsLayout = view.findViewById(R.id.support_terms_and_conditions_row);
        supportFAQsLayout.setOnClickListener(this);
        View supportTermsAndConditionsLayout = view.findViewById(R.id.support_privacy_policy_row);
        supportTermsAndConditionsLayout.setOnClickListener(this);
        View supportPrivacyPolicyLayout = view.findViewById(R.id.support_faqs_guides_row);
        supportPrivacyPolicyLayout.setOnClickListener(this);
        View supportUserReviewsLayout = view.findViewById(R.id.support_user_reviews_row);
        supportUserReviewsLayout.setOnClickListener(this);
        View supportPartnersLayout = view.findViewById(R.id.support_partners_row);
        supportPartnersLayout.setOnClickListener(this);

        View orders_and_returns = view.findViewById(R.id.me_orders_returns_row);
        orders_and_returns.setOnClickListener(this);

        View address_book = view.findViewById(R.id.me_address_book_row);
        address_book.setOnClickListener(this);

        settingsHeader = (TextView) view.findViewById(R.id.me_settings_header);

        // Initial title is the stored user's name, or the generic title when there is no user;
        // refreshData and onGetUserMe may replace it later.
        mFFbToolbar.setTitle(mDataSource.getUser() != null ? mDataSource.getUser().getName() : getString(R.string.nav_me));

        // The credit row is hidden unless the ME_CREDIT guard is enabled.
        if(!mDataSource.isCodeGuardEnabled(GuardType.ME_CREDIT)) {
            View creditRow = view.findViewById(R.id.me_credit_row);
            creditRow.setVisibility(View.GONE);
        }

        // The radio group must be assigned before setupGenderSelection reads it.
        genderRadioGroup = view.findViewById(R.id.settings_gender);
        setupGenderSelection();

        signInContainer = view.findViewById(R.id.sign_in_view);
        // Left button launches authentication with type 1 and china mode 7, the right one with
        // type 0 and china mode 6; both return to onActivityResult.
        signInContainer.setLeftButtonOnClickListener(view1 ->
                launchAuthentication(1, 7));

        signInContainer.setRightButtonOnClickListener(view1 ->
                launchAuthentication(0, 6));

        logoutButton = view.findViewById(R.id.logout_button);
        logoutButton.setOnClickListener(this);

        notificationsRow = view.findViewById(R.id.me_notifications_row);
        notificationsRow.setOnClickListener(this);

        // Assigned here so onActivityCreated, which runs afterwards, can hide it or restore its
        // state.
        fingerprintToggle = view.findViewById(R.id.use_fingerprint_toggle);

        contactUsText = view.findViewById(R.id.contact_us_text);
        phoneButton = view.findViewById(R.id.me_contact_phone_button);
        emailButton = view.findViewById(R.id.me_contact_email_button);

        TextView version = view.findViewById(R.id.tv_version);
        version.setText(String.format("Storefront China Android v%s", "5.0.0"));

        // Called after contactUsText, phoneButton and emailButton are assigned, because
        // showContactUsInfo reads those fields when the result arrives.
        loadContactUs();

        FFbListCell debugRow = view.findViewById(R.id.me_debug_row);
        FFbListCell accessOnboardingRow = view.findViewById(R.id.me_access_onboarding_row);
        FFbListCell guardsRow = view.findViewById(R.id.me_guards_row);
        FFbListCell pushNotificationsRow = view.findViewById(R.id.me_push_notifications_row);
        FFbListCell posWidgetRow = view.findViewById(R.id.me_pos_widget);

        FFbListCell appVersionRow = view.findViewById(R.id.me_settings_app_version);

        // Every authentication change is delivered on the main thread and wrapped in a SignInEvent
        // that is signed in only for SIGN_IN, with true as its second argument.
        addDisposable(AuthenticationEmitter.getInstance().observeAuthenticationChanges()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(signInData ->
                        signInEventReceived(new SignInEvent(signInData.type == AuthenticationEmitter.AuthType.SIGN_IN, true))));

    }

    /**
     * Reacts to any authentication change: restores the fingerprint switch to the stored state,
     * clears loading, announces sign-outs, re-enables bottom navigation and refreshes. A null
     * event does nothing.
     */
    @LogThis
    public void signInEventReceived(@TrackParam("LOG_EVENT_OBJECT") SignInEvent event) {
        if (event != null) {
            // reset the fingerprint toggle to the stored fingerprint state
            if (fingerprintToggle != null && getActivity() != null) {
                fingerprintToggle.setOnCheckedChangeListener(null);
                fingerprintToggle.setChecked(FingerprintHelper.checkFingerprint(getActivity()));
                fingerprintToggle.setOnCheckedChangeListener(this);
                mDataSource.setApplicationUseFingerprint(FingerprintHelper.checkFingerprint(getActivity()));
            }

            showMainLoading(false);

            if (!event.isSignedIn()) {
                // Any event that is not a sign-in, including a failed or expired session, shows
                // the sign-out message.
                showSnackBar(R.string.sign_out_message, 0);
            }

            enableBottomNavigation(true);
            // The event's user-initiated flag reaches getUserMe through refreshData.
            refreshData(event.isAuthIsUserInitiated());
        }
    }

    /**
     * Result-free subscription: the sync runs with no success or error handling here; it is called
     * after a gender change is stored.
     */
    final void syncPushSubscriptions() {
        addDisposable(mDataSource.syncPushSubscription()
                .compose(applyTransformationAndBind())
                .subscribe()
        );
    }

    @Override
    public void removeError() {
        super.removeError();
        refreshData(false);
    }

    /**
     * A SUCCESS with null data is passed to onError with a null request error; the LOADING result
     * from startWith falls through to default and changes nothing.
     */
    private void loadContactUs() {
        addDisposable(mDataSource.loadContacts()
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe((RxResult<FFContactUsInfo> rxResult) -> {
                    switch (rxResult.status) {
                        case SUCCESS: {
                            if (rxResult.data != null) {
                                showContactUsInfo(rxResult.data);
                            } else {
                                mDataSource.onError(null);
                            }
                            break;
                        }
                        case ERROR: {
                            mDataSource.onError(rxResult.requestError);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }));
    }

    /**
     * Without access the method returns and leaves the section's visibility as it was, which is
     * why refreshData hides it in the signed-out branch.
     */
    private void setupAccessSection() {
        if (!mDataSource.hasAccess())
            return;

        // A logo value of -1 hides the section; any other value is used as the drawable on the
        // access row.
        if (mDataSource.getBenefitTier().getLogo() == -1) {
            getView().findViewById(R.id.my_access_section).setVisibility(View.GONE);
            return;
        }

        getView().findViewById(R.id.my_access_section).setVisibility(View.VISIBLE);
        TextView contentAccess = getView().findViewById(R.id.content_access_row);
        // Puts the tier logo at the start of the row and the arrow drawable at the end, with no
        // top or bottom drawables.
        contentAccess.setCompoundDrawablesWithIntrinsicBounds(mDataSource.getBenefitTier().getLogo(), 0, R.drawable.ff_cell_arrow, 0);
    }

    /**
     * Reads the stored gender and checks the matching radio button; codes other than 0 and 1 leave
     * the group unchanged. It then attaches the listener, so the check above never triggers it,
     * and it is called again after the dialog to restore the selection and reattach the listener.
     */
    final void setupGenderSelection() {
        gender = mDataSource.getApplicationGender();
        switch (gender) {
            case 0:
                genderRadioGroup.check(R.id.settings_gender_women);
                break;
            case 1:
                genderRadioGroup.check(R.id.settings_gender_men);
                break;
        }

        // A selection equal to the current gender does nothing; a different one opens the
        // confirmation dialog.
        genderRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            int checked = -1;
            switch (i) {
                case R.id.settings_gender_women:
                    if (gender != 0) {
                        checked = 0;
                        showGenderChangeDialog(checked);
                    }
                    break;
                case R.id.settings_gender_men:
                    if (gender != 1) {
                        checked = 1;
                        showGenderChangeDialog(checked);
                    }
                    break;
            }
        });
    }

    private void showContactUsInfo(FFContactUsInfo contactUsInfo) {
        if (contactUsText != null) {
            // An empty footer text falls back to the generic contact-us footer string.
            if (!contactUsInfo.getFooterText().isEmpty()) {
                contactUsText.setText(contactUsInfo.getFooterText());
            } else {
                contactUsText.setText(getString(R.string.contact_us_footer_generic));
            }
        }

        if (phoneButton != null) {
            phoneButton.setOnClickListener(new View.OnClickListener() {
                @MeCollect("phone")
                @Override
                public void onClick(View v) {
                    // An empty phone number is replaced by a fixed fallback number before
                    // formatting.
                    String phoneNumber = contactUsInfo.getPhoneNumber();
                    if (phoneNumber.isEmpty()) {
                        phoneNumber = "+44(0)2079460000";
                    }

                    // Formatted to E.164 for the current country; the dialog shows the raw number
                    // while the dial intent uses the formatted one, and an empty formatted result
                    // means nothing is dialled.
                    String formattedPhoneNumber = PhoneFormatUtils.formatNumberToE164(phoneNumber, getContext(),
                            mDataSource.getCurrentCountry());
                    FFbAlertDialog.newInstance(null,
                            getString(R.string.phone_call_confirmation, phoneNumber),
                            getString(R.string.ok),
                            getString(R.string.cancel), new ConvenienceAlertDialogListener() {
                                @Override
                                public void onPositiveButtonClicked() {
                                    if (!TextUtils.isEmpty(formattedPhoneNumber)) {
                                        // ACTION_DIAL opens the dialer with the number filled in;
                                        // it does not place the call.
                                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                        callIntent.setData(Uri.parse("tel:" + formattedPhoneNumber));
                                        FFActivityCallback FFActivityCallback = getActivityCallback();
                                        if (FFActivityCallback != null) {
                                            FFActivityCallback.startActivity(callIntent);
                                        }
                                    }
                                }
                            }).show(getFragmentManager(), "FFbAlertDialog");
                }
            });
        }

        if (emailButton != null) {
            // The email button confirms leaving the app and opens the contact-us page in the
            // browser with the country code substituted, not an email client.
            emailButton.setOnClickListener(v ->
                    FFbAlertDialog.newInstance(null,
                            getString(R.string.leaving_app_confirmation),
                            getString(R.string.ok),
                            getString(R.string.cancel), new ConvenienceAlertDialogListener() {
                                @MeCollect("email")
                                @Override
                                public void onPositiveButtonClicked() {
                                    openBrowser(String.format(mDataSource.getUrlForSection("/contact-us"), mDataSource.getCountryCode()));
                                }
                            }).show(getFragmentManager(), "FFbAlertDialog"));
        }
    }

    /**
     * Always opens authentication in mode 1 with the given type and china mode. The result arrives
     * in onActivityResult under AUTHENTICATION_REQUEST_CODE.
     */
    private void launchAuthentication(int type, int chinaMode) {
        Bundle arguments = new Bundle();
        arguments.putInt("authenticationType", type);
        arguments.putInt("AUTHENTICATION_MODE", 1);
        arguments.putInt("CHINA_AUTHENTICATION_MODE", chinaMode);
        openActivityForResult(AuthenticationActivity.class, arguments, Constants.AUTHENTICATION_REQUEST_CODE);
    }

    /**
     * The parameter shadows the gender field. Detaching the radio listener first keeps further
     * selection changes from stacking dialogs; the title uses the men string for 1 and the women
     * string for anything else.
     */
    private void showGenderChangeDialog(int gender) {
        genderRadioGroup.setOnCheckedChangeListener(null);
        FFbAlertDialog.newInstance(
                "",
                getString(R.string.settings_change_gender_title, gender == 1 ?
                        getString(R.string.settings_change_gender_men) : getString(R.string.settings_change_gender_women)),
                getString(R.string.settings_change_gender_positive_button_text),
                getString(R.string.settings_change_gender_negative_button_text),
                new FFbAlertDialog.OnActionListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling restores the radio group to the stored gender and reattaches
                        // the listener.
                        setupGenderSelection();
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        setupGenderSelection();
                    }

                    @Override
                    @MeCollect("changeShop")
                    public void onPositiveButtonClicked() {
                        int selectedGender = gender;
                        // MeNavFragment.this is needed to reach the field, since the parameter has
                        // the same name.
                        MeNavFragment.this.gender = selectedGender;
                        // Cached CMS data is cleared before the new gender is stored, so content
                        // loaded after the restart is not reused from the old gender.
                        CMSManager.getInstance().clearPersistence();
                        mDataSource.setApplicationGender(MeNavFragment.this.gender);
                        setupGenderSelection();
                        // Push subscriptions are synced for the new gender; the app restarts only
                        // while an activity callback exists.
                        syncPushSubscriptions();

                        if (getActivityCallback() != null) {
                            restartApplication();
                        }
                    }
                }).show(getFragmentManager(), "FFbAlertDialog");
    }

    @Override
    public int getResourceLayout() {
        // Layout that holds every view id looked up in onViewCreated and refreshData.
        return R.layout.content_new_me;
    }
}
