/*
 * Shows the size guide for one product. It has a header with brand, short description, image and
 * an optional unisex note, above the same category, scale and table views as the list screen.
 * newInstance packs every input into the fragment arguments, with lists as JSON, and private
 * getters read them back. loadSizeGuides uses the getters to pass categories, brand id, brand name
 * and scale to the presenter. onViewCreated fills the header, binds the views and subscribes to
 * the presenter's streams. Unlike the list screen, the left-scale stream's flag chooses between a
 * tappable picker and a plain text label.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.products.sizeguide.ProductSizeGuidePresenter;
import com.raldeno.farfetchshop.images.FFImageTarget;
import com.raldeno.farfetchshop.utils.ProductUtils;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.products.Category;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.RxResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Instrumented
/**
 * Fragment that displays the size guide for a specific product filtered by the correspondent list of categories.
 */
public class ProductSizeGuideFragment extends BaseSizeGuideFragment<ProductSizeGuidePresenter> {

  public static final String TAG = "ProductSizeGuideFragment";

  /**
   * The plain label used when the left scale cannot be picked. It is set to the scale name
   * followed by the "to" string and a colon.
   */
  private TextView leftScaleTextView;

  /**
   * Lists are stored as JSON strings and read back by the getters below under the same keys.
   * brandId goes under "PRODUCT_BRAND_EXTRA" and scale under "PRODUCT_SCALE_EXTRA".
   * getBrandId and getScale read them from there, so a key must change in both places
   * together.
   */
  /** The same, also choosing whether the toolbar shows the bag icon. */
  public static ProductSizeGuideFragment newInstance(String brandName, String description, List<Image> images,
      List<Category> categories, int brandId, int scale, Product.ProductGender gender, int navGender, boolean showBagIcon) {
    // The other overload has already set the arguments Bundle, so the flag is added to that same
    // Bundle. Without this overload the key is absent, and onViewCreated leaves the toolbar header
    // alone.
    ProductSizeGuideFragment fragment = newInstance(brandName, description, images, categories, brandId, scale, gender, navGender);
    fragment.getArguments().putBoolean("SHOW_BAG_ICON_EXTRA", showBagIcon);
    return fragment;
  }

  public static ProductSizeGuideFragment newInstance(
      String brandName,
      String description,
      List<Image> images,
      List<Category> categories,
      int brandId,
      int scale,
      Product.ProductGender gender,
      int navGender) {

    Gson gson = new Gson();

    String imagesString = GsonInstrumentation.toJson(gson, images);

    String categoriesString = GsonInstrumentation.toJson(gson, categories);

    Bundle bundle = new Bundle();

    bundle.putString("PRODUCT_BRAND_NAME_EXTRA", brandName);
    bundle.putString("PRODUCT_SHORT_DESCRIPTION_EXTRA", description);
    bundle.putString("PRODUCT_IMAGES_EXTRA", imagesString);
    bundle.putString("PRODUCT_CATEGORIES_EXTRA", categoriesString);
    // Stored as ints, and getBrandId and getScale read them back with getInt.
    bundle.putInt("PRODUCT_BRAND_EXTRA", brandId);
    bundle.putInt("PRODUCT_SCALE_EXTRA", scale);
    // Gender goes in as a Serializable and getGender casts it back. A null gender comes back as
    // null.
    bundle.putSerializable("PRODUCT_GENDER_EXTRA", gender);
    bundle.putInt("NAV_GENDER_EXTRA", navGender);

    ProductSizeGuideFragment fragment = new ProductSizeGuideFragment();

    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  public int getResourceLayout() {

    return R.layout.fragment_product_size_guide;
  }

  @Override
  public void loadSizeGuides() {

    // The presenter receives its arguments in this order: categories, brand id, brand name, scale.
    addDisposable(
        mDataSource.loadSizeGuides(getCategories(), getBrandId(), getBrandName(), getScale())
            .compose(this.applyTransformationAndBind())
            .startWith(RxResult.loading())
            .subscribe(result -> {

              // LOADING shows the spinner. A non-null OTHER error shows the fallback, and any
              // other error goes full screen through the presenter.
              showMainLoading(result.status == RxResult.Status.LOADING);

              switch (result.status) {
                case SUCCESS:

                  showFallback(false);
                  break;

                case ERROR:

                  RequestError requestError = result.requestError;

                  if (requestError != null && requestError.getType() == RequestError.Type.OTHER) {

                    showFallback(true);

                  } else {

                    mDataSource.onFullScreenError(result.requestError);

                  }
              }
            }));
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);
    // Runs only when the toolbar exists and the nine-argument newInstance stored the flag.
    if (mFFbToolbar != null && getArguments().containsKey("SHOW_BAG_ICON_EXTRA")) {
      mFFbToolbar.showHeaderItems(getArguments().getBoolean("SHOW_BAG_ICON_EXTRA"));
    }

    TextView brandNameTextView = view.findViewById(R.id.product_size_guide_brand_name_text_view);
    TextView descriptionTextView = view.findViewById(R.id.product_size_guide_description_text_view);
    ImageView imageView = view.findViewById(R.id.product_size_guide_product_image_view);

    brandNameTextView.setText(getBrandName());
    descriptionTextView.setText(getShortDescription());

    // The whole decoded image list is the load model, and the placeholder shows until
    // FFImageTarget receives the result.
    mGlideRequest.load(getImages())
        .placeholder(R.drawable.product_placeholder)
        .into(new FFImageTarget(imageView));

    // These fields are used by the subscriptions and click listeners below, so they are bound
    // first.
    mSizeGuideView = view.findViewById(R.id.product_size_guide_scroll_view);
    mCategoryButton = view.findViewById(R.id.product_size_guide_category_picker_button);
    leftScaleTextView = view.findViewById(R.id.product_size_guide_left_scale_text_view);
    mLeftScalePickerView = view.findViewById(R.id.product_size_guide_left_scale_picker_button);
    mLeftScalePickerLabelView = view.findViewById(R.id.product_size_guide_left_scale_picker_label);
    mRightScaleView = view.findViewById(R.id.product_size_guide_scale_picker_button);
    mTableView = view.findViewById(R.id.product_size_guide_table_view);
    mAnnotationTextView = view.findViewById(R.id.product_size_guide_annotation_text_view);
    mFallbackView = view.findViewById(R.id.product_size_guide_fallback_view);

    TextView unisexInfoTextView = view.findViewById(R.id.product_size_guide_unisex_info_text);
    // When the layout has no unisex note view, the check is skipped.
    if (unisexInfoTextView != null) {
      // Here getNavGender returns the navigation gender int. The note is shown only when
      // showUnisexSizeLabelInfo accepts that value together with the product gender and the
      // categories. Otherwise it is hidden.
      if (ProductUtils.showUnisexSizeLabelInfo(getNavGender(), getGender(), getCategories()))
        unisexInfoTextView.setVisibility(View.VISIBLE);
      else
        unisexInfoTextView.setVisibility(View.GONE);
    }

    addDisposable(
        mDataSource.getCategoryObserver()
            .subscribeOn(Schedulers.computation())
            .compose(this.applyTransformationAndBind())
            .subscribe(result -> {

              Pair<String, String> data = result.data;

              // A null pair leaves the title, picker and annotation as they were.
              if (data != null) {

                int size = mDataSource.getCategoriesList().size();

                // Counts 0 and 1 have their own case. Any larger count shows the picker, and the
                // annotation below is always set.
                switch (size) {

                  case 0:

                    showFallback(true);
                    break;

                  case 1:

                    mFFbToolbar.setTitle(getString(R.string.size_guide) + ": " + data.first);

                    mCategoryButton.setVisibility(View.GONE);
                    break;

                  default:

                    mFFbToolbar.setTitle(getString(R.string.size_guide));

                    mCategoryButton.setVisibility(View.VISIBLE);

                    mCategoryButton.setText(data.first);
                }


                mAnnotationTextView.setText(data.second);
              }
            }));

    addDisposable(
        mDataSource.getRightScaleObserver()
            .subscribeOn(Schedulers.computation())
            .compose(this.applyTransformationAndBind())
            .subscribe(result -> mRightScaleView.setText(result.data)));

    addDisposable(
        mDataSource.getLeftScaleObserver()
            .subscribeOn(Schedulers.computation())
            .compose(this.applyTransformationAndBind())
            .subscribe(result -> {

              Pair<Boolean, String> data = result.data;

              if (data != null) {

                // A true flag shows the picker and its label with the scale name. A false flag
                // shows the plain label instead, so a name "EU" gives "EU", a space, the "to"
                // string, then ":". Neither branch hides the other set of views, so their starting
                // visibility comes from the layout.
                if (data.first) {

                  mLeftScalePickerView.setVisibility(View.VISIBLE);

                  mLeftScalePickerLabelView.setVisibility(View.VISIBLE);

                  mLeftScalePickerView.setText(new StringBuilder().append(result.data.second));

                } else {

                  leftScaleTextView.setVisibility(View.VISIBLE);

                  leftScaleTextView.setText(new StringBuilder().append(result.data.second)
                      .append(" ")
                      .append(getString(R.string.size_guide_to))
                      .append(":"));
                }

              }
            }));

    addDisposable(
        mDataSource.getTableObserver()
            .subscribeOn(Schedulers.computation())
            .compose(this.applyTransformationAndBind())
            .subscribe(result -> {

              // Rows are copied from support-library pairs to Kotlin pairs for addRows. Statuses
              // other than SUCCESS leave the table unchanged.
              switch (result.status) {
                case SUCCESS:

                  List<kotlin.Pair<String, String>> rows = new ArrayList<>();
                  for (Pair<String, String> row : result.data) {
                    rows.add(new kotlin.Pair<>(row.first, row.second));
                  }
                  mTableView.addRows(rows);

                  break;

                default:

              }
            }));

    // The list ids are 0 for categories, 1 for the left scale from getScalesList(0), and 2 for the
    // right scale from getScalesList(1).
    mCategoryButton.setOnClickListener(
        v1 -> showBottomSheetList(
            0,
            mDataSource.getCategoriesList()));

    mLeftScalePickerView.setOnClickListener(
        v1 -> showBottomSheetList(
            1,
            mDataSource.getScalesList(0)));

    mRightScaleView.setOnClickListener(
        v1 -> showBottomSheetList(
            2,
            mDataSource.getScalesList(1)));
  }

  /**
   * getInt gives 0 when the key is missing, so brand id, scale and nav gender fall back to 0.
   */
  private int getBrandId() {

    return getArguments().getInt("PRODUCT_BRAND_EXTRA");
  }

  private String getBrandName() {

    return getArguments().getString("PRODUCT_BRAND_NAME_EXTRA");
  }

  private int getScale() {

    return getArguments().getInt("PRODUCT_SCALE_EXTRA");
  }

  /**
   * The JSON is decoded afresh on each call, and both loadSizeGuides and the unisex check call it.
   */
  private List<Category> getCategories() {

    java.lang.reflect.Type token = new TypeToken<ArrayList<Category>>() {

    }.getType();

    String categories = getArguments().getString("PRODUCT_CATEGORIES_EXTRA");

    return GsonInstrumentation.fromJson(new Gson(), categories, token);
  }

  private int getNavGender() {

    return getArguments().getInt("NAV_GENDER_EXTRA");
  }

  private Product.ProductGender getGender() {

    return (Product.ProductGender) getArguments().getSerializable("PRODUCT_GENDER_EXTRA");
  }

  private String getShortDescription() {

    return getArguments().getString("PRODUCT_SHORT_DESCRIPTION_EXTRA");
  }

  /**
   * The TypeToken keeps the Image element type so Gson builds Image objects for the image loader.
   */
  private List<Image> getImages() {

    java.lang.reflect.Type token = new TypeToken<ArrayList<Image>>() {

    }.getType();

    String images = getArguments().getString("PRODUCT_IMAGES_EXTRA");

    return GsonInstrumentation.fromJson(new Gson(), images, token);
  }
}
