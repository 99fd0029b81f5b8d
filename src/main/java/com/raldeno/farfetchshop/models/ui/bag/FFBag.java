package com.raldeno.farfetchshop.models.ui.bag;

import android.util.SparseArray;

import com.raldeno.sdk.models.checkout.Bag;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.products.Product;

/** The bag as the screen shows it: the server bag plus its products by item id and merchants by id. */
public class FFBag {

    private final Bag bag;
    private final SparseArray<Product> products = new SparseArray<>();
    private final SparseArray<Merchant> merchants = new SparseArray<>();
    private boolean hadChanges;

    public FFBag(Bag bag) {
        this.bag = bag;
    }

    public Bag getBag() {
        return bag;
    }

    public SparseArray<Product> getProducts() {
        return products;
    }

    public Product getProduct(int bagItemId) {
        return products.get(bagItemId);
    }

    public void addProduct(int bagItemId, Product product) {
        products.put(bagItemId, product);
    }

    public SparseArray<Merchant> getMerchants() {
        return merchants;
    }

    public void addMerchant(int merchantId, Merchant merchant) {
        merchants.put(merchantId, merchant);
    }

    public int getBagItemsCount() {
        return bag == null ? 0 : bag.getCount();
    }

    /** Whether items changed (e.g. out-of-stock ones were removed) while the bag was loaded. */
    public boolean hadChanges() {
        return hadChanges;
    }

    public void setHadChanges(boolean hadChanges) {
        this.hadChanges = hadChanges;
    }
}
