/*
 * Carries the nine navigation arguments of a product screen in one string-keyed map and converts
 * them to and from a Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle check the
 * keys in a fixed nested order and fill the map. Each throws IllegalArgumentException naming the
 * first required key that is missing or wrongly null; only fromProductRecommendation falls back to
 * false. The typed getters, equals, hashCode and toString all read that same map, and toBundle and
 * toSavedStateHandle write back each key that is present. The nested Builder keeps its own map,
 * starts from explicit values or from a copy of existing args, and build copies that map into a
 * new instance.
 */
package com.raldeno.farfetchshop.features.product;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import navargs.ArgumentBinder;

import java.util.HashMap;

public class SimplifiedProductFragmentArgs implements NavArgs {
    /**
     * Single store for every argument, keyed by the same literal names that the Bundle and
     * SavedStateHandle use. The image URL is stored under "image_url", while its getter and
     * toString call it imageUrl. The field is public and mutable, so any write to it changes what
     * every getter and conversion sees.
     */
    public final HashMap arguments = new HashMap<>();

    /**
     * Leaves the map empty for the factory methods to fill. Until then the int and boolean getters
     * throw NullPointerException when they unbox the absent value.
     */
    public SimplifiedProductFragmentArgs() {
    }

    /**
     * Copies the entries of the given map. Later changes to that map, such as Builder setters
     * called after build, therefore do not reach this instance.
     */
    public SimplifiedProductFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Rebuilds args from a Bundle by testing one key per nesting level. The first failing key in
     * the order productID, merchantID, navigationGender, forceToShowCtaForOneSize,
     * viewTransitionName, image_url, size, scaleId decides the message. For example, a Bundle
     * lacking both merchantID and size reports merchantID. Every failure throws before the return,
     * so a partly filled result never escapes.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static SimplifiedProductFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SimplifiedProductFragmentArgs __result = new SimplifiedProductFragmentArgs();
        // Whether productID is accepted is decided by ArgumentBinder.hasArgumentOfType, which
        // receives the Bundle, the key and this class. The int is read with getInt only when that
        // call returns true.
        if (ArgumentBinder.hasArgumentOfType(bundle, "productID", SimplifiedProductFragmentArgs.class)) {
            __result.arguments.put("productID", bundle.getInt("productID"));
            if (bundle.containsKey("merchantID")) {
                __result.arguments.put("merchantID", bundle.getInt("merchantID"));
                if (bundle.containsKey("navigationGender")) {
                    __result.arguments.put("navigationGender", bundle.getInt("navigationGender"));
                    if (bundle.containsKey("forceToShowCtaForOneSize")) {
                        __result.arguments.put("forceToShowCtaForOneSize", bundle.getBoolean("forceToShowCtaForOneSize"));
                        // Optional key checked inside the forceToShowCtaForOneSize branch. An
                        // absent value becomes false, and this branch never throws, so the checks
                        // below still run.
                        if (bundle.containsKey("fromProductRecommendation")) {
                            __result.arguments.put("fromProductRecommendation", bundle.getBoolean("fromProductRecommendation"));
                        } else {
                            __result.arguments.put("fromProductRecommendation", false);
                        }
                        if (bundle.containsKey("viewTransitionName")) {
                            // Having the key is not enough here: a key mapped to null is rejected
                            // just below. size and scaleId are not rejected this way.
                            String viewTransitionName = bundle.getString("viewTransitionName");
                            if (viewTransitionName != null) {
                                __result.arguments.put("viewTransitionName", viewTransitionName);
                                if (bundle.containsKey("image_url")) {
                                    String imageUrl = bundle.getString("image_url");
                                    if (imageUrl != null) {
                                        __result.arguments.put("image_url", imageUrl);
                                        // size and scaleId only need the key to be present.
                                        // getString may yield null, and that null is stored, which
                                        // matches their @Nullable getters.
                                        if (bundle.containsKey("size")) {
                                            __result.arguments.put("size", bundle.getString("size"));
                                            if (bundle.containsKey("scaleId")) {
                                                __result.arguments.put("scaleId", bundle.getString("scaleId"));
                                            } else {
                                                throw new IllegalArgumentException("Required argument \"scaleId\" is missing and does not have an android:defaultValue");
                                            }
                                        } else {
                                            throw new IllegalArgumentException("Required argument \"size\" is missing and does not have an android:defaultValue");
                                        }
                                    } else {
                                        throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
                                    }
                                } else {
                                    throw new IllegalArgumentException("Required argument \"image_url\" is missing and does not have an android:defaultValue");
                                }
                            } else {
                                throw new IllegalArgumentException("Argument \"viewTransitionName\" is marked as non-null but was passed a null value.");
                            }
                        } else {
                            throw new IllegalArgumentException("Required argument \"viewTransitionName\" is missing and does not have an android:defaultValue");
                        }
                    } else {
                        throw new IllegalArgumentException("Required argument \"forceToShowCtaForOneSize\" is missing and does not have an android:defaultValue");
                    }
                } else {
                    throw new IllegalArgumentException("Required argument \"navigationGender\" is missing and does not have an android:defaultValue");
                }
            } else {
                throw new IllegalArgumentException("Required argument \"merchantID\" is missing and does not have an android:defaultValue");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"productID\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Uses the same nested order, defaults and error messages as fromBundle, but reads values with
     * get and casts them. A present key whose value has another type throws ClassCastException. A
     * present int or boolean key holding null throws NullPointerException when unboxed, so no
     * IllegalArgumentException is built in that case.
     */
    @NonNull
    public static SimplifiedProductFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        SimplifiedProductFragmentArgs __result = new SimplifiedProductFragmentArgs();
        if (savedStateHandle.contains("productID")) {
            // Casts to Integer and then unboxes. contains only tells that the key exists, not that
            // its value is non-null.
            int productID = (int) ((Integer) savedStateHandle.get("productID"));
            __result.arguments.put("productID", productID);
            if (savedStateHandle.contains("merchantID")) {
                int merchantID = (int) ((Integer) savedStateHandle.get("merchantID"));
                __result.arguments.put("merchantID", merchantID);
                if (savedStateHandle.contains("navigationGender")) {
                    int navigationGender = (int) ((Integer) savedStateHandle.get("navigationGender"));
                    __result.arguments.put("navigationGender", navigationGender);
                    if (savedStateHandle.contains("forceToShowCtaForOneSize")) {
                        boolean forceToShowCtaForOneSize = (boolean) ((Boolean) savedStateHandle.get("forceToShowCtaForOneSize"));
                        __result.arguments.put("forceToShowCtaForOneSize", forceToShowCtaForOneSize);
                        // Defaults to false exactly as fromBundle does, so both sources give the
                        // same map for the same input.
                        if (savedStateHandle.contains("fromProductRecommendation")) {
                            boolean fromProductRecommendation = (boolean) ((Boolean) savedStateHandle.get("fromProductRecommendation"));
                            __result.arguments.put("fromProductRecommendation", fromProductRecommendation);
                        } else {
                            __result.arguments.put("fromProductRecommendation", false);
                        }
                        if (savedStateHandle.contains("viewTransitionName")) {
                            // Casting null to String succeeds, so the null test on the next line
                            // is what rejects a stored null.
                            String viewTransitionName = (String) savedStateHandle.get("viewTransitionName");
                            if (viewTransitionName != null) {
                                __result.arguments.put("viewTransitionName", viewTransitionName);
                                if (savedStateHandle.contains("image_url")) {
                                    String imageUrl = (String) savedStateHandle.get("image_url");
                                    if (imageUrl != null) {
                                        __result.arguments.put("image_url", imageUrl);
                                        if (savedStateHandle.contains("size")) {
                                            String size = (String) savedStateHandle.get("size");
                                            __result.arguments.put("size", size);
                                            if (savedStateHandle.contains("scaleId")) {
                                                String scaleId = (String) savedStateHandle.get("scaleId");
                                                __result.arguments.put("scaleId", scaleId);
                                            } else {
                                                throw new IllegalArgumentException("Required argument \"scaleId\" is missing and does not have an android:defaultValue");
                                            }
                                        } else {
                                            throw new IllegalArgumentException("Required argument \"size\" is missing and does not have an android:defaultValue");
                                        }
                                    } else {
                                        throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
                                    }
                                } else {
                                    throw new IllegalArgumentException("Required argument \"image_url\" is missing and does not have an android:defaultValue");
                                }
                            } else {
                                throw new IllegalArgumentException("Argument \"viewTransitionName\" is marked as non-null but was passed a null value.");
                            }
                        } else {
                            throw new IllegalArgumentException("Required argument \"viewTransitionName\" is missing and does not have an android:defaultValue");
                        }
                    } else {
                        throw new IllegalArgumentException("Required argument \"forceToShowCtaForOneSize\" is missing and does not have an android:defaultValue");
                    }
                } else {
                    throw new IllegalArgumentException("Required argument \"navigationGender\" is missing and does not have an android:defaultValue");
                }
            } else {
                throw new IllegalArgumentException("Required argument \"merchantID\" is missing and does not have an android:defaultValue");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"productID\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Unboxes the stored Integer and throws NullPointerException when productID is absent, for
     * example on args made by the empty constructor. The other int and boolean getters follow the
     * same rule.
     */
    public int getProductID() {
        return (int) this.arguments.get("productID");
    }

    public int getMerchantID() {
        return (int) this.arguments.get("merchantID");
    }

    public int getNavigationGender() {
        return (int) this.arguments.get("navigationGender");
    }

    public boolean getForceToShowCtaForOneSize() {
        return (boolean) this.arguments.get("forceToShowCtaForOneSize");
    }

    /**
     * Args built by either factory always hold this key, false by default. Args from the Builder
     * hold it only after setFromProductRecommendation, or when the Builder was copied from args
     * that held it.
     */
    public boolean getFromProductRecommendation() {
        return (boolean) this.arguments.get("fromProductRecommendation");
    }

    @NonNull
    public String getViewTransitionName() {
        // Args from the factories or the Builder never hold null here, because those paths reject
        // it.
        return (String) this.arguments.get("viewTransitionName");
    }

    @NonNull
    public String getImageUrl() {
        return (String) this.arguments.get("image_url");
    }

    @Nullable
    public String getSize() {
        // Returns null both when the key holds null and when the key is absent.
        return (String) this.arguments.get("size");
    }

    @Nullable
    public String getScaleId() {
        return (String) this.arguments.get("scaleId");
    }

    /**
     * Writes each key present in the map with its typed Bundle setter and skips absent keys. A
     * fully populated instance therefore passes through fromBundle back to an equal map.
     * fromProductRecommendation is written as false when absent, so a later fromBundle reads false
     * rather than using its own default.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("productID")) {
            int productID = (int) this.arguments.get("productID");
            __result.putInt("productID", productID);
        }
        if (this.arguments.containsKey("merchantID")) {
            int merchantID = (int) this.arguments.get("merchantID");
            __result.putInt("merchantID", merchantID);
        }
        if (this.arguments.containsKey("navigationGender")) {
            int navigationGender = (int) this.arguments.get("navigationGender");
            __result.putInt("navigationGender", navigationGender);
        }
        if (this.arguments.containsKey("forceToShowCtaForOneSize")) {
            boolean forceToShowCtaForOneSize = (boolean) this.arguments.get("forceToShowCtaForOneSize");
            __result.putBoolean("forceToShowCtaForOneSize", forceToShowCtaForOneSize);
        }
        if (this.arguments.containsKey("fromProductRecommendation")) {
            boolean fromProductRecommendation = (boolean) this.arguments.get("fromProductRecommendation");
            __result.putBoolean("fromProductRecommendation", fromProductRecommendation);
        } else {
            __result.putBoolean("fromProductRecommendation", false);
        }
        if (this.arguments.containsKey("viewTransitionName")) {
            String viewTransitionName = (String) this.arguments.get("viewTransitionName");
            __result.putString("viewTransitionName", viewTransitionName);
        }
        if (this.arguments.containsKey("image_url")) {
            String imageUrl = (String) this.arguments.get("image_url");
            __result.putString("image_url", imageUrl);
        }
        // A stored null size is written as a key with a null value. fromBundle then sees the key
        // and restores the null, so the nullable value survives the round trip.
        if (this.arguments.containsKey("size")) {
            String size = (String) this.arguments.get("size");
            __result.putString("size", size);
        }
        if (this.arguments.containsKey("scaleId")) {
            String scaleId = (String) this.arguments.get("scaleId");
            __result.putString("scaleId", scaleId);
        }
        return __result;
    }

    /**
     * Mirrors toBundle into a new SavedStateHandle using set, including the false default for
     * fromProductRecommendation. fromSavedStateHandle can then read it back through the same
     * nested checks.
     */
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (this.arguments.containsKey("productID")) {
            int productID = (int) this.arguments.get("productID");
            __result.set("productID", productID);
        }
        if (this.arguments.containsKey("merchantID")) {
            int merchantID = (int) this.arguments.get("merchantID");
            __result.set("merchantID", merchantID);
        }
        if (this.arguments.containsKey("navigationGender")) {
            int navigationGender = (int) this.arguments.get("navigationGender");
            __result.set("navigationGender", navigationGender);
        }
        if (this.arguments.containsKey("forceToShowCtaForOneSize")) {
            boolean forceToShowCtaForOneSize = (boolean) this.arguments.get("forceToShowCtaForOneSize");
            __result.set("forceToShowCtaForOneSize", forceToShowCtaForOneSize);
        }
        if (this.arguments.containsKey("fromProductRecommendation")) {
            boolean fromProductRecommendation = (boolean) this.arguments.get("fromProductRecommendation");
            __result.set("fromProductRecommendation", fromProductRecommendation);
        } else {
            __result.set("fromProductRecommendation", false);
        }
        if (this.arguments.containsKey("viewTransitionName")) {
            String viewTransitionName = (String) this.arguments.get("viewTransitionName");
            __result.set("viewTransitionName", viewTransitionName);
        }
        if (this.arguments.containsKey("image_url")) {
            String imageUrl = (String) this.arguments.get("image_url");
            __result.set("image_url", imageUrl);
        }
        if (this.arguments.containsKey("size")) {
            String size = (String) this.arguments.get("size");
            __result.set("size", size);
        }
        if (this.arguments.containsKey("scaleId")) {
            String scaleId = (String) this.arguments.get("scaleId");
            __result.set("scaleId", scaleId);
        }
        return __result;
    }

    /**
     * Compares the arguments in declaration order. For each argument both maps must first agree on
     * whether the key is present; then the values are compared, with == for ints and booleans and
     * null-aware equals for strings. The first mismatch returns false.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals
        // an instance of this class.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SimplifiedProductFragmentArgs that = (SimplifiedProductFragmentArgs) object;
        if (this.arguments.containsKey("productID") != that.arguments.containsKey("productID")) {
            return false;
        }
        if (getProductID() != that.getProductID()) {
            return false;
        }
        if (this.arguments.containsKey("merchantID") != that.arguments.containsKey("merchantID")) {
            return false;
        }
        if (getMerchantID() != that.getMerchantID()) {
            return false;
        }
        if (this.arguments.containsKey("navigationGender") != that.arguments.containsKey("navigationGender")) {
            return false;
        }
        if (getNavigationGender() != that.getNavigationGender()) {
            return false;
        }
        if (this.arguments.containsKey("forceToShowCtaForOneSize") != that.arguments.containsKey("forceToShowCtaForOneSize")) {
            return false;
        }
        if (getForceToShowCtaForOneSize() != that.getForceToShowCtaForOneSize()) {
            return false;
        }
        if (this.arguments.containsKey("fromProductRecommendation") != that.arguments.containsKey("fromProductRecommendation")) {
            return false;
        }
        if (getFromProductRecommendation() != that.getFromProductRecommendation()) {
            return false;
        }
        if (this.arguments.containsKey("viewTransitionName") != that.arguments.containsKey("viewTransitionName")) {
            return false;
        }
        // Null-aware string comparison: if this value is null, the other must also be null;
        // otherwise String.equals decides.
        if (getViewTransitionName() != null ? !getViewTransitionName().equals(that.getViewTransitionName()) : that.getViewTransitionName() != null) {
            return false;
        }
        if (this.arguments.containsKey("image_url") != that.arguments.containsKey("image_url")) {
            return false;
        }
        if (getImageUrl() != null ? !getImageUrl().equals(that.getImageUrl()) : that.getImageUrl() != null) {
            return false;
        }
        if (this.arguments.containsKey("size") != that.arguments.containsKey("size")) {
            return false;
        }
        if (getSize() != null ? !getSize().equals(that.getSize()) : that.getSize() != null) {
            return false;
        }
        if (this.arguments.containsKey("scaleId") != that.arguments.containsKey("scaleId")) {
            return false;
        }
        if (getScaleId() != null ? !getScaleId().equals(that.getScaleId()) : that.getScaleId() != null) {
            return false;
        }
        return true;
    }

    /**
     * Folds the nine values with the multiply-by-31 scheme, in the same order as equals. Booleans
     * count as 1 or 0 and null strings as 0, so equal args give equal hashes. Example: productID 5
     * gives 31*1+5 = 36, then merchantID 2 gives 31*36+2 = 1118; int overflow simply wraps. Values
     * are read through the getters, so a missing int or boolean key throws here.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + getProductID();
        result = 31 * result + getMerchantID();
        result = 31 * result + getNavigationGender();
        result = 31 * result + (getForceToShowCtaForOneSize() ? 1 : 0);
        result = 31 * result + (getFromProductRecommendation() ? 1 : 0);
        result = 31 * result + (getViewTransitionName() != null ? getViewTransitionName().hashCode() : 0);
        result = 31 * result + (getImageUrl() != null ? getImageUrl().hashCode() : 0);
        result = 31 * result + (getSize() != null ? getSize().hashCode() : 0);
        result = 31 * result + (getScaleId() != null ? getScaleId().hashCode() : 0);
        return result;
    }

    /**
     * Reads through the getters, so it needs the int and boolean keys to be present. Null string
     * values print as null.
     */
    @Override
    public String toString() {
        return "SimplifiedProductFragmentArgs{"
                + "productID=" + getProductID()
                + ", merchantID=" + getMerchantID()
                + ", navigationGender=" + getNavigationGender()
                + ", forceToShowCtaForOneSize=" + getForceToShowCtaForOneSize()
                + ", fromProductRecommendation=" + getFromProductRecommendation()
                + ", viewTransitionName=" + getViewTransitionName()
                + ", imageUrl=" + getImageUrl()
                + ", size=" + getSize()
                + ", scaleId=" + getScaleId()
                + "}";
    }

    /**
     * Gathers argument values in its own map, and each setter returns this for chaining. build
     * hands over a copy of the map, so setters called after build do not change instances already
     * built.
     */
    public static final class Builder {
        public final HashMap arguments = new HashMap<>();

        /**
         * Starts from every entry of an existing instance, so the result differs from it only in
         * the setters called afterwards.
         */
        public Builder(@NonNull SimplifiedProductFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(int productID, int merchantID, int navigationGender, boolean forceToShowCtaForOneSize, @NonNull String viewTransitionName, @NonNull String imageUrl, @Nullable String size, @Nullable String scaleId) {
            ArgumentBinder.putProductAndMerchantIds(productID, this.arguments, "productID", merchantID, "merchantID");
            this.arguments.put("navigationGender", navigationGender);
            this.arguments.put("forceToShowCtaForOneSize", forceToShowCtaForOneSize);
            if (viewTransitionName != null) {
                this.arguments.put("viewTransitionName", viewTransitionName);
            } else {
                throw new IllegalArgumentException("Argument \"viewTransitionName\" is marked as non-null but was passed a null value.");
            }
            if (imageUrl != null) {
                this.arguments.put("image_url", imageUrl);
            } else {
                throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
            }
            // Putting a null still creates the key. toBundle later writes it, and fromBundle
            // accepts it because only the key's presence is required.
            this.arguments.put("size", size);
            this.arguments.put("scaleId", scaleId);
        }

        /**
         * Passes the map to the copying constructor, so the builder can keep being changed and
         * reused.
         */
        @NonNull
        public SimplifiedProductFragmentArgs build() {
            SimplifiedProductFragmentArgs result = new SimplifiedProductFragmentArgs(this.arguments);
            return result;
        }

        @NonNull
        public Builder setProductID(int productID) {
            this.arguments.put("productID", productID);
            return this;
        }

        @NonNull
        public Builder setMerchantID(int merchantID) {
            this.arguments.put("merchantID", merchantID);
            return this;
        }

        @NonNull
        public Builder setNavigationGender(int navigationGender) {
            this.arguments.put("navigationGender", navigationGender);
            return this;
        }

        @NonNull
        public Builder setForceToShowCtaForOneSize(boolean forceToShowCtaForOneSize) {
            this.arguments.put("forceToShowCtaForOneSize", forceToShowCtaForOneSize);
            return this;
        }

        @NonNull
        public Builder setFromProductRecommendation(boolean fromProductRecommendation) {
            this.arguments.put("fromProductRecommendation", fromProductRecommendation);
            return this;
        }

        @NonNull
        public Builder setViewTransitionName(@NonNull String viewTransitionName) {
            if (viewTransitionName != null) {
                this.arguments.put("viewTransitionName", viewTransitionName);
            } else {
                throw new IllegalArgumentException("Argument \"viewTransitionName\" is marked as non-null but was passed a null value.");
            }
            return this;
        }

        @NonNull
        public Builder setImageUrl(@NonNull String imageUrl) {
            if (imageUrl != null) {
                this.arguments.put("image_url", imageUrl);
            } else {
                throw new IllegalArgumentException("Argument \"image_url\" is marked as non-null but was passed a null value.");
            }
            return this;
        }

        /**
         * null is accepted and stored as a present key, which equals treats differently from an
         * absent key.
         */
        @NonNull
        public Builder setSize(@Nullable String size) {
            this.arguments.put("size", size);
            return this;
        }

        @NonNull
        public Builder setScaleId(@Nullable String scaleId) {
            this.arguments.put("scaleId", scaleId);
            return this;
        }

        /**
         * Reads back the builder's current value under the same unboxing rule as the outer
         * getters. It throws NullPointerException if the key was never put.
         */
        public int getProductID() {
            return (int) this.arguments.get("productID");
        }

        public int getMerchantID() {
            return (int) this.arguments.get("merchantID");
        }

        public int getNavigationGender() {
            return (int) this.arguments.get("navigationGender");
        }

        public boolean getForceToShowCtaForOneSize() {
            return (boolean) this.arguments.get("forceToShowCtaForOneSize");
        }

        /**
         * The main constructor does not put this key. The getter therefore throws
         * NullPointerException until setFromProductRecommendation has been called, unless the
         * builder was copied from args that held the key.
         */
        public boolean getFromProductRecommendation() {
            return (boolean) this.arguments.get("fromProductRecommendation");
        }

        @NonNull
        public String getViewTransitionName() {
            return (String) this.arguments.get("viewTransitionName");
        }

        @NonNull
        public String getImageUrl() {
            return (String) this.arguments.get("image_url");
        }

        @Nullable
        public String getSize() {
            // Returns null for a stored null and for an absent key alike.
            return (String) this.arguments.get("size");
        }

        @Nullable
        public String getScaleId() {
            return (String) this.arguments.get("scaleId");
        }
    }
}
