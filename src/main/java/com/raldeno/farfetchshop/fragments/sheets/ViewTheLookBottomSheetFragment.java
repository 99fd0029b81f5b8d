/*
 * Shows the products passed to newInstance as a two-column grid in a bottom sheet and reacts to
 * wishlist presses and product taps. Each click callback builds a JoinPoint from a static part
 * prepared once at class load. It packs the fragment and its arguments into a closure and hands
 * that to ListingViewAspect. The real work is in updateWishlist and applyShopTheLook, which the
 * closures call when run. updateWishlist depends on the adapter that onViewCreated creates. A
 * product tap forwards the product to the ProductFragment found by tag and closes the sheet.
 */
package com.raldeno.farfetchshop.fragments.sheets;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.raldeno.core.fragments.FFBottomSheetFragment;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.products.ProductFragment;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.farfetchshop.repository.MerchantsRepository;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewAspect;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewCollect;
import com.raldeno.farfetchshop.utils.listeners.ProductListAdapterListener;
import com.raldeno.farfetchshop.views.adapters.ViewTheLookAdapter;
import com.raldeno.farfetchshop.views.ff.FFProductListingPageCell;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ViewTheLookBottomSheetFragment extends FFBottomSheetFragment<BaseDataSource>
    implements ProductListAdapterListener {

  public static final String TAG = "ViewTheLookBottomSheetFragment";
  /**
   * Static signature of onWishListClickListener, combined with each call's arguments in
   * Factory.makeJP. It stays null until the static initializer runs.
   */
  private static JoinPoint.StaticPart wishListClickJoinPoint = null;
  /**
   * Static signature of onItemClickListener, used the same way for product taps.
   */
  private static JoinPoint.StaticPart itemClickJoinPoint = null;
  /**
   * Set in onViewCreated. While it is null, updateWishlist cannot add anything and silently does
   * nothing for an add.
   */
  private ViewTheLookAdapter adapter;

  static {
    // Runs at class load, so both static parts exist before any click callback needs them.
    initJoinPoints();
  }

  // Body of onWishListClickListener, run through the listing tracking aspect
  static final void updateWishlist(ViewTheLookBottomSheetFragment fragment, int position, int itemId,
      int merchantId, boolean onWishlist, JoinPoint joinPoint) {
    // A true onWishlist means the item is already saved, so the press removes it by item id.
    // Otherwise the product at that adapter position is added with its merchant id.
    if (onWishlist) {
      WishlistManager.getInstance().removeFromWishlist(position, itemId, "ProductsListFragment");
    } else if (fragment.adapter != null) {
      WishlistManager.getInstance().addToWishlist(position, fragment.adapter.getItem(position), merchantId,
          "View the Look");
    }
  }

  // Join points used by the listing tracking aspect
  private static void initJoinPoints() {
    Factory factory = new Factory("ViewTheLookBottomSheetFragment.java", ViewTheLookBottomSheetFragment.class);
    // The parameter type and name strings must stay in step with onWishListClickListener's real
    // parameters, or the recorded signature describes a different method.
    wishListClickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onWishListClickListener",
            "com.raldeno.farfetchshop.fragments.sheets.ViewTheLookBottomSheetFragment", "int:int:int:boolean",
            "position:itemId:merchantId:onWishlist", "", "void"), 86);
    itemClickJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onItemClickListener",
            "com.raldeno.farfetchshop.fragments.sheets.ViewTheLookBottomSheetFragment",
            "com.raldeno.sdk.models.search.ProductSummary:com.raldeno.farfetchshop.views.ff.FFProductListingPageCell:int",
            "product:cell:position", "", "void"), 103);
  }

  /**
   * Takes an ArrayList rather than a List because the list goes into the bundle through
   * putSerializable, under the PRODUCTS key that onViewCreated reads back.
   */
  public static ViewTheLookBottomSheetFragment newInstance(@NonNull ArrayList<ProductSummary> products) {

    ViewTheLookBottomSheetFragment fragment = new ViewTheLookBottomSheetFragment();

    Bundle arguments = new Bundle();
    arguments.putSerializable("PRODUCTS", products);
    fragment.setArguments(arguments);

    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_view_the_look, container, false);
  }

  @ListingViewCollect("position")
  @Override
  public void onItemClickListener(ProductSummary product, FFProductListingPageCell cell,
      @TrackParam("position") int position) {
    try {
      // Boxes this call's arguments into a JoinPoint against the static signature, so the aspect
      // receives them with the call.
      JoinPoint joinPoint = Factory.makeJP(itemClickJoinPoint, this, this,
          new Object[]{product, cell, Conversions.intObject(position)});
      ListingViewAspect aspect = ListingViewAspect.aspectOf();
      // AjcClosure3.run casts these slots by position: fragment, product, cell, position, then the
      // join point.
      Object[] state = {this, product, cell, Conversions.intObject(position), joinPoint};
      aspect.listingViewCollectEventAdvice(new ViewTheLookBottomSheetFragment$AjcClosure3(state)
          .linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      // rethrow lets whatever the advice throws escape unchanged without a throws clause. The
      // throw keyword only satisfies flow analysis, because rethrow never returns.
      throw rethrow(throwable);
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    List<ProductSummary> products = null;

    Bundle arguments = getArguments();
    // A missing bundle or missing key falls back to an empty list, so the adapter never gets null.
    if (arguments != null && arguments.getSerializable("PRODUCTS") != null) {
      products = (List<ProductSummary>) arguments.getSerializable("PRODUCTS");
    } else {
      products = new ArrayList<>();
    }

    final RecyclerView recyclerView = view.findViewById(R.id.view_the_look_recycler_view);
    // A span count of 2 gives two products per row.
    final GridLayoutManager layoutManager =
        new GridLayoutManager(getContext(), 2);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new ViewTheLookAdapter(this, Glide.with(this), products);
    // Only under the China locale does the adapter receive MerchantsRepository's ids from
    // getIsOwnedByTenantMerchants. Elsewhere the adapter keeps its default for them.
    if (LocalizationManager.getInstance().isChina()) {
      adapter.setIsOwnedByMerchantsIds(MerchantsRepository.getInstance().getIsOwnedByTenantMerchants());
    }
    recyclerView.setAdapter(adapter);
  }

  @Override
  @ListingViewCollect("listingWhislistPress")
  public void onWishListClickListener(int position, int itemId, int merchantId, @TrackParam(
          "addedToWishlist") boolean onWishlist) {
    try {
      JoinPoint joinPoint = Factory.makeJP(wishListClickJoinPoint, this, this,
          new Object[]{Conversions.intObject(position), Conversions.intObject(itemId),
              Conversions.intObject(merchantId), Conversions.booleanObject(onWishlist)});
      ListingViewAspect aspect = ListingViewAspect.aspectOf();
      // AjcClosure1.run casts these slots by position: fragment, position, itemId, merchantId,
      // onWishlist, then the join point.
      Object[] state = {this, Conversions.intObject(position), Conversions.intObject(itemId),
          Conversions.intObject(merchantId), Conversions.booleanObject(onWishlist), joinPoint};
      aspect.listingViewCollectEventAdvice(new ViewTheLookBottomSheetFragment$AjcClosure1(state)
          .linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Body of onItemClickListener, run through the listing tracking aspect
  static final void applyShopTheLook(ViewTheLookBottomSheetFragment fragment, ProductSummary product,
      FFProductListingPageCell cell, int position, JoinPoint joinPoint) {
    // With no fragment manager the product screen is not updated, but the sheet is still dismissed
    // below.
    final FragmentManager fragmentManager = fragment.getFragmentManager();
    if (fragmentManager != null) {
      // Looks up the fragment registered under the "ProductFragment" tag and passes it the tapped
      // product's id, the merchant id and the cell's product view.
      final ProductFragment productFragment =
          (ProductFragment) fragmentManager.findFragmentByTag("ProductFragment");
      productFragment.showShopTheLook(product.getId(), product.getMerchantId(), cell.getProductView());
    }
    fragment.dismiss();
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at runtime, so the original throwable, checked or not,
    // is thrown as it is.
    throw (T) thrown;
  }
}
