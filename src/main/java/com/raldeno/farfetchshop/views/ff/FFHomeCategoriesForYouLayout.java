/*
 * Renders a "for you" category block with a title built from the category name, up to four product
 * cells in a two-by-two grid, and a shop-all button. fillCategories stores the model and binds the
 * cells. It wires each cell's tap to the caller's listener, passing the product and that cell's
 * image view. addShopAllListener reads the stored model only when the button is tapped, so it
 * reports whichever category the latest fillCategories call set.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.recommendations.CategoryForYouModel;
import com.raldeno.common.Constants;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.List;

public class FFHomeCategoriesForYouLayout extends FrameLayout {
  private final TextView titleView;
  private final FFProductCell topLeftCell;
  private final FFProductCell topRightCell;
  private final View bottomLayout;
  private final FFProductCell bottomLeftCell;
  private final FFProductCell bottomRightCell;
  private final Button shopAllButton;
  /**
   * Set by fillCategories and read by the shop-all click handler at tap time; it stays null until
   * the first fill.
   */
  private CategoryForYouModel category;

  public FFHomeCategoriesForYouLayout(@NonNull Context context) {
    this(context, null);
  }

  public FFHomeCategoriesForYouLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FFHomeCategoriesForYouLayout(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflates into this frame itself, so the findViewById lookups below search the newly inflated
    // children.
    inflate(getContext(), R.layout.categories_for_you_layout, this);

    titleView = findViewById(R.id.category_for_you_title);
    topLeftCell = findViewById(R.id.category_for_you_top_left_cell);
    topRightCell = findViewById(R.id.category_for_you_top_right_cell);
    bottomLayout = findViewById(R.id.category_for_you_bottom_layout);
    bottomLeftCell = findViewById(R.id.category_for_you_bottom_left_cell);
    bottomRightCell = findViewById(R.id.category_for_you_bottom_right_cell);
    shopAllButton = findViewById(R.id.categories_for_you_shop_all_button);
  }

  public interface CategoryForYouClickListener {
    void onProductClick(ProductSummary item, ImageView productImage);
  }

  public interface CategoryForYouShopAllListener {
    void onShopAllClick(String categoryName, int categoryId);
  }

  public void fillCategories(CategoryForYouModel foryou, RequestManager requestManager,
      CategoryForYouClickListener listener) {
    category = foryou;
    // The category name fills the format slot of the localized title string.
    titleView.setText(String.format(getResources().getString(R.string.category_for_you),
        foryou.categoryName));
    List<ProductSummary> products = foryou.products;
    // Cells are filled in pairs. Fewer than two products binds none, two or three fill only the
    // top row, and four or more also show and fill the bottom row. Products past the fourth are
    // not shown; for example, three products bind indices 0 and 1 only.
    if (products.size() >= 2) {
      topLeftCell.setProduct(requestManager, products.get(0), false, Constants.AppPage.HOME, false);
      // Every tap handler reads its product from the list at tap time and passes that cell's own
      // image view to the listener.
      topLeftCell.setOnClickListener(v -> listener.onProductClick(products.get(0), topLeftCell.getProductImageView()));
      topRightCell.setProduct(requestManager, products.get(1), false, Constants.AppPage.HOME, false);
      topRightCell.setOnClickListener(v -> listener.onProductClick(products.get(1), topRightCell.getProductImageView()));
      if (products.size() >= 4) {
        bottomLayout.setVisibility(View.VISIBLE);
        bottomLeftCell.setProduct(requestManager, products.get(2), false, Constants.AppPage.HOME, false);
        bottomLeftCell.setOnClickListener(v -> listener.onProductClick(products.get(2), bottomLeftCell.getProductImageView()));
        bottomRightCell.setProduct(requestManager, products.get(3), false, Constants.AppPage.HOME, false);
        bottomRightCell.setOnClickListener(v -> listener.onProductClick(products.get(3), bottomRightCell.getProductImageView()));
      }
    }
  }

  public void addShopAllListener(CategoryForYouShopAllListener listener) {
    // Requires fillCategories to have run before the button is tapped, since category is
    // dereferenced at click time.
    shopAllButton.setOnClickListener(v -> listener.onShopAllClick(category.categoryName, category.categoryId));
  }
}
