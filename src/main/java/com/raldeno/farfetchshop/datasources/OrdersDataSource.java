/*
 * Pages through the signed-in user's orders, showing active orders first and then inactive ones,
 * and attaches up to six product images to each order. loadOrders runs one jdeferred chain per
 * page: order summaries, full order details, a product search for image data, then single-product
 * lookups for ids the search did not return. Paging state (showingActiveOrders, currentPage,
 * totalPages, filterType, filterSwitched) lives across calls and is updated inside the chain. The
 * loading flag stops a second call from starting until the current chain finishes or fails.
 */
package com.raldeno.farfetchshop.datasources;

import android.util.SparseArray;

import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.callbacks.OrdersListCallback;
import com.raldeno.farfetchshop.managers.OrdersManager;
import com.raldeno.farfetchshop.managers.SearchQueryManager;
import com.raldeno.farfetchshop.models.FFOrder;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.OrderPromises;
import com.raldeno.farfetchshop.promises.ProductPromises;
import com.raldeno.farfetchshop.promises.SearchPromises;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.OrderUtils;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.order.Order;
import com.raldeno.sdk.models.order.OrderItem;
import com.raldeno.sdk.models.order.OrderSummary;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.toolkit.http.RequestError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.jdeferred.multiple.MultipleResults;
import org.jdeferred.multiple.OneReject;
import org.jdeferred.multiple.OneResult;

public class OrdersDataSource extends BaseDataSource<OrdersListCallback, TrackingFragment> {

  /**
   * Set when a load starts and cleared in both done and fail, so loadOrders returns false while a
   * chain is in flight.
   */
  private final AtomicBoolean loading = new AtomicBoolean(false);

  // ### Properties ###

  private boolean showingActiveOrders = true;
  private boolean filterSwitched = false;
  private int currentPage = 1;
  /**
   * -1 means the page count for the current filter is not known yet; it is filled in from the
   * first page response.
   */
  private int totalPages = -1;
  /**
   * Captured before the filter may switch, so each FFOrder built in done carries the filter of the
   * page it came from.
   */
  private int filterType = 0;

  ////#### Public methods ####////

  /**
   * Performs a series of calls to gather information of the user's orders.
   *
   * @param pullToRefresh True if it is a pull-to-refresh, false for any other loads.
   */
  public boolean loadOrders(boolean pullToRefresh) {
    if (mUICallback == null) {
      return false;
    }
    // Refuses to start while a load is running or once the known pages are used up, for example
    // totalPages 3 and currentPage 4. Returns false in these cases and true once a chain has
    // started.
    if (loading.get() || (totalPages != -1 && currentPage > totalPages)) {
      return false;
    }
    loading.set(true);
    // A pull-to-refresh shows the full-screen loader, while paging further shows the bottom loader
    // instead.
    if (pullToRefresh) {
      mUICallback.showMainLoading(true);
      mUICallback.showBottomLoader(false);
    } else {
      mUICallback.showMainLoading(false);
      mUICallback.showBottomLoader(true);
    }

    final List<FFOrder> ffOrders = new ArrayList<>();

    final Map<String, Order> orderList = new LinkedHashMap<>();
    final SparseArray<ProductSummary> productSummariesMapById = new SparseArray<>();
    final SparseArray<Product> productsMapById = new SparseArray<>();

    Set<Integer> productIds = new HashSet<>();

    // Requests page currentPage with 20 orders per page, using the active or the inactive filter
    // set depending on which list is being paged.
    OrderPromises
        .getUserOrders(UserRepository.getInstance().getUser().getId(), currentPage, 20, showingActiveOrders ? OrderUtils.getActiveFilters() : OrderUtils.getNotActiveFilters())
        .then((DonePipe<Page<OrderSummary>, Object, Object, Object>) result -> {

          if (totalPages == -1) {
            totalPages = result.getTotalPages();
          }

          // 0 for active orders, 1 for not active ones
          filterType = showingActiveOrders ? 0 : 1;

          // After the last active page, or when there are no active pages, the next call starts at
          // page 1 of inactive orders with the page count unknown again. For example, with 2
          // active pages, page 1 moves currentPage to 2 and page 2 switches the filter. Inactive
          // pages keep counting up until the guard at the top stops them.
          if (showingActiveOrders && (totalPages == 0 || currentPage == totalPages)) {
            showingActiveOrders = false;
            filterSwitched = true;
            currentPage = 1;
            totalPages = -1;
          } else {
            filterSwitched = false;
            ++currentPage;
          }

          return new DeferredObject<>().resolve(result);
        })
        .then((DonePipe<Object, Object, Object, Object>) piped -> (Promise) OrdersManager.getInstance().retrieveOrdersDetails(orderList, (Page<OrderSummary>) piped))
        .then((DonePipe<Object, Object, Object, Object>) piped -> { MultipleResults result = (MultipleResults) piped;

          if (result != null) {
            for (OneResult res : result) {
              if (res != null && res.getResult() instanceof Order) {
                Order order = (Order) res.getResult();
                orderList.put(order.getId(), order);

                // Only the first six items of each order add product ids, matching the six images
                // built in done, and the set removes ids repeated across orders.
                for (int p = 0; order.getItems() != null && p < Math.min(order.getItems().size(), 6); p++) {
                  OrderItem oi = order.getItems().get(p);
                  productIds.add(oi.getProductId());
                }
              }
            }

            // A single search covers all collected ids, with the page size set to the number of
            // ids so every match can come back on page 1.
            FFSearchQuery searchQuery = SearchQueryManager.getInstance().getSearchQueryForFilterIds(Constants.AppPage.ORDER_HISTORY, new ArrayList<>(productIds), true);

            return (Promise) SearchPromises.searchProducts(searchQuery.getQuery(), 1, productIds.size(), searchQuery.getSortCriteria(), searchQuery.getSortDirection(),
                searchQuery.getAllQueryFilters());
          }

          return new DeferredObject<>().resolve(null);
        })
        .then((DonePipe<Object, Object, Object, Object>) piped -> { Search result = (Search) piped;
          if (result != null && result.getProducts() != null) {
            for (ProductSummary p : result.getProducts().getEntries()) {
              productSummariesMapById.put(p.getId(), p);
              // Each id found by the search is removed, leaving only the ids that need a separate
              // product lookup.
              productIds.remove(p.getId());
            }
          }

          if (productIds.size() > 0) {
            Promise[] productPromises = new Promise[productIds.size()];
            int i = 0;
            for (Integer productId : productIds) {
              productPromises[i] = ProductPromises.getProductById(productId);
              i++;
            }

            return (Promise) FFPromise.when(productPromises);
          }

          // When nothing is left to look up, an empty MultipleResults lets the next step add
          // nothing and continue.
          return new DeferredObject<>().resolve(new MultipleResults(0));
        })
        .then((DonePipe<Object, Object, Object, Object>) piped -> { MultipleResults result = (MultipleResults) piped;
          if (result != null && result.size() > 0) {
            for (OneResult res : result) {
              if (res != null) {
                Object product = res.getResult();
                if (product != null && product instanceof Product) {
                  productsMapById.put(((Product) product).getId(), (Product) product);
                }
              }
            }
          }

          return new DeferredObject<>().resolve(null);
        })
        .done(result -> {

          loading.set(false);

          if (mUICallback == null) {
            return;
          }

          for (Order order : orderList.values()) {
            if (order == null || order.getItems() == null) {
              continue;
            }

            FFOrder ffOrder = new FFOrder(order, filterType);

            for (int p = 0; p < Math.min(order.getItems().size(), 6); p++) {

              ProductSummary productSummary = productSummariesMapById.get(order.getItems().get(p).getProductId());

              // Search summary images are preferred; the full product's images are used only when
              // the summary or its images are missing.
              if (productSummary != null && productSummary.getImages() != null) {
                ffOrder.setProductImage(productSummary.getImages());
              } else {
                Product product = productsMapById.get(order.getItems().get(p).getProductId());
                if (product != null && product.getImages() != null) {
                  ffOrder.setProductImage(product.getImages().getImages());
                }
              }
            }
            ffOrders.add(ffOrder);
          }

          mUICallback.showMainLoading(false);
          mUICallback.showBottomLoader(false);
          mUICallback.onOrdersLoaded(ffOrders, filterSwitched);

          // The per-call collections are cleared after the callback, which only receives the
          // FFOrder list built from them.
          orderList.clear();
          productSummariesMapById.clear();
          productsMapById.clear();

        })
        .fail(result -> {
          if (result != null) {
            if (result instanceof RequestError) {
              onFullScreenError((RequestError) result, getString(R.string.generic_please_try_again_error));

            } else if (result instanceof OneReject) {
              onError(((OneReject) result).getReject());
            }
          }
          // loading is cleared after any error reporting, even when the UI is gone, so a later
          // call can try again.
          loading.set(false);
          if (mUICallback == null) {
            return;
          }
          mUICallback.showMainLoading(false);
          mUICallback.showBottomLoader(false);
        });

    return true;
  }


}
