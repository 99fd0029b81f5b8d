/*
 * Holds the addresses known during checkout plus the chosen billing and shipping addresses. The
 * collection is a HashSet, so duplicates are dropped according to FlatAddressDTO's equals and
 * hashCode. Callers add, remove or wipe entries through the helpers, while the two selections are
 * set on their own. The text helpers render only the two selections, not the set.
 */
package com.raldeno.checkout.ui.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeno.sdk.models.addresses.FlatAddressDTO;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AddressBook {

    /**
     * getAddresses returns this set as is, so a caller that changes the returned set changes this
     * book directly.
     */
    public final HashSet<FlatAddressDTO> addresses = new HashSet<>();
    public FlatAddressDTO billingAddress;
    public FlatAddressDTO shippingAddress;

    /**
     * Builds a brace-wrapped listing with one "Label: value," line per address field, and a null
     * address gives the text "null". Country, city and state are printed by name, so each of those
     * must be present on the address.
     */
    public static String describeAddress(@Nullable FlatAddressDTO address) {
        if (address == null) {
            return "null";
        }
        StringBuilder addressBuilder = new StringBuilder(1024);
        return addressBuilder.append("{")
                .append("\n")
                .append("FirstName: ")
                .append(address.getFirstName())
                .append(",")
                .append("\n")
                .append("LastName: ")
                .append(address.getLastName())
                .append(",")
                .append("\n")
                .append("Country: ")
                .append(address.getCountry().getName())
                .append(",")
                .append("\n")
                .append("AddressLine1: ")
                .append(address.getAddressLine1())
                .append(",")
                .append("\n")
                .append("AddressLine2: ")
                .append(address.getAddressLine2())
                .append(",")
                .append("\n")
                .append("AddressLine3: ")
                .append(address.getAddressLine3())
                .append(",")
                .append("\n")
                .append("City: ")
                .append(address.getCity().getName())
                .append(",")
                .append("\n")
                .append("State: ")
                .append(address.getState().getName())
                .append(",")
                .append("\n")
                .append("ZipCode: ")
                .append(address.getZipCode())
                .append(",")
                .append("\n")
                .append("Phone: ")
                .append(address.getPhone())
                .append(",")
                .append("\n")
                .append("Neighbourhood: ")
                .append(address.getNeighbourhood())
                .append(",")
                .append("\n")
                .append("Vat Number: ")
                .append(address.getVatNumber())
                .append(",")
                .append("\n")
                .append("Ddd: ")
                .append(address.getDdd())
                .append(",")
                .append("\n")
                .append("}")
                .toString();
    }

    /**
     * Returns true only when the set changed. A null collection, or one whose items are all
     * already present, returns false.
     */
    public boolean addAddresses(@Nullable Collection<FlatAddressDTO> addressCollection) {
        boolean areAddressesAdded = false;
        if (addressCollection != null) {
            areAddressesAdded = addresses.addAll(addressCollection);
        }

        return areAddressesAdded;
    }

    /**
     * The address set is always emptied. The billing and shipping selections are reset only when
     * the flag is true, so passing false keeps them even though they are no longer in the set.
     */
    public void clear(boolean areShippingAndBillingAddressesCleared) {
        addresses.clear();

        if (areShippingAndBillingAddressesCleared) {
            shippingAddress = null;
            billingAddress = null;
        }
    }

    @NonNull
    public Set<FlatAddressDTO> getAddresses() {
        return addresses;
    }

    @Nullable
    public FlatAddressDTO getBillingAddress() {
        return billingAddress;
    }

    @Nullable
    public FlatAddressDTO getShippingAddress() {
        return shippingAddress;
    }

    /**
     * Returns false for null or for an address not in the set. The billing and shipping selections
     * are left as they are either way.
     */
    public boolean removeAddress(@Nullable FlatAddressDTO address) {
        boolean isAddressRemoved = false;
        if (address != null) {
            isAddressRemoved = addresses.remove(address);
        }

        return isAddressRemoved;
    }

    public void setBillingAddress(@Nullable FlatAddressDTO billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setShippingAddress(@Nullable FlatAddressDTO shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    /**
     * Prints only the shipping and billing selections through describeAddress, shipping first,
     * each on its own line.
     */
    @NonNull
    @Override
    public String toString() {
        StringBuilder addressBookBuilder = new StringBuilder(1024);
        return addressBookBuilder.append("AddressBook")
                .append("{")
                .append("\n")
                .append("mShippingAddress=")
                .append(describeAddress(shippingAddress))
                .append("\n")
                .append("mBillingAddress=")
                .append(describeAddress(billingAddress))
                .append("\n")
                .append("}")
                .toString();
    }
}
