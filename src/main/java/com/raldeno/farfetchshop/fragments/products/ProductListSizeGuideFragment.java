/*
 * Shows the size guide for a list of categories passed in as JSON. newInstance turns the list into
 * a JSON string in the fragment arguments, and getCategories decodes it when loadSizeGuides asks
 * the presenter in mDataSource to load. That load drives the spinner and then either the fallback
 * view or the presenter's full-screen error. onViewCreated binds the inherited view fields, then
 * subscribes to the presenter's category, scale and table streams and wires three pickers to
 * bottom-sheet lists. The view fields must be set before those subscriptions and listeners run,
 * because all of them write to these views.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.View;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.products.sizeguide.ProductListSizeGuidePresenter;
import com.raldeno.farfetchshop.models.FFFilterValue;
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
 * Fragment that displays the size guide for a specific list of categories.
 */
public class ProductListSizeGuideFragment extends BaseSizeGuideFragment<ProductListSizeGuidePresenter> {

  public static final String TAG = "ProductListSizeGuideFragment";

  /**
   * Build the fragment only through this method. The categories are stored as a JSON string under
   * "PRODUCT_CATEGORIES_EXTRA", and getCategories reads that same key back, so the two keys must
   * stay equal.
   */
  public static ProductListSizeGuideFragment newInstance(List<?> categories) {

    Gson gson = new Gson();

    // The list is turned into JSON from whatever elements it holds, but getCategories reads it
    // back as FFFilterValue objects, so the elements' JSON fields should match FFFilterValue.
    String categoriesString = GsonInstrumentation.toJson(gson, categories);

    Bundle bundle = new Bundle();

    bundle.putString("PRODUCT_CATEGORIES_EXTRA", categoriesString);

    ProductListSizeGuideFragment fragment = new ProductListSizeGuideFragment();

    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  public int getResourceLayout() {

    return R.layout.fragment_product_list_size_guide;
  }

  @Override
  public void loadSizeGuides() {

    // startWith comes after compose, so the LOADING item is emitted first and does not pass
    // through the base transformation. The spinner therefore shows before the presenter answers.
    addDisposable(
        mDataSource.loadSizeGuides(getCategories())
            .compose(this.applyTransformationAndBind())
            .startWith(RxResult.loading())
            .subscribe(result -> {

              // Only LOADING shows the spinner, and every later SUCCESS or ERROR hides it.
              showMainLoading(result.status == RxResult.Status.LOADING);

              switch (result.status) {
                case SUCCESS:

                  showFallback(false);
                  break;

                case ERROR:

                  RequestError requestError = result.requestError;

                  // Only a non-null error of type OTHER shows the inline fallback. A null error,
                  // or any other type, goes to the presenter's full-screen error handling.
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

    // These inherited fields are read by the subscriptions and click listeners below, so they must
    // be assigned first.
    mSizeGuideView = view.findViewById(R.id.product_list_size_guide_scroll_view);
    mCategoryButton = view.findViewById(R.id.product_list_size_guide_category_picker_button);
    mLeftScalePickerView = view.findViewById(R.id.product_list_size_guide_left_scale_picker_button);
    mRightScaleView = view.findViewById(R.id.product_list_size_guide_scale_picker_button);
    mTableView = view.findViewById(R.id.product_list_size_guide_table_view);
    mAnnotationTextView = view.findViewById(R.id.product_list_size_guide_annotation_text_view);
    mFallbackView = view.findViewById(R.id.product_list_size_guide_fallback_view);

    addDisposable(
        mDataSource.getCategoryObserver()
            .subscribeOn(Schedulers.computation())
            .compose(this.applyTransformationAndBind())
            .subscribe(result -> {

              Pair<String, String> data = result.data;

              // A null pair changes nothing: the title, picker and annotation stay as they were.
              if (data != null) {

                // The number of categories in the presenter decides the header. With one category
                // named "Shoes", the title becomes the size-guide string plus ": Shoes" and the
                // picker is hidden. With three categories, the plain title is shown and the picker
                // shows the current name.
                int size = mDataSource.getCategoriesList().size();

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

                // Only the label text is used here. The Boolean first value is ignored, so this
                // screen never toggles the left picker's visibility.
                mLeftScalePickerView.setText(new StringBuilder().append(data.second));
              }
            }));

    addDisposable(
        mDataSource.getTableObserver()
            .subscribeOn(Schedulers.computation())
            .compose(this.applyTransformationAndBind())
            .subscribe(result -> {

              // Support-library pairs are copied into Kotlin pairs, in the same order, because
              // addRows takes Kotlin pairs. Any status other than SUCCESS leaves the table
              // untouched.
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

    // The first argument tells the three lists apart: 0 is categories, 1 the left scale, and 2 the
    // right scale. The scale lists are indexed one lower, 0 and 1.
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

  private List<FFFilterValue> getCategories() {

    // The anonymous TypeToken subclass keeps the generic element type, so Gson builds an ArrayList
    // of FFFilterValue instead of untyped maps.
    java.lang.reflect.Type token = new TypeToken<ArrayList<FFFilterValue>>() {

    }.getType();

    String categories = getArguments().getString("PRODUCT_CATEGORIES_EXTRA");

    return GsonInstrumentation.fromJson(new Gson(), categories, token);
  }
}
