/*
 * Wraps an SDK Order with a list index and the image groups gathered for it. Identity is the order
 * id, create date and item count, so two wrappers of the same order are equal even with different
 * indexes or images. hashCode uses the same three fields.
 */
package com.raldeno.farfetchshop.utils.models;

import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.order.Order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FFOrder implements Serializable {

    @Override
    public boolean equals(Object obj) {
        // Needs a non-null id and create date on this wrapper's order. Item count comes from
        // getItemCount, so a null item list counts as 0.
        return obj instanceof FFOrder && order.getId().equals(((FFOrder) obj).getId()) && order.getCreateDate().equals(((FFOrder) obj).getCreateDate()) && getItemCount() == ((FFOrder) obj).getItemCount();
    }

    @Override
    public int hashCode() {
        // Hashes the fields equals compares. With id hash h, date hash d and 2 items, the result
        // is 31*(31*h+d)+2, so equal orders get equal hashes.
        int result = order.getId().hashCode();
        result = 31 * result + order.getCreateDate().hashCode();
        return 31 * result + getItemCount();
    }

    private final Order order;
    private final int index;
    private final ArrayList<ImageGroup> images = new ArrayList<>();

    public FFOrder(Order order, int index) {
        this.order = order;
        this.index = index;
    }

    public Order getOrder() {
        return order;
    }

    public String getId() {
        return order.getId();
    }

    public String getCreateDate() {
        return order.getCreateDate();
    }

    public int getIndex() {
        return index;
    }

    public int getItemCount() {
        return order.getItems() != null ? order.getItems().size() : 0;
    }

    /**
     * Null image groups are skipped. The list itself is returned live by getImages.
     */
    public void addImage(ImageGroup image) {
        if (image != null) {
            images.add(image);
        }
    }

    public List<ImageGroup> getImages() {
        return images;
    }
}
