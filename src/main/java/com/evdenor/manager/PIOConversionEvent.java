/*
 * Carries one conversion: its type, order quantity, amount, order id and free-form string
 * properties. Equality and hash code depend only on orderId. In hash-based collections, events
 * with the same non-empty orderId therefore count as one.
 */
package com.evdenor.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Map;

public class PIOConversionEvent {
    public int conversionType;
    public int orderQuantity;
    public double orderAmount;
    public String orderId;
    public Map<String, String> properties;

    public int getConversionType() {
        return conversionType;
    }

    public void setConversionType(int conversionType) {
        this.conversionType = conversionType;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public int getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(int orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof PIOConversionEvent)) {
            return false;
        }
        // An event with a null or empty orderId is unequal to every object, itself included.
        if (TextUtils.isEmpty(orderId)) {
            return false;
        }
        PIOConversionEvent event = (PIOConversionEvent) obj;
        return orderId.equals(event.getOrderId());
    }

    @Override
    public int hashCode() {
        // A null orderId hashes to 0, and otherwise the hash is that of the id, so events that are
        // equal share a hash code.
        return orderId == null ? 0 : orderId.hashCode();
    }
}
