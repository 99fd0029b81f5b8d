/*
 * Drives the side navigation menu: gender cells, home, designers, wishlist and me cells, a
 * greeting header and a login button. A click builds the destination fragment and hands it with a
 * tag to the fragment navigator. The container activity then reports the shown fragment through
 * onFragmentChanged, which stores the tag and gender and highlights the matching cell through
 * selectMenuItem. That selection survives recreation through the saved instance state.
 * onEventMainThread handlers keep the wishlist badge and the header current. The login button
 * opens AuthenticationActivity for a result, and a successful sign-in triggers a welcome toast.
 */
package com.raldeno.farfetchshop.fragments.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.farfetchshop.Constants;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.activities.BaseActivity;
import com.raldeno.farfetchshop.datasources.FFParentDataSource;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.designers.DesignersFragment;
import com.raldeno.farfetchshop.fragments.home.HomeNavFragment;
import com.raldeno.farfetchshop.fragments.me.MeFragment;
import com.raldeno.farfetchshop.fragments.products.ShopCategoriesFragment;
import com.raldeno.farfetchshop.fragments.products.ShopMenuFragment;
import com.raldeno.farfetchshop.fragments.wishlist.WishlistFragment;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.managers.UserManager;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.tracker.data.CertonaDataCollection;
import com.raldeno.farfetchshop.transitions.ShopMenuTransition;
import com.raldeno.farfetchshop.events.SignInEvent;
import com.raldeno.farfetchshop.events.WishlistItemChangeEvent;
import com.raldeno.farfetchshop.events.WishlistReloadedEvent;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.ff.FFFontButton;
import com.raldeno.farfetchshop.views.ff.FFFontTextView;
import com.raldeno.farfetchshop.views.ff.FFMenuCell;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.login.user.User;

public class SideMenuFragment extends FFParentFragment<FFParentDataSource> implements View.OnClickListener, BaseActivity.FragmentContainerListener {

    private RelativeLayout backgroundLayout;
    private FFMenuCell menCell;
    private FFMenuCell womenCell;
    private FFMenuCell kidsCell;
    private FFMenuCell homeCell;
    private FFMenuCell designersCell;
    private FFMenuCell wishlistCell;
    private FFMenuCell meCell;
    private FFFontButton loginButton;

    private TextView headerTextView;

    /**
     * Set in onActivityCreated and null when the activity does not implement MenuListener; it is
     * used only to close the menu before the login flow.
     */
    private BaseActivity.MenuListener menuListener;

    /**
     * Current selection used for highlighting and for skipping repeat navigation. The defaults
     * highlight only the home cell, since -1 matches none of the gender codes 1, 0 and 3 used for
     * men, women and kids.
     */
    private String selectedFragmentTag = "HomeFragment";
    private int selectedGenderTag = -1;

    public SideMenuFragment() {
    }

    public static SideMenuFragment newInstance() {
        return new SideMenuFragment();
    }

    /*
    Lifecycle
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_side_menu, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_side_menu;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        menuListener = getActivity() instanceof BaseActivity.MenuListener ? (BaseActivity.MenuListener) getActivity() : null;

        updateBackground();
        refreshHeader();

        // The badge is set here only for a positive count; zero leaves the cell as the layout
        // defines it.
        int wishlistCount = WishlistManager.getInstance().getWishlistItemsCount();

        if (wishlistCount > 0) {
            wishlistCell.setRightTextVisible(true);
            wishlistCell.setRightText(String.valueOf(wishlistCount));
        }

        // Selection is applied again here, after onViewCreated already applied it once.
        selectMenuItem(selectedGenderTag, selectedFragmentTag);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys and defaults must match the ones read back in onViewCreated, or restoration
        // silently falls back to home.
        outState.putString("selectedFragmentTag", selectedFragmentTag);
        outState.putInt("selectedGenderTag", selectedGenderTag);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onFragmentChanged(Fragment fragment, String tag) {
        // A null tag or fragment leaves the stored selection unchanged.
        if (tag == null || fragment == null) {
            return;
        }

        if (tag.equals("ShopMenu")) {
            // The cast relies on the "ShopMenu" tag always being paired with a ShopMenuFragment,
            // as onClick does. For any other tag the previous gender is kept; for example, moving
            // from kids (3) to "HomeFragment" leaves selectedGenderTag at 3.
            selectedGenderTag = ((ShopMenuFragment) fragment).getGender();
        }

        selectedFragmentTag = tag;
        selectMenuItem(selectedGenderTag, selectedFragmentTag);
    }

    @Override
    public void onClick(final View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {

            case R.id.frag_side_menu_men: {
                // Men, women and kids all use the "ShopMenu" tag and differ only by the gender
                // code 1, 0 or 3, which onItemClicked and selectMenuItem compare.
                ShopMenuFragment menFragment = ShopMenuFragment.newInstance(1, getString(R.string.Men));
                menFragment.setEnterTransition(new ShopMenuTransition());
                onItemClicked(menFragment, "ShopMenu");
                break;
            }

            case R.id.frag_side_menu_women: {
                ShopMenuFragment womenFragment = ShopMenuFragment.newInstance(0, getString(R.string.Women));
                womenFragment.setEnterTransition(new ShopMenuTransition());
                onItemClicked(womenFragment, "ShopMenu");
                break;
            }

            case R.id.frag_side_menu_kids: {
                ShopMenuFragment kidsFragment = ShopMenuFragment.newInstance(3, getString(R.string.Kids));
                kidsFragment.setEnterTransition(new ShopMenuTransition());
                onItemClicked(kidsFragment, "ShopMenu");
                break;
            }

            case R.id.frag_side_menu_home:
                onItemClicked(HomeNavFragment.newInstance(), "HomeFragment");
                break;

            case R.id.frag_side_menu_designers:
                // The designers page takes its gender from SettingsManager, not from the menu's
                // selectedGenderTag.
                onItemClicked(DesignersFragment.newInstance(1, SettingsManager.getInstance().getGender(), Constants.AppPage.SHOP_MENU_REGULAR), "DesignersFragment");
                break;

            case R.id.frag_side_menu_wishlist:
                onItemClicked(WishlistFragment.newInstance(), "WishlistFragment");
                break;

            case R.id.frag_side_menu_me:
                onItemClicked(MeFragment.newInstance(), "MeFragment");
                break;

            case R.id.frag_side_menu_btn_login:
                // The menu is closed first, so this button always dismisses the menu even when no
                // sign-in screen follows.
                if (menuListener != null) {
                    menuListener.setMenuOpen(false);
                }

                if (!FFAuthentication.getInstance().isLoggedIn()) { //If user is not logged in then show auth activity
                    Bundle bundle = new Bundle();
                    bundle.putInt("DEFAULT_SELECTED_TAB_AUTH", 0);
                    bundle.putInt("AUTHENTICATION_MODE", 1);
                    // Request code 110 is the one onActivityResult checks for the welcome toast.
                    openActivityForResult(AuthenticationActivity.class, bundle, 110);
                }

                break;

            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The toast appears only when the sign-in screen returned RESULT_OK with a "SignIn" extra
        // set to true; a cancelled or failed sign-in shows nothing.
        if (requestCode == 110 &&                                     //Came back from sign in
                resultCode == Activity.RESULT_OK &&                    //with ok result
                data != null &&
                data.getExtras().getBoolean("SignIn")                  //User signed in
                ){
            String userName = UserManager.getInstance().getUser().getName();
            showToast(String.format(getString(R.string.welcome_single_person_alert), userName), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        backgroundLayout = (RelativeLayout) view.findViewById(R.id.frag_side_menu_background);
        menCell = (FFMenuCell) view.findViewById(R.id.frag_side_menu_men);
        menCell.setOnClickListener(this);
        womenCell = (FFMenuCell) view.findViewById(R.id.frag_side_menu_women);
        womenCell.setOnClickListener(this);
        kidsCell = (FFMenuCell) view.findViewById(R.id.frag_side_menu_kids);
        kidsCell.setOnClickListener(this);
        homeCell = (FFMenuCell) view.findViewById(R.id.frag_side_menu_home);
        homeCell.setOnClickListener(this);
        designersCell = (FFMenuCell) view.findViewById(R.id.frag_side_menu_designers);
        designersCell.setOnClickListener(this);
        wishlistCell = (FFMenuCell) view.findViewById(R.id.frag_side_menu_wishlist);
        wishlistCell.setOnClickListener(this);
        meCell = (FFMenuCell) view.findViewById(R.id.frag_side_menu_me);
        meCell.setOnClickListener(this);
        headerTextView = (TextView) view.findViewById(R.id.frag_side_menu_text);
        // The header id has no case in onClick, so clicks on it reach the default branch and do
        // nothing.
        headerTextView.setOnClickListener(this);
        loginButton = (FFFontButton) view.findViewById(R.id.frag_side_menu_btn_login);
        loginButton.setOnClickListener(this);

        // With no saved state the field initializers remain, which are the same defaults used
        // here.
        if (savedInstanceState != null) {
            selectedFragmentTag = savedInstanceState.getString("selectedFragmentTag", "HomeFragment");
            selectedGenderTag = savedInstanceState.getInt("selectedGenderTag", -1);
        }

        selectMenuItem(selectedGenderTag, selectedFragmentTag);
    }

    protected boolean shouldShowLoadingView() {
        return false;
    }

    public void onEmptyDataCallback() {

    }

    /*
    Events
     */

    public void onEventMainThread(@TrackParam("LOG_EVENT_OBJECT") WishlistItemChangeEvent event) {
        if (event != null) {
            // The count is re-read from WishlistManager rather than taken from the event.
            setWishlistCount(WishlistManager.getInstance().getWishlistItemsCount());
        }
    }

    public void onEventMainThread(@TrackParam("LOG_EVENT_OBJECT") WishlistReloadedEvent event) {
        // An event count of -1 is ignored, leaving the badge as it was.
        if (event != null && event.getCount() != -1) {
            setWishlistCount(event.getCount());
        }
    }

    public void onEventMainThread(@TrackParam("LOG_EVENT_OBJECT") SignInEvent event) {
        if (event != null) {
            refreshHeader();
        }
    }

    @SuppressWarnings("unused")
    public void refreshHeader() {
        // Reached when an event arrives before onViewCreated; returning here also skips
        // updateLoginState.
        if (headerTextView == null) {
            AppLogger.getInstance().log(LogLevel.ERROR, SideMenuFragment.class.getSimpleName(), "Header View was null! Error!");
            return;
        }

        boolean isLoggedIn = FFAuthentication.getInstance().isLoggedIn();

        if (isLoggedIn) {
            User user = UserManager.getInstance().getUser();

            // When logged in but the user is null or has an empty name, the header keeps its
            // previous text and visibility.
            if (user != null && !TextUtils.isEmpty(user.getName())) {
                headerTextView.setText(String.format(getString(R.string.hello_placeholder), user.getName()));
                headerTextView.setVisibility(View.VISIBLE);
            }
        } else {
            headerTextView.setText(null);
            headerTextView.setVisibility(View.INVISIBLE);
        }

        // Login-button and sign-in text visibility follow the same login check as the header.
        updateLoginState(isLoggedIn);
    }

    private void setWishlistCount(int count) {
        // Zero or a negative count hides the badge rather than showing "0".
        if (count > 0) {
            wishlistCell.setRightTextVisible(true);
            wishlistCell.setRightText(String.valueOf(count));
        } else {
            wishlistCell.setRightTextVisible(false);
        }
    }

    private void selectMenuItem(int gender, String tag) {
        // Only cells whose condition holds are selected, and all others are cleared. For example,
        // tag "SHOP_CATEGORIES" with gender 3 selects kids alone, while "SHOP_CATEGORIES" with
        // gender 1 selects no cell.
        if (getView() != null) {
            // Men
            menCell.setSelected(tag.equals("ShopMenu") && gender == 1);
            // Women
            womenCell.setSelected(tag.equals("ShopMenu") && gender == 0);
            // Kids
            kidsCell.setSelected((tag.equals("ShopMenu") || tag.equals("SHOP_CATEGORIES")) && gender == 3);

            homeCell.setSelected(tag.equals("HomeFragment"));
            designersCell.setSelected(tag.equals("DesignersFragment"));
            wishlistCell.setSelected(tag.equals("WishlistFragment"));
            meCell.setSelected(tag.equals("MeFragment"));
        }
    }

    private void updateBackground() {
        int gender = SettingsManager.getInstance().getGender();

        // Only gender values 0 and 1 set a background; any other value keeps the one from the
        // layout.
        switch (gender) {
            case 0:
                backgroundLayout.setBackgroundResource(R.drawable.side_menu_background_men);
                break;
            case 1:
                backgroundLayout.setBackgroundResource(R.drawable.side_menu_background_women);
                break;
        }
    }

    private void updateLoginState(boolean isLoggedIn) {
        // The sign-in text is looked up on every call and may be absent, hence the null checks;
        // this relies on getView() being non-null.
        FFFontTextView headerTv = (FFFontTextView) getView().findViewById(R.id.frag_side_menu_signin);

        if (isLoggedIn) {
            loginButton.setVisibility(View.GONE);

            if (headerTv != null) {
                headerTv.setVisibility(View.GONE);
            }
        } else {
            loginButton.setVisibility(View.VISIBLE);

            if (headerTv != null) {
                headerTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @CertonaDataCollection("Certona Wishlist")
    private void onItemClicked(Fragment fragment, @TrackParam("wishlist") String tag) {
        // Navigation is skipped only when both the tag (ignoring case) and the gender match the
        // current selection. For example, with "ShopMenu"/1 selected, tapping Men again gives
        // gender 1 and nothing happens, while tapping Women gives gender 0 and navigates.
        int gender = selectedGenderTag;
        // ShopMenu and SHOP_CATEGORIES fragments carry a gender here. Every other tag keeps the
        // current gender, so only the tag is compared.
        if (tag.equals("ShopMenu")) {
            gender = ((ShopMenuFragment) fragment).getGender();
        } else if (tag.equals("SHOP_CATEGORIES")) { //since its Category, we need gender
            ShopCategoriesFragment categoriesFragment = (ShopCategoriesFragment) fragment;
            gender = categoriesFragment.getGender();
        }

        if (selectedFragmentTag == null || !selectedFragmentTag.equalsIgnoreCase(tag) ||
                selectedGenderTag != gender) {
            // The stored selection is not changed here; it is updated when the container reports
            // the new fragment through onFragmentChanged.
            getFragmentNavigator().navigateTo(fragment, tag);
        }
    }
}
