/*
 * Static helpers that carry out resolved deep-link results on an FFActivity: fragment pages,
 * bottom-menu tabs, errors, external-link prompts, activities, the access screen and sales
 * campaigns. VIP private sale targets opened while signed out go to AuthenticationActivity with
 * request code 112. The extras packed by openAuthenticationForDeepLink are read back by
 * handleActivityResult, which resumes the interrupted navigation. Campaign activation runs on the
 * io scheduler and returns to the main thread before navigation continues. Several paths downgrade
 * a VIP or private sale price type to SALE when the sales repository reports that tier
 * unavailable.
 */
package com.raldeno.farfetchshop.deeplink;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.util.Log;

import com.raldeno.access.repository.AccessTiers;
import com.raldeno.auth.Authentication;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.branding.bottomnav.NavItem;
import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.core.activities.FFActivity;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.deeplink.results.AccessResult;
import com.raldeno.farfetchshop.deeplink.results.ActivityResult;
import com.raldeno.farfetchshop.deeplink.results.AlertResult;
import com.raldeno.farfetchshop.deeplink.results.BottomMenuResult;
import com.raldeno.farfetchshop.deeplink.results.CampaignResult;
import com.raldeno.farfetchshop.deeplink.results.OpenDialogResult;
import com.raldeno.farfetchshop.deeplink.results.PageResult;
import com.raldeno.farfetchshop.features.access.dashboard.AccessDashboardFragment;
import com.raldeno.farfetchshop.features.access.onboarding.AccessOnBoardingActivity;
import com.raldeno.farfetchshop.fragments.home.HomeNavFragment;
import com.raldeno.farfetchshop.fragments.listing.AppLinkingListFragment;
import com.raldeno.farfetchshop.fragments.products.SalesFragment;
import com.raldeno.farfetchshop.models.deeplink.FFAppLinkingModel;
import com.raldeno.farfetchshop.notifications.FFNotification;
import com.raldeno.farfetchshop.repository.SalesRepository;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.GenderUtils;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.convenience.ConvenienceAlertDialogListener;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;

@SuppressLint({"LogNotTimber"})
final class DeepLinkNavigation {

    // Acts only on request code 112, the code openAuthenticationForDeepLink uses, and on -1,
    // Android's RESULT_OK. A cancelled sign-in therefore navigates nowhere. The first match wins:
    // redirect URI, then app-linking model, then push payload. Otherwise the sales page opens for
    // the returned gender, which defaults to 0.
    static void handleActivityResult(FFActivity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == 112 && resultCode == -1) {
            if (data != null) {
                Uri fullPageUri = data.getParcelableExtra("FullPage");
                Uri deeplinkUri = data.getParcelableExtra("RedirectPage");
                FFAppLinkingModel appLinkingModel = (FFAppLinkingModel) data.getSerializableExtra("AppLinking");
                boolean isPushNotification = data.getBooleanExtra("PushNotification", false);

                // A sale that became unavailable during sign-in is shown as a plain SALE listing.
                if (!SalesRepository.getInstance().isVIPPrivateSaleAvailable() && appLinkingModel != null && PriceUtils.getPriceType(appLinkingModel.getPriceType()) == FilterConstants.PriceType.VIP_PRIVATE_SALE) {
                    appLinkingModel.setPriceType(FilterConstants.PriceType.SALE.name());
                }

                if (deeplinkUri != null) {
                    DeepLinkHandler.getInstance().handleLink(activity, deeplinkUri, false);
                } else if (appLinkingModel != null) {
                    DeepLinkNavigation.navigateToPage(activity, new PageResult(
                            "Campaign",
                            AppLinkingListFragment.newInstance(appLinkingModel),
                            "AppLinkingListFragment"
                    ));
                } else if (isPushNotification) {
                    // Rebuilds a notification intent that carries every returned extra, so
                    // handlePush sees the original push payload.
                    Intent pushIntent = new Intent(RaldenoShopApp.getContext(), FFNotification.class);
                    pushIntent.putExtras(data);
                    DeepLinkHandler.getInstance().handlePush(activity, pushIntent);
                } else {
                    int newGender = data.getIntExtra("SalesGender", 0);
                    DeepLinkNavigation.navigateToPage(activity, new PageResult(
                            "Campaign",
                            SalesFragment.newInstance(newGender),
                            "SalesFragment"
                    ));
                }

            }
        }
    }

    // A VIP private sale model needs a signed-in user. Otherwise the model opens directly as a
    // campaign listing.
    private static void handleAppLinkingDeepLink(FFActivity activity, Authentication authentication, Pair<Uri, Uri> pair, FFAppLinkingModel appLinkingModel, int gender) {
        if (appLinkingModel != null && PriceUtils.getPriceType(appLinkingModel.getPriceType()) == FilterConstants.PriceType.VIP_PRIVATE_SALE && !authentication.isSignIn()) {
            openAuthenticationForDeepLink(activity, pair, appLinkingModel, gender, null);
        } else {
            navigateToPage(activity, new PageResult(
                    "Campaign",
                    AppLinkingListFragment.newInstance(appLinkingModel),
                    "AppLinkingListFragment"
            ));
        }
    }

    // Dispatches on the campaign name, ignoring case; a name outside the four handled ones does
    // nothing. For private_sale and plp_activation with a code, navigation waits until the
    // activation attempt finishes.
    static void executeCampaign(final FFActivity activity,
                                final long campaignId,
                                SalesRepository salesRepository,
                                Authentication authentication,
                                CampaignResult campaignResult) {
        Log.i("DEEP_LINK", "Execute campaign :: " + campaignResult.getName());

        Pair<Uri, Uri> deeplinkUri = campaignResult.getDeepLink();
        final FFAppLinkingModel appLinkingModel = campaignResult.getAppLinkingModel();
        final int gender = campaignResult.getGender();

        // The downgrade applies only to signed-in users. Signed-out users keep the VIP type so the
        // paths below send them to sign in first.
        if (!SalesRepository.getInstance().isVIPPrivateSaleAvailable() && authentication.isSignIn() &&
                appLinkingModel != null && PriceUtils.getPriceType(appLinkingModel.getPriceType()) == FilterConstants.PriceType.VIP_PRIVATE_SALE) {
            appLinkingModel.setPriceType(FilterConstants.PriceType.SALE.name());
        }

        if (campaignResult.getName().equalsIgnoreCase("sale")) {

            DeepLinkNavigation.handleSalesDeepLink(activity, deeplinkUri, appLinkingModel, gender);

        } else if (campaignResult.getName().equalsIgnoreCase("private_sale")) {

            if (!StringUtils.isNullOrEmpty(campaignResult.getCode())) {
                activity.showMainLoading(true);
                // doFinally hides the loader and navigates whether activation succeeded or not,
                // since activateCampaign turns errors into completion.
                activateCampaign(campaignId, salesRepository, campaignResult)
                        .doFinally(() -> {
                            activity.showMainLoading(false);
                            DeepLinkNavigation.handleSalesDeepLink(activity, deeplinkUri, appLinkingModel, gender);
                        })
                        .subscribe();
            } else {
                DeepLinkNavigation.handleSalesDeepLink(activity, deeplinkUri, appLinkingModel, gender);
            }

        } else if (campaignResult.getName().equalsIgnoreCase("vip_private_sale")) {

            // Signed-out users are sent to authenticate. handleActivityResult later continues with
            // the same URIs, model and gender.
            if (!authentication.isSignIn()) {
                openAuthenticationForDeepLink(activity, deeplinkUri, appLinkingModel, gender, null);
            } else {
                DeepLinkNavigation.handleSalesDeepLink(activity, deeplinkUri, appLinkingModel, gender);
            }

        } else if (campaignResult.getName().equalsIgnoreCase("plp_activation")) {

            if (!StringUtils.isNullOrEmpty(campaignResult.getCode())) {
                activity.showMainLoading(true);
                // Same activation flow as private_sale, but it ends in the app-linking handler,
                // which can still require sign-in for VIP models.
                activateCampaign(campaignId, salesRepository, campaignResult)
                        .doFinally(() -> {
                            activity.showMainLoading(false);
                            DeepLinkNavigation.handleAppLinkingDeepLink(activity, authentication, deeplinkUri, appLinkingModel, gender);
                        })
                        .subscribe();
            } else {
                DeepLinkNavigation.handleAppLinkingDeepLink(activity, authentication, deeplinkUri, appLinkingModel, gender);
            }
        }
    }

    // The extra keys and request code 112 must match what handleActivityResult reads. The tuple's
    // first URI becomes FullPage and its second becomes RedirectPage. A push bundle is copied
    // whole and flagged, so the result handler can reach its push branch when no URI or model is
    // set.
    private static void openAuthenticationForDeepLink(
            FFActivity activity,
            Pair<Uri, Uri> fiTuple,
            FFAppLinkingModel appLinkingModel,
            int gender,
            Bundle pushBundle) {

        Intent authenticationIntent = new Intent(activity, AuthenticationActivity.class);
        if (pushBundle != null) {
            authenticationIntent.putExtras(pushBundle);
            authenticationIntent.putExtra("PushNotification", true);
        }
        authenticationIntent.putExtra("AUTHENTICATION_MODE", 5);
        authenticationIntent.putExtra("SalesGender", gender);
        if (fiTuple != null) {
            authenticationIntent.putExtra("FullPage", fiTuple.getFirst());
            authenticationIntent.putExtra("RedirectPage", fiTuple.getSecond());
        }
        if (appLinkingModel != null) {
            authenticationIntent.putExtra("AppLinking", appLinkingModel);
        }
        activity.startActivityForResult(authenticationIntent, 112);
    }

    // A null activity is ignored. A push bundle without price_type counts as FULL_PRICE. A VIP
    // push while signed out goes to authentication with gender 1 and the bundle, and no page is
    // shown.
    static void navigateToPage(FFActivity activity, PageResult pageResult) {
        if (activity == null) {
            return;
        }

        if(pageResult.getPushBundle() != null){
            FilterConstants.PriceType priceType = PriceUtils.getPriceType(pageResult.getPushBundle().getString("price_type", FilterConstants.PriceType.FULL_PRICE.name()));
            if(!FFAuthentication.getInstance().isSignIn() && priceType == FilterConstants.PriceType.VIP_PRIVATE_SALE){
                openAuthenticationForDeepLink(activity, null, null, 1, pageResult.getPushBundle());
                return;
            }
        }

        Log.i("DEEP_LINK", "Navigating to page :: " + pageResult.getTag());

        // Dialog fragments are shown on their own rather than through a fragment operation.
        if (pageResult.getFragment() instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) pageResult.getFragment();
            dialogFragment.show(activity.getSupportFragmentManager(), pageResult.getTag());
        } else {
            // Operation 0 adds the fragment and any other value replaces it. The main loader is
            // hidden before the transaction.
            final FragOperation fo = new FragOperation(
                    pageResult.getOperation() == 0 ? FragOperation.OP.ADD : FragOperation.OP.REPLACE,
                    pageResult.getFragment(),
                    pageResult.getTag()
            );

            activity.showMainLoading(false);
            activity.executeFragOperation(fo);
        }
    }

    // The tab is selected only on MainActivity with a positive menu id, then the optional page
    // follows. A null authentication skips the sign-in check even for pages that require it.
    static void navigateToMenu(FFActivity activity, @Nullable Authentication authentication, BottomMenuResult bottomMenuResult) {
        Log.i("DEEP_LINK", "Navigating to menu position");

        if (bottomMenuResult == null || activity == null) {
            return;
        }

        if (activity instanceof MainActivity && bottomMenuResult.getMenuId() > 0) {
            ((MainActivity) activity).navSelectBottomBar(bottomMenuResult.getMenuId());
        }

        if (bottomMenuResult.getPageResult() != null) {
            if (bottomMenuResult.getRequiresAuthentication() && authentication != null) {
                if (authentication.isSignIn()) {
                    navigateToPage(activity, bottomMenuResult.getPageResult());
                } else {
                    // Signed-out users get AuthenticationActivity with request code 1111 and the
                    // page is not opened. handleActivityResult here handles only 112.
                    Intent intent = new Intent(activity, AuthenticationActivity.class);
                    intent.putExtra("authenticationType", 0);
                    activity.startActivityForResult(intent, 1111);
                }
            } else {
                navigateToPage(activity, bottomMenuResult.getPageResult());
            }
        }
    }

    // Shows the error message as a snackbar, then replaces the content with the home fragment.
    static void navigateToError(FFActivity activity, AlertResult errorResult) {
        Log.i("DEEP_LINK", "Navigating to error");

        activity.showSnackBar(activity.getString(errorResult.getMsg()), errorResult.getType());
        activity.executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, HomeNavFragment.newInstance(), "HomeNavFragment"));
    }

    // Returns false after opening the sales page for a URI with a campaign segment. It returns
    // true when no such segment exists and the URI was not handled here. The gender is read from
    // the URI in both cases.
    static boolean handleCampaignUri(FFActivity activity, Uri deeplinkUri) {
        boolean isSales = UriExtensionsKt.hasSegment(deeplinkUri, "campaign");
        int gender = GenderUtils.getGender(UriExtensionsKt.extractGenderSegment(deeplinkUri));
        if (isSales) {
            navigateToPage(activity, new PageResult(
                    "Campaign",
                    SalesFragment.newInstance(gender),
                    "SalesFragment"));
        } else {
            return true;
        }
        return false;
    }

    // Opens the browser only on the positive button; cancelling leaves the user in the app. The
    // dialog has an empty title.
    static void openExternalLinkDialog(FFActivity activity, OpenDialogResult result) {
        FFbAlertDialog alertDialog = FFbAlertDialog.newInstance(
                "",
                activity.getString(R.string.leaving_app_confirmation),
                activity.getString(R.string.ok),
                activity.getString(R.string.cancel),
                new ConvenienceAlertDialogListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        activity.openBrowser(result.getUri().toString());
                    }
                });

        alertDialog.show(activity.getSupportFragmentManager(), "FFbAlertDialog");
    }

    // The result supplies the target class and intent flags. The current activity finishes after
    // the new one starts, when the result asks for it.
    static void navigateToActivity(FFActivity activity, ActivityResult activityResult) {
        Intent intent = new Intent(activity, activityResult.getActivityClass());
        intent.addFlags(activityResult.getFlags());

        activity.startActivity(intent);

        if (activityResult.getFinishPreviousActivity()) {
            activity.finish();
        }
    }

    // Signed-out users get AuthenticationActivity in mode 9 with request code 9. When access
    // should not be shown, the Me tab opens instead. Pushes open onboarding; other links add the
    // dashboard page with operation 0.
    static void navigateToAccess(FFActivity activity, Authentication authentication, AccessTiers accessTiers, AccessResult accessResult) {
        if (accessResult == null || activity == null) {
            return;
        }

        if (authentication == null || !authentication.isSignIn()) {
            Intent intent = new Intent(activity, AuthenticationActivity.class);
            intent.putExtra("AUTHENTICATION_MODE", 9);
            activity.startActivityForResult(intent, 9);
        } else if (accessTiers == null || !accessTiers.shouldShowAccess()) {
            navigateToMenu(activity, authentication, new BottomMenuResult("Access", R.id.bottom_nav_me, true));
        } else {
            if (accessResult.isPush()) {
                activity.startActivity(new Intent(activity, AccessOnBoardingActivity.class));
            } else {
                PageResult pageResult = new PageResult("Access", AccessDashboardFragment.Companion.newInstance(Constants.AppPage.DEEP_LINK), "AccessDashboardFragment");
                pageResult.setOperation(0);

                DeepLinkNavigation.navigateToPage(activity, pageResult);
            }
        }
    }

    // onErrorComplete turns a failed activation into plain completion. Work runs on io and
    // completes on the main thread, so callers' doFinally can touch the UI.
    private static Completable activateCampaign(
            long campaignId,
            SalesRepository salesRepository,
            CampaignResult campaignResult) {
        return salesRepository.activateSalesCampaign(campaignId, campaignResult.getCode(), true)
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // An unavailable private sale is downgraded to SALE. The first match wins: redirect URI (the
    // tuple's second), then the app-linking model, then the sales page for the gender.
    private static void handleSalesDeepLink(FFActivity activity,
                                            Pair<Uri, Uri> deeplinkUri,
                                            FFAppLinkingModel appLinkingModel,
                                            int gender) {
        if (appLinkingModel != null && !SalesRepository.getInstance().isPrivateSaleAvailable() && PriceUtils.getPriceType(appLinkingModel.getPriceType()) == FilterConstants.PriceType.PRIVATE_SALE) {
            appLinkingModel.setPriceType(FilterConstants.PriceType.SALE.name());
        }

        if (deeplinkUri != null && deeplinkUri.getSecond() != null) {
            DeepLinkHandler.getInstance().handleLink(activity, deeplinkUri.getSecond(), false);
        } else if (appLinkingModel != null) {
            navigateToPage(activity, new PageResult(
                    "Campaign",
                    AppLinkingListFragment.newInstance(appLinkingModel),
                    "AppLinkingListFragment"
            ));
        } else {
            navigateToPage(activity, new PageResult(
                    "Campaign",
                    SalesFragment.newInstance(gender),
                    "SalesFragment"
            ));
        }
    }
}
