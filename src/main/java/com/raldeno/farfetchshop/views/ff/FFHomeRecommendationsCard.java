/*
 * Lays out a recommendations card of three or six product cells with a label and an action button.
 * Both constructors inflate the layout and find each cell inside its row. addProducts hands the
 * list to bindProducts, which picks one discount flag for the whole card, fills the top row, and
 * fills the bottom row when enough products exist. Cell taps go through a wrapper that reads the
 * registered card listener at tap time, so setOnCardProductClickListener may be called before or
 * after addProducts.
 */
package com.raldeno.farfetchshop.views.ff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.raldeno.farfetchshop.R;
import com.raldeno.common.Constants;
import com.raldeno.sdk.models.search.ProductSummary;

import java.util.List;

public class FFHomeRecommendationsCard extends LinearLayout {

  private FFProductCell product1, product2, product3;
  private FFProductCell product4, product5, product6;
  private TextView labelView = null;

  /**
   * May be null; taps are dropped while it is.
   */
  private OnCardProductClickListener cardProductClickListener;
  private LinearLayout topRow;
  private LinearLayout bottomRow;

  private Button actionButton;

  public interface OnCardProductClickListener {
    void onCardProductClick(ProductSummary product, FFProductCell cell);
  }

  public void setOnCardProductClickListener(OnCardProductClickListener clickListener) {
    this.cardProductClickListener = clickListener;
  }

  public FFHomeRecommendationsCard(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.products_recommendations_card_view, this, true);
    actionButton = findViewById(R.id.action_button);
    labelView = findViewById(R.id.label_text_view);
    topRow = findViewById(R.id.set_top_row);
    bottomRow = findViewById(R.id.set_bottom_row);
    product1 = topRow.findViewById(R.id.set_product_1);
    product2 = topRow.findViewById(R.id.set_product_2);
    product3 = topRow.findViewById(R.id.set_product_3);
    product4 = bottomRow.findViewById(R.id.set_product_4);
    product5 = bottomRow.findViewById(R.id.set_product_5);
    product6 = bottomRow.findViewById(R.id.set_product_6);
  }

  public void addProducts(RequestManager requestManager, List<ProductSummary> products) {
    // A null or empty list leaves the card exactly as it was.
    if (products == null || products.isEmpty()) {
      return;
    }
    // The wrapper looks up cardProductClickListener on each tap instead of capturing its current
    // value.
    bindProducts(requestManager, products, (product, cell) -> {
      if (cardProductClickListener != null) {
        cardProductClickListener.onCardProductClick(product, cell);
      }
    });
  }

  public void setActionButtonClickListener(View.OnClickListener listener) {
    if (actionButton != null) {
      actionButton.setOnClickListener(listener);
    }
  }

  public void setActionButtonText(int buttonText) {
    if (actionButton != null) {
      actionButton.setText(buttonText);
    }
  }

  public FFHomeRecommendationsCard(Context context) {
    super(context);
    initViews();
  }

  private void bindProducts(RequestManager requestManager, List<ProductSummary> cardProducts,
      OnCardProductClickListener clickListener) {
    // The flag becomes true when any non-null product in the whole list, including those past the
    // sixth, has a price without discount above its current price. For example, one item at 100
    // reduced to 80 sets the flag for every cell.
    boolean isDiscount = false;
    for (ProductSummary product : cardProducts) {
      if (product != null && product.getPriceWithoutDiscount() > product.getPrice()) {
        isDiscount = true;
        break;
      }
    }
    // With fewer than three products nothing is bound and the bottom row keeps its previous
    // visibility.
    if (cardProducts.size() < 3) {
      return;
    }

    // Holds the same value as isDiscount, so both rows share one discount flag.
    boolean shouldShowDiscountSymbol = isDiscount;
    if (product1 != null) {
      // Each top-row cell is bound with the card-wide flag and the home page constant, and its tap
      // reports the product at the matching index.
      product1.setProduct(requestManager, cardProducts.get(0), isDiscount, Constants.AppPage.HOME);
      product1.setOnClickListener(view -> clickListener.onCardProductClick(cardProducts.get(0), product1));
    }
    if (product2 != null) {
      product2.setProduct(requestManager, cardProducts.get(1), isDiscount, Constants.AppPage.HOME);
      product2.setOnClickListener(view -> clickListener.onCardProductClick(cardProducts.get(1), product2));
    }
    if (product3 != null) {
      product3.setProduct(requestManager, cardProducts.get(2), isDiscount, Constants.AppPage.HOME);
      product3.setOnClickListener(view -> clickListener.onCardProductClick(cardProducts.get(2), product3));
    }
    // Six or more products fill the bottom row with indices 3 to 5. Three to five products hide
    // that row, so a list of four shows only the first three.
    if (cardProducts.size() >= 6) {
      bottomRow.setVisibility(VISIBLE);
      if (product4 != null) {
        product4.setProduct(requestManager, cardProducts.get(3), shouldShowDiscountSymbol, Constants.AppPage.HOME);
        product4.setOnClickListener(view -> clickListener.onCardProductClick(cardProducts.get(3), product4));
      }
      if (product5 != null) {
        product5.setProduct(requestManager, cardProducts.get(4), shouldShowDiscountSymbol, Constants.AppPage.HOME);
        product5.setOnClickListener(view -> clickListener.onCardProductClick(cardProducts.get(4), product5));
      }
      if (product6 != null) {
        product6.setProduct(requestManager, cardProducts.get(5), shouldShowDiscountSymbol, Constants.AppPage.HOME);
        product6.setOnClickListener(view -> clickListener.onCardProductClick(cardProducts.get(5), product6));
      }
    } else {
      bottomRow.setVisibility(GONE);
    }
  }

  public void setCardLabel(int labelText) {
    if (labelView != null) {
      labelView.setText(labelText);
    }
  }

  public void setCardLabel(String label) {
    if (labelView != null) {
      labelView.setText(label);
    }
  }
}
