/*
 * Drives an abstract product-listing screen: it takes a search query from the fragment arguments,
 * hands it to the presenter in mDataSource, and renders each loaded page into a grid RecyclerView
 * with optional header views. Setup is spread over the lifecycle: onCreate normalizes the argument
 * query, onViewCreated builds the views, adapter and grid, and onActivityCreated wires endless
 * scrolling, subscribes to the presenter's search-query stream and starts the initial search. Each
 * query the presenter emits goes through loadSearchPage, whose results update the loaders, the
 * results header and the adapter, and on the first page may add a shop-domestic header. Refine
 * results, wishlist events and favourite-designer toggles feed back into the presenter or adapter,
 * and the current and original queries are kept across state loss through the instance-state
 * bundle.
 */
package com.raldeno.farfetchshop.fragments.listing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldeno.core.activities.FFActivity;
import com.raldeno.core.tracking.TrackField;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.RefineActivity;
import com.raldeno.ui.animations.AnimationUtils;
import com.raldeno.farfetchshop.datasources.listing.BaseProductsListPresenter;
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler;
import com.raldeno.farfetchshop.managers.ExternalIntentManager;
import com.raldeno.farfetchshop.events.WishlistItemChangeEvent;
import com.raldeno.farfetchshop.events.WishlistReloadedEvent;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.products.ProductFragment;
import com.raldeno.farfetchshop.fragments.sheets.LearnMoreSheetDialogFragment;
import com.raldeno.farfetchshop.helpers.ClientHelper;
import com.raldeno.farfetchshop.helpers.NavigationHelper;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.farfetchshop.models.FFFavouriteDesigner;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.ui.FFListingPage;
import com.raldeno.farfetchshop.repository.MerchantsRepository;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.localdatabase.LocalDatabaseDataCollection;
import com.raldeno.farfetchshop.tracker.logging.LogThis;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewCollect;
import com.raldeno.core.utils.listeners.EndlessRecyclerOnScrollListener;
import com.raldeno.farfetchshop.utils.listeners.ProductListAdapterListener;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.adapters.ProductsListAdapter;
import com.raldeno.farfetchshop.views.adapters.layouts.PreCachingGridLayoutManager;
import com.raldeno.farfetchshop.views.ff.FFFavouriteDesignerView;
import com.raldeno.farfetchshop.views.ff.FFPOSWidgetView;
import com.raldeno.farfetchshop.views.ff.FFProductListingPageCell;
import com.raldeno.farfetchshop.views.ff.FFShopDomesticView;
import com.raldeno.home.domain.models.FFPOSWidget;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.toolkit.rx.Notification;
import com.raldeno.toolkit.rx.RxResult;
import com.raldeno.ui.FFGridListItemDecoration;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Subclasses supply the presenter type T, and the fragment acts as the adapter's
 * ProductListAdapterListener so item and wishlist clicks come back here. Many methods call
 * mDataSource and mAdapter without null checks, so they rely on a presenter being present and on
 * onViewCreated having created the adapter.
 */
public abstract class BaseProductsListFragment<T extends BaseProductsListPresenter> extends
        FFParentFragment<T> implements ProductListAdapterListener {

    /**
     * Argument keys read by getListTypeBundleArgument, getPageNameArgument and
     * getOriginalQueryArgument; ORIGINAL_QUERY is also written back by onCreate and
     * onInitialSearchCreated.
     */
    protected static final String BUNDLE_LIST_TYPE = "BUNDLE_LIST_TYPE";
    protected static final String PAGE_NAME = "PAGE_NAME";
    protected static final String ORIGINAL_QUERY = "ORIGINAL_QUERY";

    /**
     * Replaced by a fresh adapter from getProductsListAdapter on each onViewCreated; the
     * TrackField annotation labels it plpAdapter.
     */
    @TrackField("plpAdapter")
    protected ProductsListAdapter mAdapter;
    /** Emits when the favourite designer button is pressed. */
    private final PublishSubject<Notification> notificationSubject = PublishSubject.create();
    private ProgressBar bottomProgressBar;
    private RecyclerView recyclerView;
    /**
     * Assigned in onViewCreated and read in onActivityCreated, which needs it set before it builds
     * the endless scroll listener around it.
     */
    PreCachingGridLayoutManager layoutManager;
    private TextView noItemsView;
    private TextView totalItemsView;
    private Button refineButton;
    private AppBarLayout appBarLayout;
    private FFFavouriteDesignerView favouriteDesignerView;
    private TextView collapseTitleView;
    private TextView collapseSubtitleView;
    private LinearLayout toolbarContainer;
    /**
     * Non-null only when createFavouriteDesigner returns one for the page name in addHeaders;
     * showResultsHeader, the app-bar collapse listener and the favourite button all read it.
     */
    private FFFavouriteDesigner favouriteDesigner;
    /**
     * Localized item-count label; null until showResultsHeader or a favourite press fills it, and
     * addHeaders passes its value at that moment to the designer view.
     */
    private String totalItemsText;
    /**
     * Created in code in onViewCreated and kept hidden until loadPOSWidget gets a successful
     * result.
     */
    private FFPOSWidgetView posWidgetView;
    /**
     * Created lazily by showShopDomesticView and never set back to null, so the header is built at
     * most once per fragment instance, even after it is dismissed.
     */
    private FFShopDomesticView shopDomesticView;
    /**
     * Makes addHeaders run once per view; onViewCreated resets it together with the new adapter.
     */
    private boolean headersAdded;

    public BaseProductsListFragment() {
        totalItemsText = null;
    }

    // Handle data source results
    private void handleListingResult(@NonNull RxResult<FFListingPage> results) {
        // Runs for each result of loadSearchPage. Both loaders are hidden first whatever the
        // status; SUCCESS shows the count header only on the initial page, so later pages only
        // append products, ERROR goes to the presenter's full-screen error path, and any other
        // status has no further effect.
        showMainLoading(false);
        showBottomLoader(false);

        switch (results.status) {
            case SUCCESS:
                FFListingPage data = results.data;
                if (data != null) {
                    // Example: page 1 with totalItems 240 updates the header and count, while page
                    // 2 of the same search only appends its products.
                    if (results.data.isInitialPage()) {
                        showResultsHeader(results.data.totalItems,
                                results.data.search);
                    }

                    addProductsToList(results.data.products);
                }
                break;
            case ERROR:
                //It will set the reason for error and will use that in Error view
                mDataSource.onFullScreenError(results.requestError);
                break;
        }

    }

    /**
     * Declared final, so subclasses cannot override it; bottomProgressBar is only set in
     * onViewCreated.
     */
    final void showBottomLoader(boolean show) {
        bottomProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Called from onInitialSearchCreated, including repeats after removeError retries the search;
     * the flag turns those repeats into no-ops. The POS widget is always added as a header, even
     * while hidden. When the page is a favourite-designer page, the designer header replaces the
     * toolbar title and gets its preference state, favourite button and an app-bar collapse
     * listener.
     */
    protected void addHeaders() {
        if (headersAdded) {
            return;
        }
        headersAdded = true;
        favouriteDesigner = mDataSource.createFavouriteDesigner(getPageNameArgument());
        mAdapter.addHeaderView(posWidgetView);

        if (favouriteDesigner != null) {
            getUserPreferences(favouriteDesigner);
            setupFavouriteButtonClick(favouriteDesigner);
            // Matches onViewCreated, which skips setTitle when a designer exists, so the designer
            // header is the only title.
            mFFbToolbar.clearTitleTextView();
            favouriteDesignerView.setVisibility(View.VISIBLE);
            favouriteDesignerView.setNumberItems(totalItemsText);
            favouriteDesignerView.showNumberItems();

            // When the app bar is fully collapsed and the list has items, the compact toolbar
            // shows the designer name and count; it hides once at least a third of the range is
            // expanded. Example with range 300: offset -300 shows it, offset -200 leaves 100,
            // which is at least 300/3, so it hides, and offset -250 leaves 50 and changes nothing,
            // so the toolbar does not flicker between those points.
            appBarLayout.addOnOffsetChangedListener(
                    (appBarLayout, offset) -> {
                        if (Math.abs(offset) == appBarLayout.getTotalScrollRange() &&
                                mAdapter != null && mAdapter.getElementsCount() > 0) {
                            collapseTitleView.setVisibility(View.VISIBLE);
                            collapseSubtitleView.setVisibility(View.VISIBLE);
                            collapseTitleView.setText(favouriteDesigner.getDesignerName());
                            collapseSubtitleView.setText(favouriteDesignerView.getNumberItems());
                            toolbarContainer.setVisibility(View.VISIBLE);
                        } else if (appBarLayout.getTotalScrollRange() - Math.abs(offset)
                                >= appBarLayout.getTotalScrollRange() / 3) {
                            toolbarContainer.setVisibility(View.GONE);
                        }
                    }
            );
        }
    }

    /**
     * Appends a page to the adapter and updates the empty state. A null list always fades in the
     * no-items text; an empty list does so only while the adapter holds no elements, so an empty
     * later page keeps the earlier items visible. Example: zero products on page 1 shows the text,
     * zero on page 3 after 60 items hides it.
     */
    protected void addProductsToList(List<ProductSummary> products) {
        if (products == null) {
            noItemsView.setAlpha(0);
            noItemsView.setVisibility(View.VISIBLE);
            noItemsView.animate()
                    .alpha(1)
                    .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                    .start();
        } else {
            if (products.size() == 0 && mAdapter != null && mAdapter.getElementsCount() == 0) {
                noItemsView.setAlpha(0);
                noItemsView.setVisibility(View.VISIBLE);
                noItemsView.animate()
                        .alpha(1)
                        .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                        .start();
            } else {
                noItemsView.setVisibility(View.GONE);
            }
        }

        // For the China locale the adapter gets the tenant-owned merchant ids from
        // MerchantsRepository before the new items are bound.
        if (LocalizationManager.getInstance().isChina()) {
            mAdapter.setIsOwnedByMerchantsIds(MerchantsRepository.getInstance().getIsOwnedByTenantMerchants());
        }

        mAdapter.addAll(products, false);

        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Both loaders are hidden here too because onInitialSearchCreated and subclasses call this
        // directly, not only through handleListingResult.
        showBottomLoader(false);
        showMainLoading(false);

        // Only touches the designer header while it is shown; products.get(0) is reached only for
        // a non-empty list.
        if (favouriteDesignerView != null && favouriteDesignerView.getVisibility() == View.VISIBLE) {
            if (products == null || products.size() == 0) {
                // Hide the designer header when the listing has no items
                favouriteDesignerView.setVisibility(View.GONE);
            } else {
                // Update the designer name from the first product
                favouriteDesignerView.setName(products.get(0).getBrand().getName());
            }
        }
    }

    /**
     * Fetches the preferences once and selects the designer view when they contain the presenter's
     * favourite code paired with this designer id. A failure is only logged at DEBUG and leaves
     * the view unchanged.
     */
    protected void getUserPreferences(FFFavouriteDesigner favouriteDesigner) {
        addDisposable(mDataSource.getUserPreferences()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        userPreferences -> favouriteDesignerView.switchToState(userPreferences.
                                contains(mDataSource.getFavouriteCode(),
                                        favouriteDesigner.getDesignerId())),
                        throwable -> AppLogger.getInstance().log(LogLevel.DEBUG, "BaseProductsListFragment",
                                "Unable to get user preferences: " + throwable.getMessage()))
        );
    }

    /**
     * Uses getArguments() without a null check, so the fragment must be created with an arguments
     * bundle; returns null when the key is absent.
     */
    public String getListTypeBundleArgument() {
        return getArguments().getString(BUNDLE_LIST_TYPE, null);
    }

    /**
     * Returns the query under ORIGINAL_QUERY, which onCreate stores again after normalizing it and
     * onInitialSearchCreated overwrites with the presenter-built one.
     */
    protected FFSearchQuery getOriginalQueryArgument() {
        return (FFSearchQuery) getArguments().getSerializable(ORIGINAL_QUERY);
    }

    public String getPageNameArgument() {
        return getArguments().getString(PAGE_NAME, null);
    }

    /**
     * Overridable factory called once per onViewCreated; this fragment is passed as the adapter's
     * click listener.
     */
    @NonNull
    protected ProductsListAdapter getProductsListAdapter() {
        return new ProductsListAdapter(getContext(), mGlideRequest, this);
    }

    /**
     * Starts the first search and reports whether it finished synchronously. With a query already
     * in the arguments it goes straight to onInitialSearchCreated and true is returned. Otherwise
     * the presenter builds one while the main loader shows, onInitialSearchCreated runs later on
     * SUCCESS, and false is returned anyway. removeError uses the true case to start the page load
     * itself.
     */
    public boolean handleInitialSearch() {
        FFSearchQuery searchQuery = getOriginalQueryArgument();

        if (searchQuery != null) {
            // We have an initial search query
            onInitialSearchCreated(searchQuery);
            return true;
        } else {
            // Generate search query from arguments and add loading
            addDisposable(mDataSource.createOriginalSearchQuery()
                    .compose(applyTransformationAndBind())
                    .startWith(RxResult.loading())
                    .subscribe(originalSearchQueryRxResult -> {
                        showMainLoading(originalSearchQueryRxResult.status == RxResult.Status.LOADING);
                        if (originalSearchQueryRxResult.status == RxResult.Status.SUCCESS) {
                            onInitialSearchCreated(originalSearchQueryRxResult.data);
                        } else if (originalSearchQueryRxResult.status == RxResult.Status.ERROR) {
                            //It will set the reason for error and will use that in Error view
                            mDataSource.onFullScreenError(originalSearchQueryRxResult.requestError);
                        }
                    })
            );
        }
        return false;
    }

    /**
     * Requests the POS banner for the argument query. Only a SUCCESS with data sets the text and
     * colour, shows the widget and binds its click to openPOSWidget; other results leave the
     * widget as it is, and stream errors are only logged. removeError calls this again after an
     * error.
     */
    public void loadPOSWidget() {
        addDisposable(mDataSource.getPosWidget(getOriginalQueryArgument())
                .compose(applyTransformationAndBind())
                .subscribe(result -> {
                    if (result.data != null) {
                        switch (result.status) {
                            case SUCCESS:
                                posWidgetView.setText(result.data.getTitle(), result.data.getTitleSubtitleColor());
                                posWidgetView.setVisibility(View.VISIBLE);
                                posWidgetView.setOnClickListener(v -> openPOSWidget(result.data));
                                break;
                        }
                    }
                }, throwable -> AppLogger.getInstance().log(LogLevel.ERROR, "BaseProductsListFragment",
                        "Error in POS Banner: " + throwable.getMessage())));
    }

    /**
     * Wires paging and starts loading. The search-query subscription is made before
     * handleInitialSearch, which may set the initial query on the presenter synchronously; the
     * scroll listener is attached even without a presenter, but loading only starts when one
     * exists.
     */
    @LocalDatabaseDataCollection(calledFrom = 1,
            operation = "localDatabaseInsertGenderBrands")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getSize fills the display size in pixels, so size.y is the display height used as the
        // extra layout space, which lays out about one extra screen of rows ahead of scrolling.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Changes layoutManager cache to screen size.
        layoutManager.setExtraLayoutSpace(size.y);

        EndlessRecyclerOnScrollListener endlessListener =
                new EndlessRecyclerOnScrollListener(layoutManager) {
                    @Override
                    public boolean onLoadMore() {
                        // Returning true tells the listener a load started; when the presenter
                        // refuses, nothing is shown and false is returned.
                        if (mDataSource.loadCurrentPage()) {
                            showBottomLoader(true);
                            return true;
                        }
                        return false;
                    }
                };

        recyclerView.addOnScrollListener(endlessListener);

        if (mDataSource != null) {
            // Load POS Banner
            loadPOSWidget();

            // Setting listener for when the search query changes
            addDisposable(mDataSource.observeSearchQuery()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::loadSearchPage));

            // Check for initial search and update if necessary
            handleInitialSearch();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Result of the refine screen
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.hasExtra("CurrentSearchQuery")) {
                        FFSearchQuery searchQuery = (FFSearchQuery) data
                                .getExtras().getSerializable("CurrentSearchQuery");
                        mDataSource.updateCurrentSearchQuery(searchQuery);
                        mDataSource.updateCurrentSearch(null);
                        mDataSource.restartCount();
                        mAdapter.clear();
                        // When the new query holds value 170 under the SHIPPING_FROM facet, the
                        // shop-domestic header is taken out of the adapter.
                        if (searchQuery != null && searchQuery.containsFilterValueForKey(
                                Facet.Type.SHIPPING_FROM.toString(),
                                170)) {
                            mAdapter.removeHeaderView(shopDomesticView);
                        }
                    }
                }
        }
    }

    /**
     * Normalizes the argument query through the presenter and stores it back under ORIGINAL_QUERY,
     * so every later getOriginalQueryArgument call sees the normalized query.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            FFSearchQuery searchQuery = getOriginalQueryArgument();

            // Normalizing Search Query
            if (searchQuery != null) {
                mDataSource.normalizeSearchQuery(searchQuery);
                getArguments().putSerializable(ORIGINAL_QUERY, searchQuery);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Reacts to a wishlist add or remove finishing. On error the product's current wishlist state
     * tells which request failed: not on the wishlist means the add failed, otherwise the remove
     * failed. The refresh is as narrow as the event allows, by list position, else by product id,
     * else the whole adapter, with -1 skipping that option.
     */
    @LogThis
    public void onEventMainThread(
            @TrackParam("LOG_EVENT_OBJECT") WishlistItemChangeEvent event) {
        if (event != null) {
            if (event.getError() != null) {
                // Check if it is an add or remove request
                if (!WishlistManager.getInstance().isOnWishlist(event.getProductId())) {
                    showSnackBar(R.string.there_was_a_problem_adding_to_your_wishlist,
                            1);
                } else {
                    showSnackBar(R.string.there_was_a_problem_removing_from_your_wishlist,
                            1);
                }
            }

            if (event.getProductListPosition() != -1) {
                mAdapter.notifyItemChanged(event.getProductListPosition());
            } else if (event.getProductId() != -1) {
                mAdapter.notifyItemChangedById(event.getProductId());
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only forwards to the superclass; the TrackParam annotation exposes the hidden flag to
     * tracking.
     */
    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * A non-null query is stored in the arguments, so a retry through handleInitialSearch takes
     * the synchronous path, and is handed to the presenter as the initial query. A null query
     * instead shows an empty result: no count, no loader and the no-items text. Headers are added
     * in both cases.
     */
    protected void onInitialSearchCreated(FFSearchQuery originalSearchQuery) {
        if (originalSearchQuery != null) {
            getArguments().putSerializable(ORIGINAL_QUERY, originalSearchQuery);
            mDataSource.setInitialSearchQuery(originalSearchQuery);
        } else {
            showResultsHeader(0, null);
            showMainLoading(false);
            addProductsToList(null);
        }

        // Add the listing headers
        addHeaders();
    }

    /**
     * Opens the product page as an added fragment with the cell's product view, the merchant and
     * product ids and the gender of the original query.
     */
    @Override
    @ListingViewCollect("position")
    public void onItemClickListener(ProductSummary product, FFProductListingPageCell productView,
                                    @TrackParam("position") int position) {
        executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                ProductFragment.newInstance(productView.getProductView(), product.getMerchantId(), product.getId(),
                        mDataSource.getOriginalSearchQueryNavigationGender()),
                "ProductFragment"));
    }

    /**
     * Lets in-app messaging open a pending URL for the listing_view screen. The reload condition
     * holds, for instance, after a refine result, which clears the current Search;
     * showResultsHeader sets it again once a page with results arrives.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mActivityCallback != null) {
            ExternalIntentManager.handleInAppMessagingOpenUrl(mActivityCallback,
                    "listing_view");
        }

        if (mDataSource.getCurrentSearchQuery() != null && mDataSource.getCurrentSearch() == null) {
            // The current page was not loaded yet, so load it again
            mDataSource.loadCurrentPage();
        }
    }

    /**
     * Any wishlist reload redraws every row so each wishlist icon matches the new list.
     */
    @LogThis
    public void onEventMainThread(@TrackParam("LOG_EVENT_OBJECT")
                                          WishlistReloadedEvent wishlistReloadedEvent) {
        if (wishlistReloadedEvent != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves both presenter queries under keys that onViewStateRestored reads back. The
     * ORIGINAL_QUERY key here lives in the state bundle, separate from the arguments bundle that
     * the constant of the same value names.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving state of mDataSource in case data gets erased from memory
        if (outState != null && mDataSource != null) {
            outState.putSerializable("CURRENT_QUERY", mDataSource.getCurrentSearchQuery());
            outState.putSerializable("ORIGINAL_QUERY", mDataSource.getOriginalSearchQuery());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds the screen: finds views, creates a fresh adapter and resets headersAdded, reports
     * page name and list type to tracking, sets the toolbar title for pages without a designer,
     * and sets up the grid. It runs before onActivityCreated, which uses layoutManager and
     * recyclerView set here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bottomProgressBar = (ProgressBar) view.findViewById(R.id.ff_bottom_progress_bar);
        recyclerView = (RecyclerView) view.findViewById(R.id.products_list);
        noItemsView = (TextView) view.findViewById(R.id.no_items);

        mAdapter = getProductsListAdapter();
        headersAdded = false;
        mAdapter.setHasStableIds(false);

        totalItemsView = (TextView) view.findViewById(R.id.total_items);
        refineButton = (Button) view.findViewById(R.id.refine_button);
        toolbarContainer = (LinearLayout) view.findViewById(R.id.toolbar_container);

        final int spacing = getResources().getDimensionPixelSize(R.dimen.content_products_list_cell_spacing);
        final int spanSize = getResources().getInteger(R.integer.content_products_list_cell_span_size);

        String pageTitle = getPageNameArgument();
        trackKeyword(pageTitle);

        trackListingType(getListTypeBundleArgument());

        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        favouriteDesignerView = (FFFavouriteDesignerView) view.findViewById(R.id.ffb_favourite_designer);

        // The toolbar title is set up only when the page is not a
        // favourite-designer page.
        if (mFFbToolbar != null && mDataSource.createFavouriteDesigner(getPageNameArgument()) == null) {
            mFFbToolbar.setTitle(pageTitle);
        }
        collapseTitleView = (TextView) view.findViewById(R.id.ffb_toolbar_collapse_title);
        collapseSubtitleView = (TextView) view.findViewById(R.id.ffb_toolbar_collapse_subtitle);

        posWidgetView = new FFPOSWidgetView(getContext());
        posWidgetView.setVisibility(View.GONE);

        layoutManager = new PreCachingGridLayoutManager(getActivity(), spanSize);

        // Position 0 spans the whole row and every other position one column. Example: with a span
        // size resource of 2, the header fills both columns and products sit two per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // First item in the Recycler View (which is the header), should occupy the whole Span
                if (position == 0) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new FFGridListItemDecoration(spacing));
        // Change animations are off so notifyItemChanged from wishlist events rebinds a cell in
        // place; the cast holds for RecyclerView's default animator, which is a
        // SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(mAdapter);

        refineButton.setOnClickListener(v -> {
            // Stop the recycler view scroll
            recyclerView.stopScroll();

            openRefine();
        });
    }

    /**
     * Reads the keys written by onSaveInstanceState; with no saved state, as on a first launch,
     * the queries set by the initial search are kept.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restoring state of mDataSource in case the fragment goes from the view state
        if (savedInstanceState != null && mDataSource != null) {
            mDataSource.updateCurrentSearchQuery((FFSearchQuery) savedInstanceState.getSerializable("CURRENT_QUERY"));
            mDataSource.updateOriginalSearchQuery((FFSearchQuery) savedInstanceState.getSerializable("ORIGINAL_QUERY"));
        }
    }

    /**
     * A product already on the wishlist is removed by position and id; otherwise its summary is
     * read from the adapter at that position and added with its merchant. With no adapter, an add
     * does nothing. The outcome comes back as a WishlistItemChangeEvent handled by
     * onEventMainThread.
     */
    @Override
    @ListingViewCollect("listingWhislistPress")
    public void onWishListClickListener(int position,
                                        int productId,
                                        int merchantId,
                                        @TrackParam("addedToWishlist") boolean onWishList) {
        if (onWishList) {
            WishlistManager.getInstance().removeFromWishlist(position, productId, "ProductsListFragment");
        } else if (mAdapter != null) {
            ProductSummary productSummary = mAdapter.getItem(position);
            WishlistManager.getInstance().addToWishlist(position, productSummary, merchantId, "ProductsListFragment");
        }
    }

    /**
     * Hands both queries to RefineManager, then opens RefineActivity with request code 1, handled
     * in onActivityResult. When both Search objects are known it opens at once; otherwise it loads
     * them first with the main loader showing, and an ERROR goes to onError instead of the
     * full-screen error path.
     */
    @ListingViewCollect("didPressRefine")
    protected void openRefine() {
        RefineManager.getInstance().setOriginalSearchQuery(mDataSource.getOriginalSearchQuery());
        RefineManager.getInstance().setCurrentSearchQuery(mDataSource.getCurrentSearchQuery());

        if (mDataSource.getOriginalSearch() != null && mDataSource.getCurrentSearch() != null) {
            RefineManager.getInstance().setCurrentSearchObject(mDataSource.getCurrentSearch());
            RefineManager.getInstance().setOriginalSearchObject(mDataSource.getOriginalSearch());

            openActivityForResult(RefineActivity.class, null, 1);
        } else {
            addDisposable(mDataSource.loadRefineSearchObjects()
                    .compose(applyTransformationAndBind())
                    .startWith(RxResult.loading())
                    .subscribe(result -> {
                        showMainLoading(result.status == RxResult.Status.LOADING);
                        if (result.status == RxResult.Status.SUCCESS) {
                            // The loaded pair holds the original Search first and the current
                            // Search second.
                            RefineManager.getInstance().setOriginalSearchObject(result.data.first);
                            RefineManager.getInstance().setCurrentSearchObject(result.data.second);
                            openActivityForResult(RefineActivity.class, null, 1);
                        } else if (result.status == RxResult.Status.ERROR) {
                            mDataSource.onError(result.requestError);
                        }
                    }));
        }
    }

    /**
     * Retrying repeats the initial search; when the query was already in the arguments,
     * handleInitialSearch returns true and the page load starts here, while the asynchronous path
     * continues once the presenter has built its query. The POS banner is requested again in both
     * cases.
     */
    @Override
    public void removeError() {
        super.removeError();
        if (handleInitialSearch()) {
            mDataSource.loadCurrentPage();
        }
        loadPOSWidget();
    }

    /**
     * Runs once per view through addHeaders, so only one subscription feeds the designer view. A
     * press the presenter allows recomputes the count label, fades in the unfavourited message for
     * a selected state or the favourited one otherwise, and emits through onFavouriteClickEvent; a
     * refused press shows the limit message with 50 formatted in.
     */
    protected void setupFavouriteButtonClick(FFFavouriteDesigner favouriteDesigner) {
        favouriteDesignerView.setFavouriteClickListener(isSelected -> {
            if (mDataSource.isAbleToAddFavourite(isSelected)) {
                // Example: with getNumberItems 12, getQuantityString picks the plural form for 12
                // and formats 12 into it.
                totalItemsText = getResources().getQuantityString(R.plurals.plp_total_items,
                        favouriteDesigner.getNumberItems(), favouriteDesigner.getNumberItems());
                if (isSelected) {
                    AnimationUtils.fadeInAnimation(favouriteDesignerView.getNumberItemsView(), totalItemsText,
                            R.string.plp_designer_unfavourited);
                } else {
                    AnimationUtils.fadeInAnimation(favouriteDesignerView.getNumberItemsView(), totalItemsText,
                            R.string.plp_designer_favourited);
                }

                onFavouriteClickEvent(isSelected, favouriteDesigner.getDesignerId());
            } else {
                String designerLimitText = String.format(
                        getString(R.string.error_favourite_designers_limit), 50);
                showSnackBar(designerLimitText, 1);
            }
        });

        // Each notification first toggles the designer view, then sends the request with the new
        // selected state. A response of false or an ERROR calls revertFavouriteToggle, which toggles
        // the view back and shows a retry snackbar, so the view ends up matching the server.
        addDisposable(notificationSubject
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(notification -> favouriteDesignerView.toggleFavourite())
                .flatMap(notification -> mDataSource.addOrRemoveFavouriteDesigner(
                        favouriteDesignerView.isSelected(), favouriteDesigner.getDesignerId()))
                .compose(applyTransformationAndBind())
                .subscribe(response -> {
                    // response.data is cast to Boolean; null data counts as accepted, so the
                    // toggle stays.
                    switch (response.status) {
                        case SUCCESS:
                            // Revert the toggle when the request was not accepted
                            if (response.data != null && !((Boolean) response.data)) {
                                revertFavouriteToggle();
                            }
                            break;
                        case ERROR:
                            revertFavouriteToggle();
                            break;
                    }
                }));
    }

    /**
     * Stores the total on the designer. A positive total with a Search makes that Search the
     * presenter's current one, shows refine and builds the count text, which goes to the visible
     * designer header, as a gold exclusive label for exclusive designers, or else fades in on
     * totalItemsView. A zero total or missing Search, as from onInitialSearchCreated with null,
     * hides totalItemsView and leaves refine as it was.
     */
    public void showResultsHeader(int totalItems, Search search) {
        if (favouriteDesigner != null) {
            favouriteDesigner.setNumberItems(totalItems);
        }

        if (search != null && totalItems > 0) {
            mDataSource.updateCurrentSearch(search);
            refineButton.setVisibility(View.VISIBLE);
            totalItemsText = getResources().getQuantityString(R.plurals.plp_total_items, totalItems, totalItems);

            if (totalItemsView != null) {
                if (favouriteDesigner != null && favouriteDesignerView.getVisibility() == View.VISIBLE) {
                    if (favouriteDesigner.isExclusive()){
                        favouriteDesignerView.setNumberItemsColored(ClientHelper.setLabelForExclusiveClient(getContext()),
                                R.color.ffb_gold);
                    } else {
                        favouriteDesignerView.setNumberItems(totalItemsText);
                    }
                    totalItemsView.setVisibility(View.GONE);
                    favouriteDesignerView.showFavouriteIcon();
                    favouriteDesignerView.showNumberItems();
                } else {
                    totalItemsView.setText(totalItemsText);
                    totalItemsView.setVisibility(View.VISIBLE);
                    totalItemsView.animate()
                            .alpha(1)
                            .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
                            .start();
                }
            }
        } else {
            totalItemsView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onViewCreated with the page name argument, which may be null.
     */
    @ListingViewCollect("keyword")
    public void trackKeyword(@TrackParam("keyword") String title) {
        // Tracked by the listing view aspect
    }

    /**
     * Called from onViewCreated with the list type argument, which may be null.
     */
    @ListingViewCollect("listingType")
    public void trackListingType(@TrackParam("listingType") String listingType) {
        // Tracked by the listing view aspect
    }

    /**
     * No-op until onViewCreated has found the designer view.
     */
    protected void updateDesignerName(String designerName) {
        if (favouriteDesignerView != null) {
            favouriteDesignerView.updateName(designerName);
        }
    }

    /**
     * Layout given to the parent class; onViewCreated looks up its view ids in it.
     */
    @Override
    public int getResourceLayout() {
        return R.layout.content_products_list;
    }

    /**
     * Undoes the toggle made in the notification stream and shows a retry message.
     */
    private void revertFavouriteToggle() {
        favouriteDesignerView.toggleFavourite();
        showSnackBar(R.string.generic_please_try_again_error, 1);
    }

    /**
     * An explicit navigation target is parsed and prepared for terms-and-conditions links;
     * otherwise a deep link is built from the navigation context, and with neither the click does
     * nothing. The last handleLink argument is true for any target not starting with http, e.g.
     * false for an https link.
     */
    @TrackAction("1025")
    private void openPOSWidget(@TrackParam("posWidget") FFPOSWidget posWidget) {
        Uri navigationTarget = null;

        if (posWidget.getNavigationTarget() != null) {
            navigationTarget = Uri.parse(posWidget.getNavigationTarget());
            // prepare deep links for external cms terms and conditions URL resolution
            NavigationHelper.INSTANCE.prepareTermsAndConditionsDeepLink(
                    navigationTarget,
                    mDataSource.getOriginalSearchQueryNavigationGender(),
                    "PLP",
                    null,
                    null
            );
        } else if (posWidget.getNavigationContext() != null) {
            navigationTarget = NavigationHelper.INSTANCE.createDeepLinkFromNavigationContext(
                    posWidget,
                    "PLP",
                    mDataSource.getOriginalSearchQueryNavigationGender()
            );
        }

        if (navigationTarget != null) {
            DeepLinkHandler.getInstance().handleLink(
                    (FFActivity) getActivity(),
                    navigationTarget,
                    !navigationTarget.toString().startsWith("http")
            );
        }
    }

    /**
     * Needs no existing header, the presenter's permission, a Search and a complete pair from the
     * presenter. Dismiss removes the header and tells the presenter; filter removes it, adds the
     * filter and reloads, marks the value selected and clears the adapter; learn more opens a
     * bottom sheet when a fragment manager exists.
     */
    private void showShopDomesticView(final Search search) {

        if (shopDomesticView == null && mDataSource.shouldShowShopDomesticView() && search != null) {
            final Pair<String, FFFilterValue> domesticQuery = mDataSource.getRussiaDomesticQuery(search);

            if (domesticQuery != null && domesticQuery.first != null && domesticQuery.second != null) {

                shopDomesticView = new FFShopDomesticView(getContext());
                shopDomesticView.setVisibility(View.VISIBLE);
                shopDomesticView.setClickListener(new FFShopDomesticView.OnShopDomesticClickListener() {
                    @Override
                    public void onDismissShopDomestic() {
                        mAdapter.removeHeaderView(shopDomesticView);
                        mDataSource.onDismissShopDomesticViewClick();
                    }

                    @Override
                    public void onFilterShopDomestic() {
                        mAdapter.removeHeaderView(shopDomesticView);
                        mDataSource.addFilterToSearchQueryAndReload(domesticQuery);
                        domesticQuery.second.setIsSelected(true);
                        mAdapter.clear();
                    }

                    @Override
                    public void onLearnMoreShopDomestic() {
                        if (getFragmentManager() != null) {
                            LearnMoreSheetDialogFragment.newInstance()
                                    .show(
                                            getFragmentManager(),
                                            "LearnMoreSheetDialogFragment"
                                    );
                        }
                    }
                });

                mAdapter.addHeaderView(shopDomesticView);
            }
        }
    }

    /**
     * Shows the main loader for page 1 and the bottom loader after it, e.g. page 3 shows only the
     * bottom one. Each result goes through handleListingResult first, then an initial-page result
     * may add the shop-domestic header; onErrorComplete stops stream errors from reaching the
     * empty subscribe.
     */
    private void loadSearchPage(FFSearchQuery searchQuery) {
        showMainLoading(mDataSource.getCurrentPage() == 1);
        showBottomLoader(mDataSource.getCurrentPage() > 1);

        addDisposable(mDataSource.loadPage(searchQuery)
                .compose(applyTransformationAndBind())
                // Handling the search result in 2 different flows
                .doOnNext(this::handleListingResult)
                .flatMapCompletable(result ->
                        Completable.fromAction(() -> {
                            if (result.data != null && result.data.isInitialPage()) {
                                showShopDomesticView(result.data.search);
                            }
                        })
                )
                .onErrorComplete()
                .subscribe());
    }

    /**
     * The body only emits on notificationSubject; the annotations record the new selected state
     * and the designer id under brandId.
     */
    @TrackAction("User Preferences")
    private void onFavouriteClickEvent(@TrackParam("isSelected") boolean isSelected,
                                       @TrackParam("brandId") int brandId) {
        // The toggle and request are handled by the subscription in setupFavouriteButtonClick
        notificationSubject.onNext(Notification.INSTANCE);
    }
}
