/*
 * Shows one product's detail page. It reads product, merchant and gender ids from its arguments
 * and asks the presenter (mDataSource) for product details, recommendations, outfit items and
 * contact info. From these it fills an image pager, a sticky header, the price, expandable info
 * cells, a shop-the-look carousel and a recommendations grid. Binding waits for both the product
 * load and the enter transition: showProductDetails marks the data ready and binds at once when no
 * transition runs, otherwise onTransitionEnd or onTransitionCancel binds later. Scroll callbacks
 * drive the parallax image header, the toolbar fade and the sticky title. The chosen merchant,
 * size and scale ids are shared by the size sheet, the one-size preset and add to bag, which opens
 * the sheet first when any of them is missing.
 */
package com.raldeno.farfetchshop.fragments.products;

import com.raldeno.mappers.legacy.LegacyModelMappers;
import com.raldeno.domain.models.FFPriceTaxesType;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.fragment.app.DialogFragment;
import androidx.core.util.Pair;
import android.support.v4.view.GestureDetectorCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.branding.FFbExpandableCollapseCell;
import com.raldeno.branding.FFbPicker;
import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.business.models.contacts.FFContactUsInfo;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking.TrackField;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.transitions.FFFade;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.DeliveryCheckerActivity;
import com.raldeno.farfetchshop.features.product.PhotoZoomActivity;
import com.raldeno.farfetchshop.datasources.products.ProductPresenter;
import com.raldeno.farfetchshop.managers.ExternalIntentManager;
import com.raldeno.farfetchshop.events.WishlistItemChangeEvent;
import com.raldeno.farfetchshop.events.WishlistReloadedEvent;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment;
import com.raldeno.farfetchshop.fragments.listing.RecommendationsListFragment;
import com.raldeno.farfetchshop.fragments.sheets.SelectSizeSheetFragment;
import com.raldeno.farfetchshop.fragments.sheets.ViewTheLookBottomSheetFragment;
import com.raldeno.farfetchshop.helpers.ProductHelper;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.images.ImageUtils;
import com.raldeno.farfetchshop.managers.CodeGuardsManager;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.ProductSize;
import com.raldeno.farfetchshop.models.guards.GuardType;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionTrack;
import com.raldeno.farfetchshop.tracker.localdatabase.LocalDatabaseDataCollection;
import com.raldeno.farfetchshop.tracker.views.productview.ProductViewCollect;
import com.raldeno.farfetchshop.transitions.product.ProductEnterDetailTransition;
import com.raldeno.farfetchshop.transitions.product.ProductExitDetailTransition;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.DateUtils;
import com.raldeno.farfetchshop.utils.DeliveryOptionUtils;
import com.raldeno.checkout.utils.FFMathUtils;
import com.raldeno.farfetchshop.views.FFTypefaceSpan;
import com.raldeno.farfetchshop.utils.GenderUtils;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.ProductUtils;
import com.raldeno.farfetchshop.utils.ShoppingBagSession;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.TypefaceManager;
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener;
import com.raldeno.farfetchshop.utils.listeners.DebounceClickListener;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.adapters.FFProductsGridAdapter;
import com.raldeno.farfetchshop.views.builders.FFButton;
import com.raldeno.farfetchshop.views.ff.AddToBagLoadingView;
import com.raldeno.farfetchshop.views.ff.FFGridView;
import com.raldeno.farfetchshop.views.ff.FFPriceView;
import com.raldeno.farfetchshop.views.ff.FFProductDetailCell;
import com.raldeno.farfetchshop.views.ff.FFProductDetailsSection;
import com.raldeno.farfetchshop.views.ff.FFProductSizeAndFitSection;
import com.raldeno.farfetchshop.views.ff.FFShippingMerchantGroupView;
import com.raldeno.farfetchshop.views.scrollview.GlobalObservableScrollView;
import com.raldeno.farfetchshop.views.viewpager.ProductImagesAdapter;
import com.raldeno.farfetchshop.views.widgets.viewpager.FFPageIndicator;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.common.Measurement;
import com.raldeno.sdk.models.merchants.DeliveryOption;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.merchants.MerchantLocation;
import com.raldeno.sdk.models.price.ProductPrice;
import com.raldeno.sdk.models.products.Brand;
import com.raldeno.sdk.models.products.Care;
import com.raldeno.sdk.models.products.Category;
import com.raldeno.sdk.models.products.Composition;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.products.ProductColor;
import com.raldeno.sdk.models.products.ProductVariant;
import com.raldeno.sdk.models.products.VariantAttribute;
import com.raldeno.sdk.models.products.VariantMeasurement;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.RxResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal", "unused", "NullableProblems", "unchecked", "ConstantConditions"})
public class ProductFragment extends FFParentFragment<ProductPresenter> implements
        FFbExpandableCollapseCell.CellLayoutListener, GlobalObservableScrollView.ScrollListener,
        FFBaseCallback {
    public static final String TAG = "ProductFragment";

    // Two colours for the toolbar's bottom-to-top gradient. onScrollChanged keeps this gradient
    // until the image area is fully scrolled past, then switches the toolbar to plain white.
    private final int[] gradientColors = {Color.parseColor("#00FFFFFF"), Color.parseColor("#50FFFFFF")};

    private ViewPager imagesPager;
    FFPageIndicator imagesIndicator;
    private FFbPicker selectSizeButton;
    private LinearLayout merchantInfoLayout;
    private AddToBagLoadingView addToBagLoadingView;
    private TextView raldenoIdText, merchantIdText;
    private ImageView shopTheLookImage;
    private LinearLayout shopTheLookLayout;
    private LinearLayout carouselContainer;
    private FFbExpandableCollapseCell shippingCell;
    private FFbExpandableCollapseCell descriptionCell;
    private FFbExpandableCollapseCell compositionCell;
    private FFbExpandableCollapseCell sizeFitCell;
    private FFbExpandableCollapseCell brandCell;
    private ImageView wishlistIcon;
    private GlobalObservableScrollView scrollView;
    private TextView designerName;
    private TextView productName;
    private FFPriceView priceView;
    private Button viewTheLookButton;
    private LinearLayout detailsContent;
    View addToBagLayout;
    private Button addToBagButton;
    private View stickyToolbarSection;
    private TextView stickyTitleText;
    private TextView stickySubtitleText;
    private TextView availabilityTag;
    private Pair<String, List<ProductSize>> sizesPair;
    private FFProductsGridAdapter recommendationsAdapter;
    // isOneSize is set in bindProductDetails and disables the size picker. isStickyHeaderShown
    // records which of the two sticky header states onScrollChanged last applied, so each swap
    // runs once per threshold crossing instead of on every scroll event.
    private boolean isOneSize = false, isStickyHeaderShown = false;
    private FFProductSizeAndFitSection sizeAndFitSection;
    private RelativeLayout parallaxContent;
    private ConstraintLayout contactPhoneButton;
    private ConstraintLayout contactEmailButton;
    private TextView recommendationsLabel;
    private LinearLayout recommendationsLayout;
    private FFGridView recommendationsGrid;
    // A fixed 60 dp converted to pixels in onViewCreated (180 px on a 3x density screen). It is
    // the sticky section's fallback offset before stickyHeight is measured, and part of the scroll
    // target for expanded cells.
    private int toolbarOffset = 0;
    // Measured once by the pre-draw listener in bindProductHeader. While it is still 0,
    // onScrollChanged pins the sticky section using toolbarOffset instead.
    private int stickyHeight = 0;
    // Filled from the theme's action bar size after the first layout pass and stays 0 until that
    // listener has run.
    int toolbarHeight;
    private TextView productTagInfo;
    private ImageView transitionPlaceholder;
    // Created in onResume and dropped in onStop, so the delayed delivery overlay posted by
    // bindProductDetails is cancelled when the page stops before its 2.5 second delay ends.
    private Handler handler;
    // Together with selectedMerchantId these ids form the add-to-bag request. A null id or a
    // merchant of -1 means no choice yet, and then onAddToBagClicked opens the size sheet instead
    // of adding.
    private String selectedSizeId = null;
    private String selectedScaleId = null;
    private String scaleLabel = "";
    // selectedItemIndex comes back from the size sheet and is passed to it again, so the sheet can
    // start at the earlier choice.
    private int selectedMerchantId = -1, selectedItemIndex = -1;
    private GradientDrawable toolbarBackground;
    private LinearLayout detailsBanner;
    private TextView bannerTitle;
    private TextView bannerSubtitle;
    // Set when the product has loaded. The transition callbacks bind only when it is true, which
    // covers data that arrives while the enter transition is still running.
    private boolean isDetailsReady = false;
    // Set by the view-the-look button or by the first carousel scroll. It adds a tracking call to
    // add to bag and is passed as the origin flag to products opened from the carousel.
    private boolean vtlInteracted = false;
    // Keeps the carousel-scroll tracking in onScrollChanged to one event per page instance.
    private boolean shopTheLookTracked = false;

    // True when the presenter has a 90-minute delivery location. It gates the delayed delivery
    // checker and the delivery badge, and it decides whether a size change reloads merchant
    // locations or only merchant info.
    @TrackField("F90Item")
    private boolean mHas90MD = false;
    // Read from the arguments in onViewCreated; it is null when the caller gave no source.
    @TrackField("source")
    private String mCallerSourceId;
    // Derived from the navigation gender argument at the end of onViewCreated.
    @TrackField("viewGender")
    private String mGender;

    // Opens a product list filtered by brand, navigation gender and the presenter's price-type
    // filters. The brand parameter gates the call and gives the list title, while the brand id
    // filter is read from the loaded product's brand.
    @TrackAction("Designer Label Tapped")
    private void goToDesignerPage(Brand brand) {
        if (brand != null) {
            FFSearchQuery query = new FFSearchQuery();
            query.addFilterValue(FilterConstants.Keys.BRANDS.toString(),
                    new FFFilterValue(mDataSource.getProduct().getBrand().getId()));
            query.addFilterValue(FilterConstants.Keys.GENDER.toString(),
                    new FFFilterValue(getNavigationGender()));
            query.addFilterValuesList(FilterConstants.Keys.PRICE_TYPE.toString(), mDataSource.getPriceFilters());

            executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                    ProductsListFragment.newInstance(1, brand.getName(), query),
                    "ProductsListFragment"));
        }
    }


    // Marks the look as used and tracks the tap before any check, so the tap is tracked even when
    // there are no set products. The sheet opens only for a non-empty list and when a fragment
    // manager is available.
    private void openViewTheLook() {
        vtlInteracted = true;
        mDataSource.trackVTLClickButton();
        List<ProductSummary> setProducts = mDataSource.getProductSummaries();
        if (setProducts != null && !setProducts.isEmpty()) {
            DialogFragment bottomSheetFragment = ViewTheLookBottomSheetFragment.newInstance((ArrayList<ProductSummary>) setProducts);
            if (bottomSheetFragment != null && getFragmentManager() != null) {
                bottomSheetFragment.show(getFragmentManager(), "ViewTheLookBottomSheetFragment");
            }
        }

    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using all needed information.
     *
     * @param img               Element view for transition.
     * @param productId         The product ID.
     * @param navigationGender  The gender of product.
     *
     * @return A new instance of fragment {@link ProductFragment}.
     */
    public static ProductFragment newInstance(ImageView img, int productId, int navigationGender) {
        // Delegates with merchant id -1. newInstance leaves -1 out of the arguments, so
        // getMerchantId later returns its own -1 default.
        return newInstance(img, -1, productId, navigationGender, null);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using all needed information.
     *
     * @param img               Element view for transition.
     * @param merchantId        The merchant ID.
     * @param productId         The product ID.
     * @param navigationGender  The gender of product.
     *
     * @return A new instance of fragment {@link ProductFragment}.
     */
    public static ProductFragment newInstance(ImageView img, int merchantId, int productId,
                                              int navigationGender) {
        return newInstance(img, merchantId, productId, navigationGender, null);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using all needed information.
     *
     * @param img               Element view for transition.
     * @param merchantId        The merchant ID.
     * @param productId         The product ID.
     * @param navigationGender  The gender of product.
     * @param callerSourceId    Optional caller source ID.
     *
     * @return A new instance of fragment {@link ProductFragment}.
     */
    @SuppressWarnings("SameParameterValue")
    public static ProductFragment newInstance(ImageView img, int merchantId,
                                              int productId, int navigationGender, String callerSourceId) {
        return newInstance(img, merchantId, productId, navigationGender, callerSourceId, false);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using all needed information.
     *
     * @param img               Element view for transition.
     * @param merchantId        The merchant ID.
     * @param productId         The product ID.
     * @param navigationGender  The gender of product.
     * @param callerSourceId    Optional caller source ID.
     * @param isOriginVtl       Boolean with VTL in origin state or not.
     *
     * @return A new instance of fragment {@link ProductFragment}.
     */
    public static ProductFragment newInstance(ImageView img, int merchantId,
                                              int productId, int navigationGender,
                                              String callerSourceId,
                                              Boolean isOriginVtl) {
        // Packs the ids and flags into arguments so they survive re-creation; the getters below
        // read these same keys. A -1 merchant id and a null caller source are simply not stored,
        // and the getters' defaults stand in for them.
        ProductFragment fragment = new ProductFragment();
        Bundle args = new Bundle();
        args.putInt("PRODUCT_ID", productId);
        args.putInt("NAVIGATION_GENDER", navigationGender);
        args.putBoolean("IS_ORIGIN_VTL", isOriginVtl);
        if (merchantId != -1) {
            args.putInt("MERCHANT_ID", merchantId);
        }
        // Stored under the same key that getCallerSourceId reads back.
        if (callerSourceId != null) {
            args.putString("", callerSourceId);
        }
        fragment.setArguments(args);

        // Transitions
        if (img != null) {
            // Transitions are set only when a source image is given. Enter and return animate from
            // and back to that image, while leaving for another page and coming back from it fade.
            fragment.setEnterTransition(new ProductEnterDetailTransition(img));
            fragment.setReturnTransition(new ProductExitDetailTransition(img));
            fragment.setExitTransition(new FFFade(Fade.OUT));
            fragment.setReenterTransition(new FFFade(Fade.IN));
        }

        return fragment;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_product_details;
    }

    // Looks up views, wires listeners and sets the first wishlist icon. No product data is bound
    // here; that waits for loadData. API 23 matches View.setOnScrollChangeListener, used on the
    // carousel below, which that API level introduced.
    @RequiresApi(api = 23)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        merchantInfoLayout = view.findViewById(R.id.product_detail_merchant_info_tv);
        raldenoIdText = view.findViewById(R.id.product_detail_raldeno_id_tv);
        merchantIdText = view.findViewById(R.id.product_detail_merchant_id_tv);
        addToBagLoadingView = view.findViewById(R.id.add_to_bag_loading_view);
        scrollView = view.findViewById(R.id.pdp_scroll_view);
        parallaxContent = view.findViewById(R.id.parallax_content);
        viewTheLookButton = view.findViewById(R.id.view_the_look_button);
        viewTheLookButton.setOnClickListener(this::onViewTheLookClicked);
        imagesPager = view.findViewById(R.id.product_images_pager);
        imagesIndicator = view.findViewById(R.id.product_images_indicator);
        wishlistIcon = view.findViewById(R.id.move_to_wishlist);
        detailsBanner = view.findViewById(R.id.product_details_banner);
        bannerTitle = view.findViewById(R.id.product_details_banner_title);
        bannerSubtitle = view.findViewById(R.id.product_details_banner_subtitle);

        availabilityTag = view.findViewById(R.id.product_availability_tag);
        stickyTitleText = view.findViewById(R.id.title_pdp);
        stickySubtitleText = view.findViewById(R.id.subtitle_pdp);

        stickyToolbarSection = view.findViewById(R.id.sticky_toolbar_section);
        // The header views live inside the sticky section and are looked up only when that section
        // exists.
        if (stickyToolbarSection != null) {
            productTagInfo = stickyToolbarSection.findViewById(R.id.product_tag_info);
            designerName = stickyToolbarSection.findViewById(R.id.product_designer_name);
            priceView = stickyToolbarSection.findViewById(R.id.product_price_view);
            productName = stickyToolbarSection.findViewById(R.id.product_name_text);
        }

        detailsContent = view.findViewById(R.id.scroll_details_content);
        // The size picker and the five expandable cells are looked up only when the details
        // container exists. Each cell reports its expansion back through onCellExpanded.
        if (detailsContent != null) {
            selectSizeButton = view.findViewById(R.id.select_size_button);
            selectSizeButton.setHintText(
                    getString(R.string.product_detail_select_size));
            // Expandable cells section
            descriptionCell = detailsContent.findViewById(R.id.description_header);
            descriptionCell.setCellListener(this);
            sizeFitCell = detailsContent.findViewById(R.id.size_fit_header);
            sizeFitCell.setCellListener(this);
            compositionCell = detailsContent.findViewById(R.id.composition_care_header);
            compositionCell.setCellListener(this);
            brandCell = detailsContent.findViewById(R.id.brand_name);
            brandCell.setCellListener(this);
            shippingCell = detailsContent.findViewById(R.id.product_detail_free_shipping_and_return_header);
            shippingCell.setCellListener(this);
            // Contact button cells
            contactPhoneButton = detailsContent.findViewById(R.id.product_details_page_contact_phone_button);
            contactEmailButton = detailsContent.findViewById(R.id.product_details_page_contact_email_button);
        }

        addToBagLayout = view.findViewById(R.id.add_to_bag_button_layout);
        addToBagButton = view.findViewById(R.id.add_to_bag_button);

        toolbarOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        // Runs after the first layout pass and removes itself at once, so it runs a single time.
        // It reads the action bar height from the theme, and the TypedArray must be recycled after
        // reading.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Toolbar height taken from the theme's action bar size
                TypedArray attributes = getActivity().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
                toolbarHeight = attributes.getDimensionPixelSize(0, 0);
                attributes.recycle();
            }
        });

        shopTheLookLayout = view.findViewById(R.id.shop_the_look_layout);
        carouselContainer = view.findViewById(R.id.carousel_products_container);
        shopTheLookImage = view.findViewById(R.id.shop_the_look_outfits);


        HorizontalScrollView carouselView = view.findViewById(R.id.carousel_sets_products_layout);
        // This listener fires on every horizontal scroll. onCarouselScrolled detaches it after the
        // first event, so the swipe is tracked once.
        carouselView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                onCarouselScrolled(carouselView, v, scrollX, scrollY, oldScrollX, oldScrollY));


        recommendationsLayout = view.findViewById(R.id.recommendations_layout);
        // The grid is expanded and made non-focusable so it sits inside the outer scroll view
        // without scrolling on its own or taking focus.
        if (recommendationsLayout != null) {
            recommendationsLabel = recommendationsLayout.findViewById(R.id.label_text_view);
            recommendationsGrid = recommendationsLayout.findViewById(R.id.recommendations_grid_view);
            // Expand the grid so that it does not scroll
            recommendationsGrid.setExpanded(true);
            recommendationsGrid.setFocusable(false);
            recommendationsGrid.setOnItemClickListener((parent, view1, position, id) ->
                    onRecommendationClicked(parent, view1, position, id));

            /* Recommendations */
            Button recommendationsButton = recommendationsLayout.findViewById(R.id.action_button);
            if (recommendationsButton != null) {
                recommendationsButton.setOnClickListener(this::onRecommendationsClicked);
            }
        }

        // Tracking
        mCallerSourceId = getCallerSourceId();

        // The gradient is kept in a field because onScrollChanged switches the toolbar between it
        // and plain white.
        if (mFFbToolbar != null) {
            toolbarBackground = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    gradientColors
            );
            mFFbToolbar.setBackground(toolbarBackground);
        }
        if (scrollView != null) {
            scrollView.setScrollListener(this);
        }
        if (imagesPager != null) {
            // Only page selection matters here: it keeps the dot indicator in step with the image
            // shown.
            imagesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (imagesIndicator != null) {
                        imagesIndicator.setSelectedPage(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        transitionPlaceholder = view.findViewById(R.id.transition_placeholder_view);

        if (selectSizeButton != null) {
            selectSizeButton.setOnClickListener(this::onSizeSelectorClicked);
        }

        String countryCode = LocalizationManager.getInstance().getCountryCode().toUpperCase(Locale.getDefault());
        // Contacts load separately from the product, so the contact buttons can be wired before
        // product details arrive.
        loadContacts();

        if(descriptionCell !=null) {
            descriptionCell.setOnClickListener(this::onDescriptionClicked);
        }
        if(shippingCell !=null) {
            shippingCell.setOnClickListener(this::onShippingClicked);
        }
        if(sizeFitCell !=null) {
            sizeFitCell.setOnClickListener(this::onSizeFitClicked);
        }
        if(compositionCell !=null) {
            compositionCell.setOnClickListener(this::onCompositionClicked);
        }
        if(brandCell !=null) {
            brandCell.setOnClickListener(this::onBrandCellClicked);
        }
        if(addToBagButton !=null) {
            // The add-to-bag click goes through DebounceClickListener with a 1000 ms window, and
            // the wishlist click below uses a 700 ms one.
            addToBagButton.setOnClickListener(new DebounceClickListener(this::onAddToBagClicked, 1000L));
        }
        if(wishlistIcon !=null) {
            // Shows the wishlist manager's state when the view is created. Later changes arrive
            // through the two onEventMainThread handlers and onWishlistClicked.
            wishlistIcon.setImageResource(WishlistManager.getInstance().isOnWishlist(getProductId())
                    ? R.drawable.wishlist_icon_on
                    : R.drawable.wishlist_icon_off);
            wishlistIcon.setOnClickListener(new DebounceClickListener(this::onWishlistClicked, 700L));
        }

        mGender = GenderUtils.getGenderFromId(getNavigationGender());
    }

    // Each expanded cell is scrolled near the top of the screen, below the toolbar area.
    @Override
    public void onCellExpanded(FFbExpandableCollapseCell cell) {
        if (cell != null) {
            scrollToCell(cell);
        }
    }

    // Only the first scroll does anything: it records the view-the-look interaction, tracks the
    // swipe and then removes the listener from the scroll view.
    public void onCarouselScrolled(HorizontalScrollView view, View v, int scrollX, int scrollY,
                                   int oldScrollX, int oldScrollY) {
        vtlInteracted = true;
        mDataSource.trackVTLSwipeCarousel();
        view.setOnScrollChangeListener(null);
    }


    // Opens the tapped recommendation as a new product page. It uses the cell's image for the
    // transition and the app-wide gender setting, not this page's navigation gender. The tapped
    // view must be an FFProductDetailCell for the cast to hold.
    public void onRecommendationClicked(AdapterView<?> parent, View view, int position, long id) {
        if (recommendationsAdapter != null) {
            ProductSummary product = (ProductSummary) recommendationsAdapter.getItem(position);
            if (product != null && getActivityCallback() != null) {
                executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                        ProductFragment.newInstance(((FFProductDetailCell) view).getProductImageView(),
                                product.getMerchantId(), product.getId(),
                                SettingsManager.getInstance().getApplicationGender()),
                        "ProductFragment"));
            }
        }
    }

    @Override
    public boolean hasBottomNavAccess() {
        return false;
    }

    /**
     * Common method to hook in the product flow.
     */
    public void loadData() {
        // Product Details first
        addDisposable(mDataSource
                .loadProductInfo(getMerchantId(), getProductId())
                .compose(applyTransformationAndBind())
                .startWith(RxResult.<Product>loading())
                .subscribe((RxResult<Product> result) -> {
                    // startWith emits a loading result first, so the full-page loader appears at
                    // once and hides on the first result that is not loading.
                    showMainLoading(result.status == RxResult.Status.LOADING);
                    switch (result.status) {
                        case SUCCESS:
                            if (result.data != null) {
                                // Only a non-null product leads to binding. showProductDetails
                                // then reads the product from the presenter, not from result.data.
                                showProductDetails();
                            }
                            break;
                        case LOADING:
                            break;
                        // A failed product load becomes a full-screen error in the presenter.
                        // removeError later reruns all three loads.
                        case ERROR:
                            ((ProductPresenter) mDataSource).onFullScreenError(result.requestError);
                            break;
                        default:
                            break;
                    }
                }));
        // Recommendations load alongside the product. Loading and error results are ignored, so
        // the section keeps its layout state on failure.
        addDisposable(mDataSource
                .getProductRecommendations(getProductId(), getNavigationGender())
                .compose(applyTransformationAndBind())
                .subscribe((RxResult<List<ProductSummary>> result) -> {
                    switch (result.status) {
                        case SUCCESS:
                            showRecommendations(result.data);
                            break;
                        default:
                            break;
                    }
                }));
        // On success, the entries of the outfit search's product page fill the shop-the-look
        // carousel. Errors leave the section as it is.
        addDisposable(mDataSource
                .getProductOutfit(getProductId())
                .compose(applyTransformationAndBind())
                .subscribe((RxResult<Search> result) -> {
                    switch (result.status) {
                        case SUCCESS:
                            if (result.data != null) {
                                Page<ProductSummary> entryProducts = result.data.getProducts();
                                if (entryProducts != null) {
                                    showShopTheLookOutfits(entryProducts.getEntries());
                                }
                            }
                            break;
                        case ERROR:
                            break;
                        default:
                            break;
                    }
                }));
    }

    // A success without data is reported like a failure, with a null request error. The contact
    // buttons are wired only when real contact data arrives.
    private void loadContacts() {
        addDisposable(mDataSource.loadContacts()
                        .compose(applyTransformationAndBind())
                        .startWith(RxResult.<FFContactUsInfo>loading())
                        .subscribe(result -> {
                            switch (result.status) {
                                case SUCCESS:
                                    if(result.data != null) {
                                        setupContactButtons(result.data);
                                    } else {
                                        mDataSource.onError(null);
                                    }
                                    break;
                                case ERROR:
                                    mDataSource.onError(result.requestError);
                                    break;
                                case LOADING:
                                default:
                                    break;
                            }
                        })
        );
    }

    /***************************
     ******** Callbacks ********
     ***************************/

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Data is fetched only when a host activity callback exists; without one the page stays
        // empty.
        if (mActivityCallback == null) {
            return;
        }

        // Fetch data
        loadData();
    }

    @Override
    public void removeError() {
        super.removeError();
        loadData();
    }

    @Override
    @TargetApi(16)
    public void onScrollChanged(int scrollY) {

        // triggerY works out to the shop-the-look layout's bottom edge in its parent's
        // coordinates. When the scroll passes it while the layout is visible, the carousel-scroll
        // event is tracked, once per page.
        Rect scrollBounds = new Rect();
        shopTheLookLayout.getHitRect(scrollBounds);
        int triggerY = scrollBounds.top + (scrollBounds.bottom - scrollBounds.top);

        if ((shopTheLookLayout.getVisibility() == View.VISIBLE) && triggerY > 0 &&
                scrollY >= triggerY && !shopTheLookTracked) {
            mDataSource.trackVTLScrollCarousel();
            shopTheLookTracked = true;
        }
        // set parallax
        float max = parallaxContent.getHeight() - mFFbToolbar.getHeight();

        // offset is the scroll progress across the image area above the toolbar, clamped to 0..1.
        // For example, an 800 px image area, a 200 px toolbar and scrollY 300 give 300 / 600 =
        // 0.5.
        float offset = FFMathUtils.clamp((scrollY / max), 0, 1);

        if (mFFbToolbar != null && parallaxContent != null) {
            // Header item alpha falls from 255 to about 38 as offset goes from 0 to 1. At offset
            // 0.5 it is (int)(255 - 108.375) = 146.
            mFFbToolbar.setHeaderItemsAlpha((int) (255.0 - offset * 0.85 * 255.0));

            if (parallaxContent != null) {
                // Each child of the image area moves down by 55% of the area's height times
                // offset, so the images move more slowly than the content scrolls. At height 800
                // and offset 0.5 each child shifts 220 px.
                for (int i = 0; i < parallaxContent.getChildCount(); i++) {
                    float newTranslation = parallaxContent.getHeight() * 0.55F * offset;
                    parallaxContent.getChildAt(i).setTranslationY((int) (newTranslation));
                }
            }

            if (imagesPager != null) {
                // The image area fades out over its lower half. The fade starts when scrollY
                // reaches half the height minus the toolbar height and ends half a height later.
                // With height 800 and toolbar 200, scrollY 400 gives (400 - 200) / 400 = 0.5, so
                // alpha 0.5.
                int halfHeight = parallaxContent.getHeight() / 2;
                float imagesOffset = FFMathUtils.clamp(
                        (float) (scrollY - (halfHeight - mFFbToolbar.getHeight())) / halfHeight, 0, 1);

                parallaxContent.setAlpha(1F - imagesOffset);
                // The toolbar turns solid white only when offset is exactly 1, meaning the image
                // area is fully scrolled past. Any smaller offset puts the gradient back.
                if (offset == 1) {
                    mFFbToolbar.setBackgroundColor(Color.WHITE);
                } else {
                    mFFbToolbar.setBackground(toolbarBackground);
                }
            }

            // Sticky header
            if (stickyHeight > 0) {
                stickyToolbarSection.setTranslationY(Math.max(detailsContent.getTop() - stickyHeight, scrollY));
            } else {
                stickyToolbarSection.setTranslationY(Math.max(detailsContent.getTop() - toolbarOffset, scrollY));
            }
            // When the scroll crosses the details top minus toolbarOffset minus the toolbar
            // height, the designer name and price move into the toolbar titles and the sticky
            // section hides; crossing back reverses this. With top 900, offset 180 and toolbar 168
            // the switch point is 552. A scrollY exactly at that point changes nothing.
            if (!isStickyHeaderShown && scrollY > (detailsContent.getTop() - toolbarOffset) - mFFbToolbar.getHeight()) {
                isStickyHeaderShown = true;
                mFFbToolbar.setBackground(toolbarBackground);
                stickyTitleText.setText(designerName.getText().toString());
                stickyTitleText.setVisibility(View.VISIBLE);
                stickySubtitleText.setText(priceView.getPriceViewString());
                stickySubtitleText.setVisibility(View.VISIBLE);

                stickyToolbarSection.setVisibility(View.GONE);
            } else if (isStickyHeaderShown && scrollY < (detailsContent.getTop() - toolbarOffset) - mFFbToolbar.getHeight()) {
                isStickyHeaderShown = false;
                stickyTitleText.setVisibility(View.GONE);
                stickySubtitleText.setVisibility(View.GONE);

                stickyToolbarSection.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrollStateChange(int state) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        super.onTransitionEnd(transition);

        // Binds details that loaded while the transition ran. isVisible keeps binding away from a
        // page that is no longer shown.
        if (isDetailsReady && mDataSource != null && isVisible()) {
            bindProductDetails(mDataSource.getProduct(), getMerchantId(),
                    mDataSource.getProductCompositions(), mDataSource.isOutOfStock(),
                    mDataSource.get90MDMerchantLocation(), mDataSource.getSameDayMerchantLocation(),
                    mDataSource.getMeasurementsVariantList());
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        super.onTransitionEnd(transition);

        // Counterpart of showProductDetails: when the product arrived during the enter transition,
        // binding happens here instead. If the product has not arrived yet, nothing is bound here.
        if (isDetailsReady && mDataSource != null && isVisible()) {
            bindProductDetails(mDataSource.getProduct(), getMerchantId(),
                    mDataSource.getProductCompositions(), mDataSource.isOutOfStock(),
                    mDataSource.get90MDMerchantLocation(), mDataSource.getSameDayMerchantLocation(),
                    mDataSource.getMeasurementsVariantList());
        }
    }

    /**
     * Refreshes the wishlist icon when a wishlist item changes.
     *
     * @param event The event launched.
     */
    @ProductViewCollect("addedToWishlist")
    public void onEventMainThread(@TrackParam("addedToWishlist") WishlistItemChangeEvent event) {
        // Re-syncs the icon with the manager after any wishlist change, which undoes the instant
        // icon change from onWishlistClicked when the request failed. On error the current state
        // shows which step failed: still off the list means the add failed, still on it means the
        // removal failed.
        if (event != null) {
            wishlistIcon.setImageResource(WishlistManager.getInstance().isOnWishlist(getProductId())
                    ? R.drawable.wishlist_icon_on
                    : R.drawable.wishlist_icon_off);
            if (event.getError() != null) {
                if (!WishlistManager.getInstance().isOnWishlist(getProductId())) {
                    showSnackBar(R.string.there_was_a_problem_adding_to_your_wishlist, 1, addToBagButton);
                } else {
                    showSnackBar(R.string.there_was_a_problem_removing_from_your_wishlist, 1, addToBagButton);
                }
            }
        }
    }

    /**
     * On wishlist reload event we only need to refresh the wishlist icon.
     *
     * @param wishlistReloadedEvent The {@link WishlistReloadedEvent} launched
     */
    public void onEventMainThread(@TrackParam("LOG_EVENT_OBJECT") WishlistReloadedEvent wishlistReloadedEvent) {
        // A reload can change membership without an item event, so only the icon is refreshed from
        // the manager.
        wishlistIcon.setImageResource(WishlistManager.getInstance().isOnWishlist(getProductId())
                ? R.drawable.wishlist_icon_on
                : R.drawable.wishlist_icon_off);
    }

    /**
     * Handling the show hide fragment
     *
     * @param hidden boolean value if to show or hide
     */
    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Handling the on Resume and tracking
     */
    @Override
    public void onResume() {
        super.onResume();
        // A new handler on each resume replaces the one onStop cleared, so delays posted later
        // have a live handler.
        handler = new Handler();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops pending callbacks, including the 2.5 s delivery overlay, so it cannot open a
        // screen after the page has stopped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The scroll listener is removed before the views are torn down, so onScrollChanged does
        // not run on this page after that point.
        scrollView.clearScrollListener();
        super.onDestroyView();
    }

    /*****************************
     ****** Action listeners *****
     *****************************/

    /**
     * Opens the product page of a shop the look item.
     */
    @ProductViewCollect("shopTheLook")
    public void showShopTheLook(@TrackParam("shopTheLook") int productId, int merchantId,
                                ImageView imgView) {
        // Opens a set item as a new product page. vtlInteracted is passed as the new page's origin
        // flag, so its add to bag can be tracked as a view-the-look selection.
        executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                ProductFragment.newInstance(imgView, merchantId, productId, getNavigationGender(),
                        null, vtlInteracted), "ProductFragment"));

    }

    @TrackAction("Add to Bag")
    @CustomDimensionTrack(7)
    @ProductViewCollect("addedToBag")
    private void productItemAddedToBag(@TrackParam("bagItem")BagItem bagItem,
                                       @TrackParam("source")String source) {

        // Finishes a successful add. It records the bag item id in the shopping bag session, ends
        // the loading animation in its success state and asks the presenter to refresh the bag
        // count. Nothing happens when the host activity callback is gone.
        if (getActivityCallback() == null) {
            return;
        }

        if (bagItem != null) {
            ShoppingBagSession.INSTANCE.addItemId(bagItem.getId());
        }

        addToBagLoadingView.stopAnimation(true, null);
        mDataSource.refreshBagItemCount();
    }

    @TrackAction("Social Share")
    private void shareIntent(@TrackParam("itemId") int productId){
        // Shares plain text holding a product link. The link is built from the lowercase
        // non-localized gender text, the product id, the merchant id and a key from string
        // resources. The chooser has no title.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, ProductUtils.getOneLinkForProduct(StringUtils.nonLocalizedGenderText(getNavigationGender()).toLowerCase(Locale.getDefault()),
                productId, getMerchantId(), getString(R.string.manifest_placeholder_appsflyer_id_key)).toString());
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, null));

    }
    /*****************************
     ****** PRIVATE METHODS ******
     *****************************/

    private void dismissNotificationAfter(long delay) {
        (new Handler(Looper.getMainLooper()))
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Posted on a new main-looper handler instead of the handler field, so
                        // onStop does not cancel it.
                        dismissNotification();
                    }
                }, delay);
    }

    /**
     * Method to add button method for contact buttons.
     *
     * @param contactUsInfo The contact us model.
     */
    private void setupContactButtons(FFContactUsInfo contactUsInfo) {
        // Both buttons ask for confirmation before leaving the app. The phone button dials the
        // number from the contact info. The email button opens a mail chooser addressed to the
        // address in string resources, not one from the contact info.
        if (contactPhoneButton != null) {
            contactPhoneButton.setOnClickListener(view -> {
                if (contactUsInfo != null) {
                    FFbAlertDialog.newInstance(null,
                            getString(R.string.leaving_app_confirmation),
                            getString(R.string.ok),
                            getString(R.string.cancel),
                            new ConvenienceAlertDialogListener() {
                                @Override
                                public void onPositiveButtonClicked() {
                                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactUsInfo.getPhoneNumber())));
                                }
                            }).show(getFragmentManager(), "FFbAlertDialog");
                }
            });
        }
        if (contactEmailButton != null) {
            contactEmailButton.setOnClickListener(view -> FFbAlertDialog.newInstance(null,
                    getString(R.string.leaving_app_confirmation),
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    new ConvenienceAlertDialogListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_EMAIL,
                                    new String[]{getString(R.string.contact_us_form_email)});
                            // message/rfc822 is the MIME type for email messages, which narrows
                            // the chooser toward mail apps.
                            intent.setType("message/rfc822");
                            startActivity(Intent.createChooser(intent, "Send Email"));
                        }
                    }).show(getFragmentManager(), "FFbAlertDialog"));
        }
    }

    /**
     * The collapsable cell from description.
     */
    private void toggleDescriptionCell() {
        // Collapses the cell when it is open. Otherwise it first closes another open cell, then
        // expands this one, which scrolls to it through onCellExpanded.
        if (descriptionCell.isExpanded()) {
            descriptionCell.collapseContent();
        } else {
            collapseOpenCells();
            descriptionCell.expandContent();
        }
    }

    /**
     * The collapsable cell from size for & fit description.
     */
    private void toggleSizeFitCell() {
        // Same pattern as the description toggle: close when open, otherwise collapse another open
        // cell before expanding this one.
        if (sizeFitCell.isExpanded()) {
            sizeFitCell.collapseContent();
        } else {
            collapseOpenCells();
            sizeFitCell.expandContent();
        }
    }

    /**
     * The collapsable cell from brand description.
     */
    private void toggleBrandCell() {
        // Brand cell toggle, with the same collapse-then-expand order as the other cells.
        if (brandCell.isExpanded()) {
            brandCell.collapseContent();
        } else {
            collapseOpenCells();
            brandCell.expandContent();
        }
    }

    /**
     * The collapsable cell from composition & care description.
     */
    private void toggleCompositionCell() {
        // Composition cell toggle, with the same collapse-then-expand order as the other cells.
        if (compositionCell.isExpanded()) {
            compositionCell.collapseContent();
        } else {
            collapseOpenCells();
            compositionCell.expandContent();
        }
    }

    /**
     * Method to call to animate and expand the cells.
     *
     * @param cell The cell to expand.
     */
    private void scrollToCell(FFbExpandableCollapseCell cell) {
        // Works in screen coordinates. cellTop minus toolbarOffset and one cell height gives how
        // far to scroll, and animateScrollTo adds that distance to the current scroll. A cell at
        // screen y 1200 with offset 180 and cell height 150 scrolls by 870 px.
        if (isAdded()) {
            int[] location = new int[2];
            cell.getLocationOnScreen(location);
            int cellTop = location[1];
            animateScrollTo(cellTop - (toolbarOffset + (int) getResources().getDimension(R.dimen.ff_cell_height)));
        }
    }

    private void collapseOpenCells() {
        // Checks size & fit, composition, shipping and brand in that order and collapses only the
        // first expanded cell it finds. The description cell is not among them.
        if (sizeFitCell.isExpanded()) {
            sizeFitCell.collapseContent();
        } else if (compositionCell.isExpanded()) {
            compositionCell.collapseContent();
        } else if (shippingCell.isExpanded()) {
            shippingCell.collapseContent();
        } else if (brandCell.isExpanded()) {
            brandCell.collapseContent();
        }
    }

    /**
     * Method to animate scrollview to a given height.
     *
     * @param position The position to animate to.
     */
    private void animateScrollTo(int position) {
        // position is a distance, not a target. The animator runs from 0 to position over 500 ms,
        // and each frame scrolls to the start plus the current value; starting at 400 with
        // position 870 ends at 1270. A negative position scrolls up.
        if (scrollView != null) {
            final int starting = scrollView.getScrollY();
            ValueAnimator animator = ValueAnimator.ofInt(0, position);
            animator.setDuration(500);
            animator.addUpdateListener(animation -> scrollView.scrollTo(0, starting + (Integer) animation.getAnimatedValue()));
            animator.start();
        }
    }

    /**
     * Method to get the merchant id from arguments.
     *
     * @return Int value.
     */
    private int getMerchantId() {
        // Returns -1 when no merchant was given. showProductDetails overwrites this argument with
        // the product's merchant once it loads.
        return getArguments().getInt("MERCHANT_ID", -1);
    }

    /**
     * Method to get from arguments whether the product was opened from view the look.
     *
     * @return Boolean value.
     */
    private Boolean isOriginVtl() {
        // Returns false when the caller gave no flag, such as pages opened outside the
        // shop-the-look carousel.
        return getArguments().getBoolean("IS_ORIGIN_VTL", false);
    }

    /**
     * Method to get the product id from arguments.
     *
     * @return Int value.
     */
    private int getProductId() {
        // Returns -1 when no product id is stored.
        return getArguments().getInt("PRODUCT_ID", -1);
    }

    /**
     * Method to get the navigation gender from arguments.
     *
     * @return Int value.
     */
    private int getNavigationGender() {
        // Returns 0 when no gender was stored.
        return getArguments().getInt("NAVIGATION_GENDER", 0);
    }

    /**
     * Method to get the caller ID from arguments.
     *
     * @return String value.
     */
    private String getCallerSourceId() {
        // Bundle.getString returns null when the caller gave no source id.
        return getArguments().getString("");
    }


    /**
     * Method to set the measurements of the product.
     */
    private void setupSizeAndFitSection() {
        // Rebuilds the size & fit content from scratch on each call and replaces sizeAndFitSection
        // with a new instance. refreshSizeAndFit relies on that after a size change.
        if (sizeFitCell == null || mDataSource.getProduct() == null) {
            return;
        }

        FFProductDetailsSection sectionsView = new FFProductDetailsSection(getContext());
        sizeAndFitSection = new FFProductSizeAndFitSection(getContext());
        sectionsView.setId(R.id.ff_size_and_fit_section);

        List<Measurement> measurementList = null;
        boolean hasFittingInformation = false;

        // Fitting information
        Measurement fittingInformationMeasurement = ProductUtils.getFittingInformationMeasurement(mDataSource.getProduct().getMeasurements());
        // The fitting block and its title are added only for a non-empty description.
        // hasFittingInformation records this and is passed to setMeasurementsTitle.
        if (fittingInformationMeasurement != null) {
            String fittingDescription = fittingInformationMeasurement.getDescription();
            if (!TextUtils.isEmpty(fittingDescription)) {
                sectionsView.setSectionTitle(getString(R.string.fitting_information_label));
                sectionsView.setFreeText(StringUtils.capitalizeFirst(fittingDescription));
                hasFittingInformation = true;
            }
        }

        // Size And Fit Section
        sizeAndFitSection.setMeasurementsTitle(
                getString(R.string.measurements_information_label),
                hasFittingInformation);

        List<VariantAttribute> variantAttributes = new ArrayList<>();

        // Size attributes come from the variant measurement when it has any, otherwise from the
        // current product variant. If neither has attributes the list stays empty.
        if (mDataSource.getVariantMeasurement() != null &&
                mDataSource.getVariantMeasurement().getAttributes().size() > 0) {
            variantAttributes = mDataSource.getVariantMeasurement().getAttributes();
        } else if (mDataSource.getProductVariant() != null &&
                mDataSource.getProductVariant().getAttributes().size() > 0) {
            variantAttributes = mDataSource.getProductVariant().getAttributes();
        }

        // Stored in the field before setupSizePager runs below, because the size pager reads it
        // from there.
        scaleLabel = getScaleLabel();

        // One-size products get the one-size sentence. Other products get the measurement sentence
        // only when the product variant or the variant measurement has measurements, plus a note
        // when the product has more than one variant.
        if (isOneSize) {
            sizeAndFitSection.addMeasurementsInfo(getActivity(),
                    R.id.ff_size_and_fit_section_measurement_information,
                    buildOneSizeText());
        } else if ((mDataSource.getProductVariant() != null &&
                mDataSource.getProductVariant().getMeasurements() != null
                && mDataSource.getProductVariant().getMeasurements().size() > 0)
                || (mDataSource.getVariantMeasurement() != null &&
                mDataSource.getVariantMeasurement().getMeasurements() != null
                && mDataSource.getVariantMeasurement().getMeasurements().size() > 0)) {
            sizeAndFitSection.addMeasurementsInfo(getActivity(), R.id.ff_size_and_fit_section_measurement_information,
                    buildMeasurementsText(variantAttributes));
            // Additional message when there are several variants
            if (mDataSource.getProduct().getVariants().size() > 1) {
                sizeAndFitSection.addMeasurementsInfo(getActivity(),
                        getString(R.string.measurements_information_additional_msg));
            }
        }

        // The pager uses the first source that has measurements: the variant measurement, then the
        // product variant, then the product itself.
        if (mDataSource.getVariantMeasurement() != null &&
                mDataSource.getVariantMeasurement().getMeasurements().size() > 0) {
            measurementList = mDataSource.getVariantMeasurement().getMeasurements();
            setupSizePager(measurementList);
        } else if (mDataSource.getProductVariant() != null &&
                mDataSource.getProductVariant().getMeasurements().size() > 0) {
            measurementList = mDataSource.getProductVariant().getMeasurements();
            setupSizePager(measurementList);
        } else if (!ProductUtils.hasNoMeasurements(mDataSource.getProduct())) {
            measurementList = mDataSource.getProduct().getMeasurements();
            setupSizePager(measurementList);
        }

        // Footer message
        sizeAndFitSection.addSectionMessage(getActivity(), "\n" + getString(R.string.product_detail_measurement_raldeno_team));

        // Size guide
        if (!isOneSize && !ProductUtils.isProductCategoryKid(mDataSource.getProduct())) {
            // No size guide button for one-size or kids' products. openSizeGuide also refuses
            // one-size products.
            sectionsView.setSectionButtonIcon(new FFButton.Builder()
                        .setDrawable(R.drawable.ff_cell_arrow)
                        .setText(getString(R.string.product_detail_view_size_guide))
                        .setDrawableSide(1)
                        .isFullWidth(true));
            sectionsView.addSectionButtonWithIconClickListener(view -> openSizeGuide());
        }

        // The size & fit block goes below the fitting block in one section view, and that view
        // becomes the cell's content.
        sectionsView.addSectionsView(sizeAndFitSection);
        sizeFitCell.setContentView(sectionsView);
    }

    // Fills the one-size label into the sentence and applies font 2 from TypefaceManager to the
    // first place that label appears.
    private Spanned buildOneSizeText() {
        String oneSizeLabel = getString(R.string.one_size);

        StringBuilder sizeText = new StringBuilder(String.format(
                getString(R.string.measurements_one_size_label),
                oneSizeLabel));

        Typeface typeface = TypefaceManager.getInstance(getContext().getAssets())
                .getFontTypeFace(2);
        Spannable spannable = new SpannableString(sizeText);
        spannable.setSpan(new FFTypefaceSpan("", typeface),
                sizeText.indexOf(oneSizeLabel),
                sizeText.indexOf(oneSizeLabel) + oneSizeLabel.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannable;
    }

    /**
     * Method to set the measurements description
     *
     * @param variantAttributes List.
     */
    private Spannable buildMeasurementsText(List<VariantAttribute> variantAttributes) {
        // Returns null when there is no product or no category list. The sentence names the first
        // category and the size description with the scale label appended; size M with scale IT
        // gives M IT. Both pieces get the emphasis font at the first place each appears in the
        // sentence.
        if (mDataSource.getProduct() == null || mDataSource.getProduct().getCategories() == null) {
            return null;
        }

        String category = "";

        if (mDataSource.getProduct().getCategories().size() > 0) {
            category = mDataSource.getProduct().getCategories().get(0).getName();
        }

        String size = "";
        VariantAttribute measurementAttribute =
                ProductUtils.getVariantAttribute(variantAttributes,
                        VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION.toString());
        if (measurementAttribute != null) {
            size = measurementAttribute.getValue();
        }

        // A local lookup of the same scale label, so this method does not depend on the field
        // having been set first.
        String scaleLabel = getScaleLabel();
        if (!TextUtils.isEmpty(scaleLabel)) {
            size = size + " " + scaleLabel;
        }

        StringBuilder sizeText = new StringBuilder(
                String.format(getString(R.string.measurements_information_msg), category, size)
        );

        Typeface typeface = TypefaceManager.getInstance(getContext().getAssets())
                .getFontTypeFace(2);

        Spannable spannable = new SpannableString(sizeText);
        spannable.setSpan(new FFTypefaceSpan("", typeface),
                sizeText.indexOf(category),
                sizeText.indexOf(category) + category.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        spannable.setSpan(new FFTypefaceSpan("", typeface),
                sizeText.indexOf(size),
                sizeText.indexOf(size) + size.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        return spannable;
    }

    /**
     * Method to get the product scale label abbreviation
     *
     * @return String of label abbreviation
     */
    private String getScaleLabel() {
        // Reads only the current product variant's scale-abbreviation attribute. With no variant,
        // no such attribute or an empty value it returns an empty label.
        String scaleLabel = "";
        VariantAttribute scaleAttribute = null;

        if (mDataSource.getProductVariant() != null) {
            scaleAttribute = ProductUtils.getVariantAttribute(
                    mDataSource.getProductVariant().getAttributes(),
                    VariantAttribute.VariantAttributeType.SCALE_ABBREVIATION.toString());
        }

        if (scaleAttribute != null && !TextUtils.isEmpty(scaleAttribute.getValue())) {
            scaleLabel = scaleAttribute.getValue();
        }

        return scaleLabel;
    }

    /**
     * Shows the shipping info and the merchant once the merchant
     * delivery locations are loaded.
     */
    public void onMerchantLocationsLoaded(RxResult result) throws Exception {
        // result.data is a pair of merchant and location list. Index 0 is taken as the 90-minute
        // location and index 1 as the same-day one, so a one-element list gives only a 90-minute
        // location and an empty list gives neither. Shipping content, badge and merchant info are
        // then rebuilt from them.
        if (result.status == RxResult.Status.SUCCESS && result.data != null) {
            MerchantLocation location90MD = ((List) ((Pair) result.data).second).size() > 0 ?
                    (MerchantLocation) ((List) ((Pair) result.data).second).get(0) : null;
            MerchantLocation locationSameDay = ((List) ((Pair) result.data).second).size() > 1 ?
                    (MerchantLocation) ((List) ((Pair) result.data).second).get(1) : null;
            setupShippingCell(location90MD, locationSameDay);
            updateDeliveryBadge(location90MD != null);
            showMerchantInfo((Merchant) ((Pair) result.data).first);
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @SuppressLint("SetTextI18n")
    private void loadMerchantInfo(int merchantId) {
        // Shows the product id, then fetches the merchant and shows its info on success. Failed
        // requests are ignored.
        raldenoIdText.setText("RaldenoID: " + mDataSource.getProduct().getId());
        if (mDataSource == null) {
            return;
        }

        addDisposable(mDataSource
                .loadMerchant(
                        merchantId)
                .compose(applyTransformationAndBind())
                .subscribe(result -> {
                    if (result.status == RxResult.Status.SUCCESS) {
                        showMerchantInfo(result.data);
                    }
                }));
    }

    // Fills every detail view from the loaded product in a fixed order: images, variant
    // measurements, sizes, header, price, the info cells, stock banners, the add-to-bag bar and
    // the delayed 90-minute overlay. Later steps read presenter state set by earlier ones, so the
    // order matters.
    private void bindProductDetails(Product product, int merchantId,
                                    List<Pair<Composition.ProductPart, String>> parts,
                                    boolean isOOS, MerchantLocation location90MD,
                                    MerchantLocation locationSameDay,
                                    List<VariantMeasurement> variantsMeasurements) {

        // The placeholder's current drawable is passed to the images adapter as its background.
        setupImages(transitionPlaceholder.getDrawable());
        // Note: We call this method before call "setVariantMeasurement"
        mDataSource.purgeVariantsMeasurements(variantsMeasurements, product.getVariants());
        mDataSource.setVariantMeasurement();

        // The first item of sizesPair is passed as the selected size id and the second holds the
        // list of sizes. The pair feeds the size sheet and the one-size preset below.
        sizesPair = ProductUtils.getAllProductSizes(mDataSource.getProduct());

        isOneSize = ProductUtils.isOneSize(mDataSource.getVariantMeasurement(),
                mDataSource.getProductVariant(), mDataSource.getProductImages());
        // A one-size product skips the size sheet. The picker is disabled and the choice is preset
        // from the first size and the current variant's merchant, so add to bag can send the
        // request at once. The size ids are taken only when both are non-null.
        if (isOneSize) {
            selectSizeButton.setHintText(getString(R.string.one_size));
            selectSizeButton.setEnabled(false);

            ProductVariant variant = mDataSource.getProductVariant();
            if (variant != null) {
                if (sizesPair.second.size() >= 1 &&
                        sizesPair.second.get(0).getSizeAttr().getSizeId() != null &&
                        sizesPair.second.get(0).getSizeAttr().getScaleId() != null) {
                    selectedSizeId = sizesPair.second.get(0).getSizeAttr().getSizeId();
                    selectedScaleId = sizesPair.second.get(0).getSizeAttr().getScaleId();
                }
                selectedMerchantId = variant.getMerchantId();
            }
        }

        bindProductHeader();

        // The price is bound here only for an in-stock product with valid variant attributes;
        // otherwise the price view is left as it is.
        if (!isOOS && mDataSource.getProductPrice() != null && mDataSource.isVariantAttributesValid()) {
            bindPrice(mDataSource.getProductPrice());
        }

        setupDescriptionSection(merchantId);

        // Measurements
        if (ProductUtils.hasNoMeasurements(mDataSource.getProduct()) &&
                !ProductUtils.hasVariantsMeasurementsWithMeasurements(mDataSource.getMeasurementsVariantList())) {
            // The size & fit cell is hidden only when neither the product nor any variant
            // measurement has measurements.
            sizeFitCell.setVisibility(View.GONE);
        } else {
            sizeFitCell.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.size_fit_header_divider).setVisibility(View.VISIBLE);
            setupSizeAndFitSection();
        }

        setupShippingCell(location90MD, locationSameDay);
        setupCompositionSection(parts);
        setupOutfitAndBrandSection();

        if (detailsContent != null) {
            detailsContent.setVisibility(View.VISIBLE);

            // Out-of-stock or offline products get no add-to-bag bar, and their bottom padding is
            // set to 0.
            if (isOOS || !product.getIsOnline()) {
                detailsContent.setPadding(
                        detailsContent.getPaddingLeft(),
                        detailsContent.getPaddingTop(),
                        detailsContent.getPaddingRight(),
                        0 /* bottom padding 0 */);
            }
        }

        // Three states follow. Offline shows the unavailable banner and hides the bag bar and size
        // picker. In stock with valid attributes shows no banner. Anything else shows the sold-out
        // banner, hides the bag bar and hides the picker unless the product is one-size.
        if (!product.getIsOnline()) {
            bannerTitle.setText(getString(R.string.product_not_available));
            bannerSubtitle.setText(getString(R.string.product_not_available_message));
            detailsBanner.setVisibility(View.VISIBLE);

            addToBagLayout.setVisibility(View.GONE);
            selectSizeButton.setVisibility(View.GONE);
        } else if (!isOOS && mDataSource.isVariantAttributesValid()) {
            detailsBanner = null;
        } else {
            bannerTitle.setText(getString(R.string.out_of_stock));
            bannerSubtitle.setText(getString(R.string.sorry_item_has_sold_out));
            detailsBanner.setVisibility(View.VISIBLE);

            addToBagLayout.setVisibility(View.GONE);

            if (!isOneSize) {
                selectSizeButton.setVisibility(View.GONE);
            }
        }

        // The bag bar starts shifted down by its own bottom coordinate, then slides up to its
        // laid-out place over 500 ms.
        if (addToBagLayout != null && !isOOS && mDataSource.isVariantAttributesValid()) {
            int initialTop = addToBagLayout.getTop();
            int initialBottom = addToBagLayout.getPaddingTop();
            int initialTabPadding = addToBagLayout.getPaddingBottom();
            addToBagLayout.setTranslationY(addToBagLayout.getBottom());
            addToBagLayout.setVisibility(View.VISIBLE);
            ObjectAnimator animation = ObjectAnimator.ofFloat(addToBagLayout, "translationY", 0);
            animation.setDuration(500);
            animation.start();
        }

        // The delivery checker opens by itself after 2.5 s only for an in-stock product with a
        // 90-minute location, and only when the presenter says the overlay is due. Once it opens,
        // updateOverlayTime tells the presenter it was shown.
        if (mHas90MD && !isOOS && mDataSource.show90MDOverlay(location90MD)) {

            handler.postDelayed(() -> {
                // Checked again when the delay ends, because the page may have lost its host in
                // the meantime.
                if (mActivityCallback != null && location90MD != null &&
                        location90MD.getAddress() != null) {
                    openDeliveryChecker(0,
                            location90MD.getAddress().getCountry().getAlpha2Code(),
                            location90MD.getAddress().getZipCode(),
                            location90MD.getAddress().getCity().getName(),
                            DeliveryOption.DeliveryType.NINETY_MINUTES);
                    mDataSource.updateOverlayTime(location90MD);
                }
            }, 2500);

        }

        // Uses mHas90MD, set in showProductDetails, instead of checking location90MD again.
        updateDeliveryBadge(mHas90MD);
    }

    // Runs once the product has loaded. It syncs the merchant argument, records 90-minute
    // availability and binds the details, either here or later from the transition callbacks.
    @LocalDatabaseDataCollection(calledFrom = 0, operation = "localDatabaseInsertGenderBrands")
    @ProductViewCollect({"product", "productVariant", "F90Item"})
    private void showProductDetails() {
        if (getActivityCallback() == null || mDataSource == null ||
                mDataSource.getProduct() == null) {
            return;
        }

        // Replaces the merchant argument with the product's merchant. From here on, getMerchantId
        // returns it for binding, sharing, the wishlist and the size sheet.
        if (getMerchantId() != mDataSource.getProductMerchantId()) {
            getArguments().putInt("MERCHANT_ID", mDataSource.getProductMerchantId());
        }
        mHas90MD = mDataSource.get90MDMerchantLocation() != null;
        // Marks the data ready for the transition callbacks. Binding happens here only when no
        // enter transition is running; otherwise onTransitionEnd or onTransitionCancel does it.
        isDetailsReady = true;

        if (!mInEnterTransition && mDataSource != null) {
            bindProductDetails(
                    mDataSource.getProduct(), getMerchantId(),
                    mDataSource.getProductCompositions(),
                    mDataSource.isOutOfStock(),
                    mDataSource.get90MDMerchantLocation(),
                    mDataSource.getSameDayMerchantLocation(),
                    mDataSource.getMeasurementsVariantList());
        }

        if(mActivityCallback != null){
            // Signals a product view to the in-app messaging handler once details are shown.
            ExternalIntentManager.handleInAppMessagingOpenUrl(mActivityCallback, "product_view");
        }

    }

    private void bindProductHeader() {
        @SuppressLint("SetTextI18n")
        Product product = mDataSource.getProduct();
        if (product == null) {
            return;
        }
        // The designer name is shown, and opens the brand listing on tap, only when the product
        // has a brand.
        if (product.getBrand() != null) {
            designerName.setText(product.getBrand().getName());
            designerName.setVisibility(View.VISIBLE);
            designerName.setOnClickListener(view -> goToDesignerPage(product.getBrand()));
        }

        productName.setText(product.getShortDescription());

        // Before the next draw, and only once, the sticky section's height is measured and set as
        // the details content's top margin, so the content starts below the header.
        // onScrollChanged then uses stickyHeight for pinning.
        stickyToolbarSection.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        stickyToolbarSection.getViewTreeObserver().removeOnPreDrawListener(this);
                        stickyHeight = stickyToolbarSection.getHeight();
                        ConstraintLayout.LayoutParams contentParams = (ConstraintLayout.LayoutParams) detailsContent.getLayoutParams();
                        contentParams.setMargins(contentParams.leftMargin, stickyHeight, contentParams.rightMargin, contentParams.bottomMargin);
                        detailsContent.setLayoutParams(contentParams);
                        return true;
                    }
                });
        productName.setVisibility(View.VISIBLE);

        String productTag = ProductHelper.getProductLabel(getContext(), product);
        // INVISIBLE instead of GONE keeps the tag's space in the layout when the product has no
        // label.
        if (TextUtils.isEmpty(productTag)) {
            productTagInfo.setVisibility(View.INVISIBLE);
        } else {
            productTagInfo.setText(productTag);
            productTagInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set on the pager the list of images for the selected product.
     *
     * @param productListBackground The product background.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupImages(Drawable productListBackground) {
        Product product = mDataSource.getProduct();
        if (product == null || mDataSource.getProductImages() == null) {
            return;
        }

        // Only online products get images in the pager; offline products hide it but keep its
        // space.
        if (product.getIsOnline()) {
            imagesPager.setVisibility(View.VISIBLE);

            ProductImagesAdapter adapter =
                    new ProductImagesAdapter(
                            this.getResources(),
                            mGlideRequest, productListBackground,
                            ImageUtils.createImagesListMap(mDataSource.getProductImages()),
                            product.getIsOnline());
            imagesPager.setAdapter(adapter);
            if (imagesIndicator != null) {
                imagesIndicator.setTotalPages(adapter.getItemsCount());
                imagesIndicator.setSelectedPage(0);
            }
        } else {
            imagesPager.setVisibility(View.INVISIBLE);
        }

        // A single tap opens the zoom screen. The other callbacks return false, so the detector
        // does not take over swipes.
        final GestureDetectorCompat detector =
                new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // The zoom activity reads its images and starting page from static fields,
                        // so both are set before it starts, using the page currently shown.
                        PhotoZoomActivity.mImageGroup = LegacyModelMappers.toDomainImageGroup(mDataSource.getProductImages());
                        PhotoZoomActivity.mIndexToOpen = imagesPager.getCurrentItem();

                        Activity mActivity = getActivity();
                        if (mActivity == null) {
                            return false;
                        }
                        Intent i = new Intent(mActivity, PhotoZoomActivity.class);
                        mActivity.startActivity(i);
                        return true;
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                            float distanceY) {
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                           float velocityY) {
                        return false;
                    }
                });
        // The touch listener returns the detector's result, so events it does not consume, such as
        // the down event, still reach the pager and swiping keeps working.
        imagesPager.setOnTouchListener((view, event) ->
                detector.onTouchEvent(event)
        );
        // The placeholder is hidden once the pager has been set up, whether the product is online
        // or not.
        transitionPlaceholder.setVisibility(View.GONE);
    }

    /**
     * Set the recommendations on the body of the pdp.
     *
     * @param products The list of {@link ProductSummary}.
     */
    private void showRecommendations(List<ProductSummary> products) {
        // The grid shows six items when at least six arrive and four when four or five arrive;
        // fewer than four, or a null list, hides the section. For example, five products show the
        // first four.
        if (recommendationsLayout == null || recommendationsGrid == null) {
            return;
        }
        if (products != null) {
            if (products.size() >= 6) {
                recommendationsAdapter =
                        new FFProductsGridAdapter(getContext(), mGlideRequest,
                                products.subList(0, 6));
                recommendationsGrid.setAdapter(recommendationsAdapter);
                recommendationsLayout.setVisibility(View.VISIBLE);
            } else if (products.size() >= 4) {
                recommendationsAdapter =
                        new FFProductsGridAdapter(getContext(), mGlideRequest,
                                products.subList(0, 4));
                recommendationsGrid.setAdapter(recommendationsAdapter);
                recommendationsLayout.setVisibility(View.VISIBLE);
            } else {
                recommendationsLayout.setVisibility(View.GONE);
            }
        } else {
            recommendationsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the linked products to the shop the look cell.
     *
     * @param products List of filtered products.
     */
    private void showShopTheLookOutfits(List<ProductSummary> products) {
        // Nothing is shown without product images or set products. The model images fill the
        // outfit image, and each product gets a fixed-size cell added to the end of the carousel.
        if (mDataSource.getProductImages() == null || shopTheLookLayout == null ||
                products == null || products.isEmpty()) {
            return;
        }
        List<Image> modelImage = ImageUtils.filterByModelImageList(mDataSource.getProductImages());

        mGlideRequest
                .load(modelImage)
                .placeholder(R.drawable.product_placeholder)
                .into(new FFImageTarget(shopTheLookImage));

        for (final ProductSummary product : products) {
            final FFProductDetailCell setProductCell = new FFProductDetailCell(getContext());
            setProductCell.setProduct(mGlideRequest,
                    product, false, Constants.AppPage.PDP);
            setProductCell.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            getContext().getResources().getDimensionPixelSize(R.dimen.ff_product_cell_layout_width),
                            getContext().getResources().getDimensionPixelSize(R.dimen.ff_product_cell_layout_height)
                    ));

            carouselContainer.addView(setProductCell);

            // Each carousel cell opens its own product page, using the cell's image for the
            // transition.
            setProductCell.setOnClickListener(view -> showShopTheLook(
                    product.getId(),
                    product.getMerchantId(),
                    ((FFProductDetailCell) view).getProductImageView()));
        }

        shopTheLookLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The product and merchant info for shipping cell information.
     */
    @SuppressWarnings({"ConstantConditions", "TryFinallyCanBeTryWithResources"})
    private void setupShippingCell(MerchantLocation location90MD,
                                   MerchantLocation locationSameDay) {
        // Builds the shipping content from the base layout and puts optional same-day and
        // 90-minute blocks in front of it. Each block is added at index 0, so with both present
        // the 90-minute block comes first, then same-day, then the base content.
        if (shippingCell == null) {
            return;
        }

        ViewGroup shippingInfoView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
                R.layout.ff_free_shipping_return,
                detailsContent,
                false);

        if (locationSameDay != null && locationSameDay.getDeliveryOptions() != null &&
                locationSameDay.getAddress() != null) {
            Locale currentLocale = LocalizationManager.getInstance().getLanguageLocale();
            DeliveryOption sameDayDeliveryOption =
                    DeliveryOptionUtils.getDeliveryOptionByType(
                            locationSameDay, DeliveryOption.DeliveryType.SAME_DAY);
            // Start and end times are turned from 24-hour into 12-hour text in the app's language
            // locale.
            if (sameDayDeliveryOption != null) {
                ViewGroup sameDayInfoView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
                        R.layout.delivery90m_shipping_info,
                        detailsContent,
                        false);
                TextView sameDayTitleView = sameDayInfoView.findViewById(R.id.delivery_shipping_title);
                sameDayTitleView.setText(R.string.same_day_delivery_label);
                TextView sameDayMessageView = sameDayInfoView.findViewById(R.id.delivery_shipping_message);
                sameDayMessageView.setText(String.format(
                        getString(R.string.delivery_same_day_pdp_shipping_information),
                        DateUtils.format24HourTo12Hour(sameDayDeliveryOption.getStartTime(), currentLocale),
                        DateUtils.format24HourTo12Hour(sameDayDeliveryOption.getEndTime(), currentLocale)));

                Button sameDayMoreInfo = sameDayInfoView.findViewById(R.id.delivery_check_location_btn);
                // The button label differs for Dubai; the button opens the delivery checker for
                // the same-day location.
                sameDayMoreInfo.setText(LocalizationManager.isDubai(LocalizationManager.getInstance().getCountryCode()) ?
                        R.string.delivery90m_dubai_dialog_positive_button :
                        R.string.delivery90m_dialog_positive_button);
                sameDayMoreInfo.setOnClickListener(view -> {
                    if (mActivityCallback != null && locationSameDay.getAddress() != null) {
                        openDeliveryChecker(0,
                                locationSameDay.getAddress().getCountry().getAlpha2Code(),
                                locationSameDay.getAddress().getZipCode(),
                                locationSameDay.getAddress().getCity().getName(),
                                DeliveryOption.DeliveryType.SAME_DAY);
                    }
                });
                shippingInfoView.addView(sameDayInfoView, 0);
            }
        }

        if (location90MD != null && location90MD.getDeliveryOptions() != null &&
                location90MD.getAddress() != null) {
            Locale currentLocale = LocalizationManager.getInstance().getLanguageLocale();
            DeliveryOption delivery90MDeliveryOption =
                    DeliveryOptionUtils.getDeliveryOptionByType(
                            location90MD, DeliveryOption.DeliveryType.NINETY_MINUTES);
            if (delivery90MDeliveryOption != null) {
                ViewGroup delivery90MInfoView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
                        R.layout.delivery90m_shipping_info,
                        detailsContent,
                        false);
                TextView delivery90MTitleView = delivery90MInfoView.findViewById(R.id.delivery_shipping_title);
                delivery90MTitleView.setText(R.string.delivery90m_dialog_title);
                TextView delivery90MMessageView = delivery90MInfoView.findViewById(R.id.delivery_shipping_message);
                // Dubai uses its own message format; both formats take the city name and the start
                // and end times.
                delivery90MMessageView.setText(LocalizationManager.isDubai(LocalizationManager.getInstance().getCountryCode()) ?
                        String.format(
                                getString(R.string.delivery90m_dubai_pdp_shipping_information),
                                location90MD.getAddress().getCity().getName(),
                                DateUtils.format24HourTo12Hour(delivery90MDeliveryOption.getStartTime(), currentLocale),
                                DateUtils.format24HourTo12Hour(delivery90MDeliveryOption.getEndTime(), currentLocale)) :
                        String.format(
                                getString(R.string.delivery90m_pdp_shipping_information),
                                location90MD.getAddress().getCity().getName(),
                                DateUtils.format24HourTo12Hour(delivery90MDeliveryOption.getStartTime(), currentLocale),
                                DateUtils.format24HourTo12Hour(delivery90MDeliveryOption.getEndTime(), currentLocale)));

                Button delivery90MMoreInfo = delivery90MInfoView.findViewById(R.id.delivery_check_location_btn);
                delivery90MMoreInfo.setText(LocalizationManager.isDubai(LocalizationManager.getInstance().getCountryCode()) ?
                        R.string.delivery90m_dubai_dialog_positive_button :
                        R.string.delivery90m_dialog_positive_button);
                delivery90MMoreInfo.setOnClickListener(view -> {
                    if (mActivityCallback != null && location90MD.getAddress() != null) {
                        openDeliveryChecker(0,
                                location90MD.getAddress().getCountry().getAlpha2Code(),
                                location90MD.getAddress().getZipCode(),
                                location90MD.getAddress().getCity().getName(),
                                DeliveryOption.DeliveryType.NINETY_MINUTES);
                    }
                });
                shippingInfoView.addView(delivery90MInfoView, 0);
            }
        }

        // The base layout's order-and-shipping and returns buttons open policy pages for the
        // current country after a leave-app confirmation.
        shippingCell.setContentView(shippingInfoView);
        // Order and shipping btn
        shippingInfoView.findViewById(R.id.one_shipping_fee_btn).setOnClickListener(view -> {
            if (getActivityCallback() != null) {
                openPolicyPage("/orders-and-shipping", LocalizationManager.getInstance().getCountryCode());
            }
        });
        // Return policy btn
        shippingInfoView.findViewById(R.id.returns_policy_btn).setOnClickListener(view -> {
            if (getActivityCallback() != null) {
                openPolicyPage("/returns-and-refunds",
                        LocalizationManager.getInstance().getCountryCode());
            }
        });
    }

    /**
     * Method to set the description of the product.
     */
    private void setupDescriptionSection(int merchantId) {
        // Adds, when present, the description, the made-in country, each colour tagged
        // DesignerColor and the brand style id, then a share button. It ends by loading merchant
        // info, so each bind starts a merchant request.
        if (descriptionCell == null || mDataSource.getProduct() == null) {
            return;
        }

        FFProductDetailsSection sectionsView = new FFProductDetailsSection(getContext());

        if (mDataSource.getProduct().getDescription() != null) {
            sectionsView.addSectionInfo(getContext(),
                    mDataSource.getProduct().getDescription() + "\n");
        }

        if (!TextUtils.isEmpty(mDataSource.getProduct().getMadeIn())) {
            sectionsView.addSectionInfo(getActivity(),
                    String.format(getString(R.string.product_detail_made_in),
                            mDataSource.getProduct().getMadeIn()));
        }

        if (mDataSource.getProduct().getColors() != null && mDataSource.getProduct().
                getColors().size() > 0) {
            List<ProductColor> colors = mDataSource.getProduct().getColors();
            for (ProductColor color : colors) {
                if (color != null && color.getTags() != null &&
                        color.getTags().contains("DesignerColor")) {
                    sectionsView.addSectionInfo(getActivity(),
                            String.format(getString(R.string.product_detail_designer_color),
                                    color.getColor().getName()));
                }
            }
        }

        if (!TextUtils.isEmpty(mDataSource.getProduct().getBrandStyleId())) {
            sectionsView.addSectionInfo(getActivity(),
                    String.format(getString(R.string.product_detail_designer_style_id),
                            mDataSource.getProduct().getBrandStyleId()));
        }

        // Show share button
        sectionsView.setSectionButtonIcon(new FFButton.Builder()
                .setDrawable(R.drawable.layer_icon_share_product)
                .setDrawableSide(1)
                .setDrawablePadding((int) getResources().getDimension(R.dimen.spacing_XS))
                .setText(getString(R.string.share_label))
                .setMarginTop((int) getResources().getDimension(R.dimen.spacing_M))
                .isFullWidth(false));

        sectionsView.addSectionButtonWithIconClickListener(
                view -> shareIntent(getProductId()));

        descriptionCell.setContentView(sectionsView);

        // load merchant information
        loadMerchantInfo(merchantId);
    }

    @ProductViewCollect("shippingAndReturnsViewed")
    private void toggleFreeShipsAndReturns () {
        // Shipping toggle, with the same collapse-then-expand order as the other cells; opening or
        // closing it is also collected for product-view tracking.
        if (shippingCell.isExpanded()) {
            shippingCell.collapseContent();
        } else {
            collapseOpenCells();
            shippingCell.expandContent();
        }
    }

    private void openPolicyPage(String headerId, String countryCode) {
        // After confirmation, the presenter's URL for the section is used as a format string, with
        // the country code filled in.
        FFbAlertDialog.newInstance(
                "",
                getString(R.string.settings_leave_app),
                getString(R.string.settings_change_gender_positive_button_text),
                getString(R.string.settings_change_gender_negative_button_text),
                new ConvenienceAlertDialogListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        String link = mDataSource.getUrlForSection(headerId);
                        openBrowser(String.format(link, countryCode));
                    }
                }).show(getFragmentManager(), "FFbAlertDialog");
    }
    private void updateDeliveryBadge(boolean showDeliveryBadge){
        // The 90-minute badge takes priority over the one-left-in-stock badge; with neither, or
        // with no product, the tag is hidden.
        Product product = mDataSource.getProduct();
        if (product == null) {
            availabilityTag.setVisibility(View.GONE);
        } else {
            if (showDeliveryBadge) {
                availabilityTag.setText(getString(R.string.delivery90m_dialog_title));
                availabilityTag.setVisibility(View.VISIBLE);
            } else if (ProductUtils.isOneLeftInStock(product)) {
                availabilityTag.setText(getString(R.string.product_detail_size_one_left_stock));
                availabilityTag.setVisibility(View.VISIBLE);
            } else {
                availabilityTag.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Method to show the merchant country and the Merchant ID info.
     *
     * @param merchant The merchant detail.
     */
    @SuppressLint("SetTextI18n")
    private void showMerchantInfo(Merchant merchant) {
        // Removes any earlier merchant-country view by id before adding a new one at the top of
        // the shipping content. Repeated calls from loadMerchantInfo and onMerchantLocationsLoaded
        // therefore do not stack copies.
        if (merchant == null) {
            return;
        }

        if (shippingCell != null) {
            shippingCell.removeFromContent(R.id.shipping_merchant_country_info);
            FFShippingMerchantGroupView merchantCountryInfo = new FFShippingMerchantGroupView(getContext());
            merchantCountryInfo.setId(R.id.shipping_merchant_country_info);
            StringBuilder builder = new StringBuilder();
            // The country name is wrapped in bold tags and turned into styled text by
            // buildFromHtml.
            builder.append("<b>").append(merchant.getAddress().getCountry().getName()).append("</b>");
            merchantCountryInfo.setShippingMerchantName(
                    StringUtils.buildFromHtml(
                            String.format(getString(R.string.shipping_90md_country_from), builder)));
            // In China, tenant-owned merchants get an extra note after the country line.
            if (LocalizationManager.getInstance().isChina() && merchant.isOwnedByTenant()) {
                merchantCountryInfo.setShippingMerchantName(
                        merchantCountryInfo.getShippingMerchantName() + " " +
                        getString(R.string.is_owned_by_tenant));
            }

            merchantCountryInfo.setCountryFlag(merchant.getAddress().getCountry().getId());
            merchantCountryInfo.setVisibility(View.VISIBLE);
            shippingCell.addOnContent(merchantCountryInfo, 0);
        }

        // The raw merchant id is shown only when the SHOW_MERCHANT_INFO code guard is enabled.
        if (CodeGuardsManager.getInstance().isCodeGuardEnabled(GuardType.SHOW_MERCHANT_INFO)) {
            merchantIdText.setText("MerchantID: " + merchant.getId());
            merchantIdText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the brand section.
     */
    private void setupOutfitAndBrandSection() {
        if (brandCell == null || mDataSource.getProduct() == null) {
            return;
        }

        FFProductDetailsSection sectionView = new FFProductDetailsSection(getContext());

        // Content is built only when the product has a brand. The cell title gets the brand name,
        // and the brand description's HTML is reduced to plain text.
        if (mDataSource.getProduct().getBrand() != null) {

            String designerDescription = "";
            if (mDataSource.getProduct().getBrand().getDescription() != null &&
                    !mDataSource.getProduct().getBrand().getDescription().equals("")) {
                designerDescription =
                        StringUtils.buildFromHtml(
                                mDataSource.getProduct().getBrand().getDescription()).toString();
            }

            String designerName = mDataSource.getProduct().getBrand().getName();
            brandCell.setText(getString(R.string.product_detail_brand, designerName));

            sectionView.setFreeText(designerDescription);
            sectionView.setSectionButtonIcon(new FFButton.Builder()
                    .setDrawable(R.drawable.ff_cell_arrow)
                    .setText(getString(R.string.more_from_this_designer))
                    .setDrawableSide(1)
                    .isFullWidth(true));

            // Builds the same brand, gender and price-type query as goToDesignerPage and opens the
            // brand's product list.
            sectionView.addSectionButtonWithIconClickListener(view -> {
                Brand brand = mDataSource.getProduct().getBrand();
                if (brand != null) {
                    FFSearchQuery query = new FFSearchQuery();
                    query.addFilterValue(FilterConstants.Keys.BRANDS.toString(),
                            new FFFilterValue(mDataSource.getProduct().getBrand().getId()));
                    query.addFilterValue(FilterConstants.Keys.GENDER.toString(),
                            new FFFilterValue(getNavigationGender()));
                    query.addFilterValuesList(FilterConstants.Keys.PRICE_TYPE.toString(), mDataSource.getPriceFilters());

                    executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                            ProductsListFragment.newInstance(
                                    1, brand.getName(), query),
                            "ProductsListFragment"));
                }
            });
            sectionView.setVisibility(View.VISIBLE);
            brandCell.setContentView(sectionView);
        }
    }

    /**
     * Method to set the size of the product.
     */
    private void setupSizePager(List<Measurement> measurementList) {
        // The pager is added when the chosen list is non-empty or the live model has measurements.
        // In the second case measurementList may be null or empty and is still passed on.
        if ((measurementList != null && measurementList.size() > 0) ||
                (mDataSource.getProductImages() != null &&
                        mDataSource.getProductImages().getLiveModel() != null &&
                        mDataSource.getProductImages().getLiveModel().getMeasurements() != null &&
                        mDataSource.getProductImages().getLiveModel().getMeasurements().size() > 0)) {
            sizeAndFitSection.addSizePager(getActivity(), measurementList,
                    mDataSource.getProductImages().getLiveModel(),
                    mDataSource.getProductImages().getProductSize(), scaleLabel);
        }
    }

    /**
     * Method to display the price in the view.
     *
     * @param productPrice {@link ProductPrice}
     */
    private void bindPrice(ProductPrice productPrice) {
        // Builds an extra price line from the installments text and the tax message joined by a
        // space, and hands it to the price view with the price and the country code.
        if (productPrice == null) {
            return;
        }

        List<ProductPrice.PriceTag> priceTags = new ArrayList<>();
        if (productPrice.getTags() != null) {
            priceTags = productPrice.getTags();
        }

        // Installments and Taxes
        Pair<String, FFPriceTaxesType> installmentsAndTaxes =
                PriceUtils.configureInstallmentsAndTaxesString(LegacyModelMappers.toDomainPriceTags(priceTags),
                        Constants.AppPage.PDP, PriceUtils.getCorrectPriceWithoutRoundedCeil
                                (productPrice.getPriceInclTaxes(), productPrice.getPriceExclTaxes(),
                                        Constants.AppPage.PDP));

        String priceInstallmentAndTaxes = "";
        FFPriceTaxesType taxesType = null;
        // A null pair leaves both the text and the tax type empty.
        if (installmentsAndTaxes != null) {
            priceInstallmentAndTaxes = installmentsAndTaxes.first != null ? installmentsAndTaxes.first : "";
            taxesType = installmentsAndTaxes.second;
        }
        // A message id of -1 means the tax type has no message to add.
        priceInstallmentAndTaxes = priceInstallmentAndTaxes + " " +
                (taxesType != null && taxesType.getProductMessageId() != -1 ? getResources().getString(taxesType.getProductMessageId()) : "");

        priceView.setPrice(productPrice, Constants.AppPage.PDP,
                LocalizationManager.getInstance().getCountryCode(), priceInstallmentAndTaxes);
    }

    /**
     * Sets the composition and care section.
     */
    private void setupCompositionSection(List<Pair<Composition.ProductPart, String>> parts) {
        // Composition shows as one line for the listed category ids and as a labelled row of
        // values for all other products. Care instructions follow, one row each.
        if (compositionCell == null || mDataSource.getProduct() == null) {
            return;
        }

        FFProductDetailsSection sectionView = new FFProductDetailsSection(getContext());
        boolean isSingleProductPart = false;
        // Categories whose composition is shown as a single line
        for (Category category : mDataSource.getProduct().getCategories()) {
            if (category.getId() == 136515 ||
                    category.getId() == 136219 ||
                    category.getId() == 136501 ||
                    category.getId() == 136605 ||
                    category.getId() == 136348 ||
                    category.getId() == 136500 ||
                    category.getId() == 135977 ||
                    category.getId() == 135976) {

                isSingleProductPart = true;
                break;
            }
        }
        if (isSingleProductPart) {

            StringBuilder builder = new StringBuilder();
            String productPart = "";

            // The label comes from the last part in the list, while every part's value is joined
            // with commas.
            for (Pair<Composition.ProductPart, String> p : parts) {
                productPart = getPartLabel(p.first);
                builder.append(p.second)
                        .append(", ");
            }

            // Drop the trailing separator and the percentages
            if (builder.length() > 0) {
                // With parts Cotton 95% and Elastane 5% the builder holds "Cotton 95%, Elastane
                // 5%, ", which becomes "Cotton, Elastane". An empty parts list adds no row.
                builder.delete(builder.length() - 2, builder.length());
                Pattern p = Pattern.compile("\\s\\d+(?:\\.\\d+)?%");
                Matcher m = p.matcher(builder);
                sectionView.addSectionInfo(getActivity(), productPart + ": " + m.replaceAll(""));
            }
        } else {

            // The HashSet drops duplicate values and does not keep the parts' order. The row label
            // is again taken from the last part.
            Set<String> compositionValues = new HashSet<>();
            String prefixProductPart = "";
            for (Pair<Composition.ProductPart, String> p : parts) {
                prefixProductPart = getPartLabel(p.first);
                compositionValues.add(p.second);
            }
            sectionView.addSectionDoubleRow(getActivity(), prefixProductPart, compositionValues);
        }

        if (mDataSource.getProduct().getCares() != null) {
            for (Care c : mDataSource.getProduct().getCares()) {
                Set<String> careValues = new HashSet<>();
                careValues.add(c.getValue());
                sectionView.addSectionDoubleRow(getActivity(), StringUtils.capitalizeFully(c.getInstruction()), careValues);
            }
        }

        compositionCell.setContentView(sectionView);
    }

    // Sole, outer and lining get their own labels; null or any other part falls back to the
    // generic composition label.
    private String getPartLabel(Composition.ProductPart productPart) {
        if (productPart != null) {
            switch (productPart) {
                case SOLE:
                    return getString(R.string.product_detail_sole);
                case OUTER:
                    return getString(R.string.product_detail_outer);
                case LINING:
                    return getString(R.string.product_detail_lining);
            }
        }

        return getString(R.string.product_detail_composition);
    }

    /*****************************
     ****** Private Listeners ****
     *****************************/

    /**
     * Triggered when the view the look button is clicked.
     *
     * @param view The button.
     */
    public void onViewTheLookClicked(View view) {
        openViewTheLook();
    }

    /**
     * Triggered when size selector button is clicked.
     *
     * @param view The button.
     */
    public void onSizeSelectorClicked(View view) {
        // Does nothing for one-size products or before sizes are known; otherwise it opens the
        // sheet without adding to the bag afterwards.
        if (sizesPair != null && !isOneSize) {
            openSizeSelector(sizesPair.first, sizesPair.second, false);
        }
    }

    /**
     * The collapsable cell from description.
     *
     * @param view The view.
     */
    public void onDescriptionClicked(View view) {
        toggleDescriptionCell();
    }

    /**
     * The collapsable cell from shipping.
     *
     * @param view The view.
     */
    public void onShippingClicked(View view) {
        toggleFreeShipsAndReturns();
    }

    /**
     * The collapsable cell from size & fit.
     *
     * @param view The view.
     */
    public void onSizeFitClicked(View view) {
        toggleSizeFitCell();
    }

    /**
     * The collapsable cell from composition & care.
     *
     * @param view The view.
     */
    public void onCompositionClicked(View view) {
        toggleCompositionCell();
    }

    /**
     * The collapsable cell from brand.
     *
     * @param view The view.
     */
    public void onBrandCellClicked(View view) {
        toggleBrandCell();
    }

    // Tracks view-the-look interaction and origin first. Without a full choice of merchant, size
    // and scale it opens the sheet with add-after set, so onSizeSelected sends the request after a
    // size is picked. Before sizes load, a tap only tracks.
    public void onAddToBagClicked(View view) {
        if(vtlInteracted){
            mDataSource.trackAddToBagAfterVTLInteraction();
        }
        if(isOriginVtl()) {
            mDataSource.trackAddToBagThroughVTLProductSelection();
        }
        if (sizesPair != null) {
            if (selectedMerchantId == -1 || selectedSizeId == null || selectedScaleId == null) {
                openSizeSelector(sizesPair.first, sizesPair.second, true);
            } else {
                addBagItemToBag();
            }
        }
    }

    private void addBagItemToBag() {
        addDisposable(mDataSource
                .addBagItemWithSize(selectedMerchantId, selectedSizeId, selectedScaleId)
                .compose(applyTransformationAndBind())
                .startWith(RxResult.<BagItem>loading())
                .subscribe((RxResult<BagItem> result) -> {
                    // The loading result from startWith starts the button animation before the
                    // request finishes.
                    if (result.status == RxResult.Status.LOADING) {
                        addToBagLoadingView.startAnimation();
                    }

                    switch (result.status) {
                        case SUCCESS:
                            productItemAddedToBag(result.data, "ProductFragment");
                            break;
                        case LOADING:
                            break;
                        case ERROR:
                            addToBagLoadingView.stopAnimation(false, null);
                            RequestError requestError = result.requestError;
                            // Scans the returned error codes. Code 10012 gets its own message and
                            // returns early; every other failure gets the generic message. Both
                            // messages are dismissed after 2.5 s.
                            if (requestError != null && requestError.getErrorsBody() != null &&
                                    result.requestError.getErrorsBody().getErrors() != null) {
                                for (com.raldeno.toolkit.http.Error e : result.requestError.getErrorsBody().getErrors()) {
                                    // Product already in the bag
                                    if (e.getCode() == 10012) {
                                        showSnackBar(R.string.already_in_bag, 1, addToBagButton);
                                        dismissNotificationAfter(2500);
                                        return;
                                    }
                                }
                            }
                            showSnackBar(R.string.we_had_a_problem_adding_item_to_bag, 1, addToBagButton);
                            dismissNotificationAfter(2500);
                            break;
                        default:
                            break;
                    }
                }));
    }

    public void onWishlistClicked(View view) {

        // The icon changes at once, before the manager finishes; the change event later re-syncs
        // it and reports any failure. Adding also signals the in-app messaging handler.
        if (WishlistManager.getInstance().isOnWishlist(getProductId())) {
            wishlistIcon.setImageResource(R.drawable.wishlist_icon_off);
            WishlistManager.getInstance().removeFromWishlist(
                    -1,
                    getProductId(), "ProductFragment");
        } else {
            wishlistIcon.setImageResource(R.drawable.wishlist_icon_on);
            WishlistManager.getInstance().addToWishlist(
                    -1,
                    mDataSource.getProduct(), getMerchantId(), "ProductFragment");
            if(mActivityCallback != null){
                ExternalIntentManager.handleInAppMessagingOpenUrl(mActivityCallback,
                        "add_to_wishlist");
            }
        }
    }

    public void onRecommendationsClicked(View view) {
        // Opens the full recommendations list for this product and navigation gender.
        if (getActivityCallback() != null && mDataSource != null) {
            executeFragOperation(
                    new FragOperation(
                            FragOperation.OP.ADD,
                            RecommendationsListFragment.newInstance(
                                    getString(R.string.user_recommendations_label),
                                    Constants.AppPage.PDP,
                                    2,
                                    getProductId(), getNavigationGender()),
                            "ProductsListFragment")
            );
        }
    }

    /**
     * Opens the size selector sheet.
     *
     * @param sizeSelectedId Size Selected.
     * @param productSizesList List with product sizes.
     * @param addToBagAfterSelection Selector must add to bag after selection.
     */
    private void openSizeSelector(String sizeSelectedId, List<ProductSize> productSizesList,
                                  boolean addToBagAfterSelection) {
        // Without a size list nothing opens. The sheet reports back with result 0 for a chosen
        // size and 1 for a size guide request; any other value is ignored.
        if (productSizesList == null) {
            return;
        }
        SelectSizeSheetFragment fragment = SelectSizeSheetFragment.newInstance(getMerchantId(),
                mDataSource.getProduct(), sizeSelectedId, productSizesList,
                mDataSource.getFinalProductPrice(), addToBagAfterSelection, mHas90MD,
                Constants.AppPage.PDP, selectedItemIndex, getNavigationGender());

        if (fragment != null && getFragmentManager() != null) {
            fragment.setListener(bundle -> {
                switch (bundle.getInt("result", -1)) {
                    case 0:
                        onSizeSelected(bundle);
                        break;
                    case 1:
                        openSizeGuide();
                        break;
                }
            });
            fragment.show(getFragmentManager(), "SelectSizeSheetFragment");
        }
    }

    /**
     * Handles the size chosen in the size selector and adds the item
     * to the bag when that was requested.
     *
     * @param bundle The selection result.
     */
    @ProductViewCollect("sizeModel")
    private void onSizeSelected(@TrackParam("sizeModel") Bundle bundle) {
        // Stores the chosen merchant, size, scale and index, which are what addBagItemToBag sends,
        // and shows the size name in the picker.
        selectedMerchantId = bundle.getInt("MERCHANT_ID");
        selectedSizeId = bundle.getString("SizeId");
        selectedScaleId = bundle.getString("ScaleId");
        selectedItemIndex = bundle.getInt("ItemSelected");
        selectSizeButton.setHintText(getString(R.string.bag_item_size_text,
                bundle.getString("Name")));
        selectSizeButton.setTextColor(R.color.black);

        // Set when the sheet was opened from add to bag, so the item is added straight after the
        // choice.
        if (bundle.getBoolean("ADD_TO_BAG_AFTER", false)) {
            selectSizeButton.setHintText(getString(R.string.bag_item_size_text,
                    bundle.getString("Name")));
            selectSizeButton.setTextColor(R.color.ffb_black);
            addBagItemToBag();
        }

        // A size-specific price, when sent, replaces the presenter's price and the shown price.
        ProductPrice productPrice =
                (ProductPrice) bundle.getSerializable("SizePrice");
        if (productPrice != null) {
            mDataSource.setProductPrice(productPrice);
            bindPrice(productPrice);
        }

        if (mDataSource.getProduct() != null && mDataSource.getProduct().getVariants() != null) {
            // The variant whose size description equals the chosen name becomes current. The loop
            // does not stop at a match, so with duplicates the last one wins.
            for (ProductVariant variant : mDataSource.getProduct().getVariants()) {
                VariantAttribute attribute =
                        ProductUtils.getVariantAttribute(variant.getAttributes(),
                                VariantAttribute.VariantAttributeType.SIZE_DESCRIPTION.toString());
                if (attribute != null &&
                        attribute.getValue().equals(bundle.getString("Name"))) {
                    mDataSource.setProductVariant(variant);
                }
            }
        }
        // Recomputes the variant measurement for the new variant before the size & fit section is
        // rebuilt below.
        mDataSource.setVariantMeasurement();

        // With 90-minute delivery the merchant and its locations reload, which also rebuilds
        // shipping and the badge; otherwise only merchant info reloads.
        if (mHas90MD) {
            addDisposable(mDataSource
                    .loadMerchantWithDeliveryTypeLocations(selectedMerchantId)
                    .compose(applyTransformationAndBind())
                    .subscribe((RxResult<Pair<Merchant, List<MerchantLocation>>> result) ->
                            onMerchantLocationsLoaded(result)));

        } else {
            loadMerchantInfo(selectedMerchantId);
        }

        refreshSizeAndFit();
    }

    /**
     * Method to refresh size and fit when changing the product size when selecting the sizes
     */
    private void refreshSizeAndFit() {
        // Reads the pager's unit before the rebuild, because setupSizeAndFitSection replaces
        // sizeAndFitSection, then applies that unit to the new instance.
        if (sizeAndFitSection != null) {
            int selectedPage = sizeAndFitSection.getSizePagerUnit();
            setupSizeAndFitSection();
            sizeAndFitSection.setSizePagerUnit(selectedPage);
        }
    }

    private void openSizeGuide() {
        // Does nothing without a product or images, or for one-size products.
        if (mDataSource.getProduct() == null || mDataSource.getProductImages() == null
                || isOneSize) {
            return;
        }

        int scaleId = 0;
        try {
            // If the product's scale attribute is not a whole number, parsing fails, the error is
            // logged and scaleId stays 0.
            scaleId = Integer.valueOf(ProductUtils.getProductVariantAttribute(mDataSource.getProduct(), VariantAttribute.VariantAttributeType.SCALE));
        } catch (NumberFormatException nfe) {
            AppLogger.getInstance().log(LogLevel.DEBUG, ProductFragment.class, "Product Variant Number Format Exception");
        }

            executeFragOperation(
                    new FragOperation(
                            FragOperation.OP.ADD,
                            ProductSizeGuideFragment.newInstance(
                                    mDataSource.getProduct().getBrand().getName(),
                                    mDataSource.getProduct().getShortDescription(),
                                    mDataSource.getProductImages().getImages(),
                                    mDataSource.getProduct().getCategories(),
                                    mDataSource.getProduct().getBrand().getId(),
                                    scaleId,
                                    mDataSource.getProduct().getGender(),
                                    getNavigationGender())
                            ,
                            "ProductSizeGuideFragment"));

    }

    /**
     * Open the checker activity for result to check if the product can be delivered
     * in the given region.
     *
     * @param initialScreen CheckerActivity Screen
     * @param countryId     Country code
     * @param fromId        Zip code
     * @param cityName      City name
     * @param deliveryType  Delivery type
     */
    void openDeliveryChecker(int initialScreen, String countryId, String fromId,
                                     String cityName,
                                     DeliveryOption.DeliveryType deliveryType) {
        // Dubai uses the city name in place of the zip code. The checker opens for result with
        // request code 3 and a fade animation.
        Bundle args = new Bundle();
        args.putInt("INITIAL_SCREEN", initialScreen);
        args.putString("COUNTRY_CODE", countryId);
        args.putString("FROM_ZIP_CODE_OR_CITY",
                LocalizationManager.isDubai(countryId) ? cityName : fromId);

        args.putSerializable("DELIVERY_OPTION_TYPE", deliveryType);

        openActivityForResult(DeliveryCheckerActivity.class, args, 3);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
