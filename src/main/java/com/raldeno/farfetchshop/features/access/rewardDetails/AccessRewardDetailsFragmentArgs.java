/*
 * Holds the six navigation arguments for the reward details screen (a loyalty item, its reward
 * info, a tier name and three boolean flags) in one string-keyed map, and converts them to and
 * from a Bundle or a SavedStateHandle. Reading goes through fromBundle or fromSavedStateHandle.
 * Each checks the keys in a fixed order, throws on the first one missing or null, and so returns
 * an instance holding all six keys. Writing goes through toBundle or toSavedStateHandle, which
 * copy only the keys present. The nested Builder fills its own map and hands it to the copying
 * constructor, so built instances never share a map with the builder. Typed getters cast straight
 * out of the map, and the boolean ones unbox, so they need their key to be present.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO;
import com.raldeno.contentapi.models.bwcontents.AccessRewardDetailDTO;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Implements NavArgs so the navigation library can treat it as a screen's argument holder;
 * equality, hashing and the text form are all derived from the map contents.
 */
public class AccessRewardDetailsFragmentArgs implements NavArgs {
    /**
     * Keys are the literal argument names; values are the two DTOs, the tier String and boxed
     * Booleans. The map is raw, so every getter casts, and a wrong type under a key shows up as
     * ClassCastException when it is read, not when it is inserted. The field is final but the
     * map's contents stay mutable.
     */
    public final HashMap argumentMap;

    /**
     * Starts empty; fromBundle and fromSavedStateHandle then fill it key by key. Calling a boolean
     * getter on an instance left empty throws NullPointerException when the missing value is
     * unboxed.
     */
    public AccessRewardDetailsFragmentArgs() {
        this.argumentMap = new HashMap();
    }

    /**
     * Copies the entries into a fresh map so later changes to the caller's map, such as further
     * Builder setter calls, do not reach this instance; the copy is shallow, so the DTO objects
     * themselves are shared.
     */
    public AccessRewardDetailsFragmentArgs(HashMap argumentsMap) {
        HashMap hashMap = new HashMap();
        this.argumentMap = hashMap;
        hashMap.putAll(argumentsMap);
    }

    @NonNull
    public static AccessRewardDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        AccessRewardDetailsFragmentArgs fromBundleArg = new AccessRewardDetailsFragmentArgs();
        // Setting the class loader before any read lets the Bundle find the app's DTO classes when
        // it unmarshals them; without it, reading a Parcelable from a Bundle restored from a
        // parcel can fail to locate the class.
        bundle.setClassLoader(AccessRewardDetailsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("loyaltyItem")) {
            // The Parcelable-or-Serializable test is on the declared class, so its outcome is
            // fixed for a given build; it only guards against a DTO type that could not be stored
            // in a Bundle at all.
            if (!Parcelable.class.isAssignableFrom(AccessLoyaltyItemDTO.class) && !Serializable.class.isAssignableFrom(AccessLoyaltyItemDTO.class)) {
                throw new UnsupportedOperationException(AccessLoyaltyItemDTO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            } else {
                // bundle.get returns whatever is stored under the key, so the cast throws
                // ClassCastException if another type sits there.
                AccessLoyaltyItemDTO loyaltyItem = (AccessLoyaltyItemDTO) bundle.get("loyaltyItem");
                if (loyaltyItem != null) {
                    fromBundleArg.argumentMap.put("loyaltyItem", loyaltyItem);
                    // Keys are checked in nesting order loyaltyItem, rewardInfo, tierName,
                    // isAllActiveMockOption, useMockInfo, showBottomBar, so the exception names
                    // only the first missing or null argument. For example, a Bundle holding
                    // loyaltyItem and tierName but no rewardInfo fails with the rewardInfo
                    // message, even though later keys may also be absent.
                    if (bundle.containsKey("rewardInfo")) {
                        if (!Parcelable.class.isAssignableFrom(AccessRewardDetailDTO.class) && !Serializable.class.isAssignableFrom(AccessRewardDetailDTO.class)) {
                            throw new UnsupportedOperationException(AccessRewardDetailDTO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                        } else {
                            AccessRewardDetailDTO rewardInfo = (AccessRewardDetailDTO) bundle.get("rewardInfo");
                            if (rewardInfo != null) {
                                fromBundleArg.argumentMap.put("rewardInfo", rewardInfo);
                                if (bundle.containsKey("tierName")) {
                                    String tierName = bundle.getString("tierName");
                                    if (tierName != null) {
                                        fromBundleArg.argumentMap.put("tierName", tierName);
                                        // Boolean keys only need to be present: getBoolean returns
                                        // a primitive and cannot yield null, so there is no null
                                        // check. A non-boolean value stored under such a key reads
                                        // as false.
                                        if (bundle.containsKey("isAllActiveMockOption")) {
                                            fromBundleArg.argumentMap.put("isAllActiveMockOption", bundle.getBoolean("isAllActiveMockOption"));
                                            if (bundle.containsKey("useMockInfo")) {
                                                fromBundleArg.argumentMap.put("useMockInfo", bundle.getBoolean("useMockInfo"));
                                                if (bundle.containsKey("showBottomBar")) {
                                                    fromBundleArg.argumentMap.put("showBottomBar", bundle.getBoolean("showBottomBar"));
                                                    // Reached only when all six keys were found, so the
                                                    // returned instance satisfies every getter.
                                                    return fromBundleArg;
                                                } else {
                                                    throw new IllegalArgumentException("Required argument \"showBottomBar\" is missing and does not have an android:defaultValue");
                                                }
                                            } else {
                                                throw new IllegalArgumentException("Required argument \"useMockInfo\" is missing and does not have an android:defaultValue");
                                            }
                                        } else {
                                            throw new IllegalArgumentException("Required argument \"isAllActiveMockOption\" is missing and does not have an android:defaultValue");
                                        }
                                    } else {
                                        throw new IllegalArgumentException("Argument \"tierName\" is marked as non-null but was passed a null value.");
                                    }
                                } else {
                                    throw new IllegalArgumentException("Required argument \"tierName\" is missing and does not have an android:defaultValue");
                                }
                            } else {
                                throw new IllegalArgumentException("Argument \"rewardInfo\" is marked as non-null but was passed a null value.");
                            }
                        }
                    } else {
                        throw new IllegalArgumentException("Required argument \"rewardInfo\" is missing and does not have an android:defaultValue");
                    }
                } else {
                    throw new IllegalArgumentException("Argument \"loyaltyItem\" is marked as non-null but was passed a null value.");
                }
            }
        } else {
            // This outermost branch covers the very first key, so an empty Bundle fails here with
            // the loyaltyItem message.
            throw new IllegalArgumentException("Required argument \"loyaltyItem\" is missing and does not have an android:defaultValue");
        }
    }

    @NonNull
    public static AccessRewardDetailsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        // Follows the same key order and throws the same exceptions as fromBundle. It reads typed
        // values straight from the handle, with no class-loader step and no Parcelable or
        // Serializable check.
        AccessRewardDetailsFragmentArgs fromSavedStateHandleArg = new AccessRewardDetailsFragmentArgs();
        if (savedStateHandle.contains("loyaltyItem")) {
            // The cast checks only the runtime type of the stored value; a value of another type
            // throws ClassCastException here, before the null check.
            AccessLoyaltyItemDTO loyaltyItem = (AccessLoyaltyItemDTO) savedStateHandle.get("loyaltyItem");
            if (loyaltyItem != null) {
                fromSavedStateHandleArg.argumentMap.put("loyaltyItem", loyaltyItem);
                if (savedStateHandle.contains("rewardInfo")) {
                    AccessRewardDetailDTO rewardInfo = (AccessRewardDetailDTO) savedStateHandle.get("rewardInfo");
                    if (rewardInfo != null) {
                        fromSavedStateHandleArg.argumentMap.put("rewardInfo", rewardInfo);
                        if (savedStateHandle.contains("tierName")) {
                            String tierName = (String) savedStateHandle.get("tierName");
                            if (tierName != null) {
                                fromSavedStateHandleArg.argumentMap.put("tierName", tierName);
                                if (savedStateHandle.contains("isAllActiveMockOption")) {
                                    // The cast to Boolean is followed by unboxing, so a null
                                    // stored under a boolean key throws NullPointerException
                                    // instead of the IllegalArgumentException used for the object
                                    // keys.
                                    boolean isAllActiveMockOption = (Boolean) savedStateHandle.get("isAllActiveMockOption");
                                    fromSavedStateHandleArg.argumentMap.put("isAllActiveMockOption", isAllActiveMockOption);
                                    if (savedStateHandle.contains("useMockInfo")) {
                                        boolean useMockInfo = (Boolean) savedStateHandle.get("useMockInfo");
                                        fromSavedStateHandleArg.argumentMap.put("useMockInfo", useMockInfo);
                                        if (savedStateHandle.contains("showBottomBar")) {
                                            boolean showBottomBar = (Boolean) savedStateHandle.get("showBottomBar");
                                            fromSavedStateHandleArg.argumentMap.put("showBottomBar", showBottomBar);
                                            return fromSavedStateHandleArg;
                                        } else {
                                            throw new IllegalArgumentException("Required argument \"showBottomBar\" is missing and does not have an android:defaultValue");
                                        }
                                    } else {
                                        throw new IllegalArgumentException("Required argument \"useMockInfo\" is missing and does not have an android:defaultValue");
                                    }
                                } else {
                                    throw new IllegalArgumentException("Required argument \"isAllActiveMockOption\" is missing and does not have an android:defaultValue");
                                }
                            } else {
                                throw new IllegalArgumentException("Argument \"tierName\" is marked as non-null but was passed a null value.");
                            }
                        } else {
                            throw new IllegalArgumentException("Required argument \"tierName\" is missing and does not have an android:defaultValue");
                        }
                    } else {
                        throw new IllegalArgumentException("Argument \"rewardInfo\" is marked as non-null but was passed a null value.");
                    }
                } else {
                    throw new IllegalArgumentException("Required argument \"rewardInfo\" is missing and does not have an android:defaultValue");
                }
            } else {
                throw new IllegalArgumentException("Argument \"loyaltyItem\" is marked as non-null but was passed a null value.");
            }
        } else {
            // As in fromBundle, an empty handle ends here with the loyaltyItem message.
            throw new IllegalArgumentException("Required argument \"loyaltyItem\" is missing and does not have an android:defaultValue");
        }
    }

    /**
     * Unboxes the stored Boolean. If the key is absent the map returns null and unboxing throws
     * NullPointerException, so this needs an instance filled by one of the factory paths or the
     * six-argument Builder.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsAllActiveMockOption() {
        return (boolean) this.argumentMap.get("isAllActiveMockOption");
    }

    /**
     * Returns the stored reference as is. It can be null, despite the annotation, only when the
     * key is absent, as in an instance from the no-argument constructor that was never filled.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public AccessLoyaltyItemDTO getLoyaltyItem() {
        return (AccessLoyaltyItemDTO) this.argumentMap.get("loyaltyItem");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public AccessRewardDetailDTO getRewardInfo() {
        return (AccessRewardDetailDTO) this.argumentMap.get("rewardInfo");
    }

    /**
     * Same unboxing rule as getIsAllActiveMockOption.
     */
    @SuppressWarnings("unchecked")
    public boolean getShowBottomBar() {
        return (boolean) this.argumentMap.get("showBottomBar");
    }

    /**
     * Null only when the key is absent, since every path that stores tierName rejects null first.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public String getTierName() {
        return (String) this.argumentMap.get("tierName");
    }

    /**
     * Same unboxing rule as the other boolean getters.
     */
    @SuppressWarnings("unchecked")
    public boolean getUseMockInfo() {
        return (boolean) this.argumentMap.get("useMockInfo");
    }

    /**
     * Two instances are equal when each of the six keys is present in both or absent in both, and
     * the present values match. The DTOs and the tier name are compared with their own equals,
     * with null on both sides counting as a match; the flags are compared directly. Checking stops
     * at the first difference.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && getClass() == object.getClass()) {
            AccessRewardDetailsFragmentArgs that = (AccessRewardDetailsFragmentArgs) object;
            // Comparing presence first keeps an absent key distinct from a key stored with null,
            // even though both make the getter return null.
            if (this.argumentMap.containsKey("loyaltyItem") != that.argumentMap.containsKey("loyaltyItem")) {
                return false;
            } else if (getLoyaltyItem() != null) {
                if (!getLoyaltyItem().equals(that.getLoyaltyItem()))
                    return false;
            } else if (that.getLoyaltyItem() != null) return false;
            if (this.argumentMap.containsKey("rewardInfo") != that.argumentMap.containsKey("rewardInfo")) {
                return false;
            } else if (getRewardInfo() != null) {
                if (!getRewardInfo().equals(that.getRewardInfo())) return false;
            } else if (that.getRewardInfo() != null) return false;
            if (this.argumentMap.containsKey("tierName") != that.argumentMap.containsKey("tierName")) {
                return false;
            } else if (getTierName() != null) {
                if (!getTierName().equals(that.getTierName())) return false;
            } else if (that.getTierName() != null) return false;
            // When only one side holds a flag key, this returns false before the getters unbox;
            // when both hold it, the unboxed values are compared.
            if (this.argumentMap.containsKey("isAllActiveMockOption") != that.argumentMap.containsKey("isAllActiveMockOption")) {
                return false;
            } else if (getIsAllActiveMockOption() != that.getIsAllActiveMockOption()) {
                return false;
            } else if (this.argumentMap.containsKey("useMockInfo") != that.argumentMap.containsKey("useMockInfo")) {
                return false;
            } else if (getUseMockInfo() != that.getUseMockInfo()) {
                return false;
            } else if (this.argumentMap.containsKey("showBottomBar") != that.argumentMap.containsKey("showBottomBar")) {
                return false;
            } else {
                return getShowBottomBar() == that.getShowBottomBar();
            }
        } else {
            return false;
        }
    }

    /**
     * Folds each value in the same order as equals with the 31-multiplier scheme, using 0 for a
     * null object and 1 or 0 for a flag, so equal instances hash alike. For example, with object
     * hashes a, b and c and flags true, false and true, the result goes 1, then 31+a, then
     * 31(31+a)+b, then times 31 plus c, then times 31 plus 1, plus 0, plus 1; int overflow simply
     * wraps.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getLoyaltyItem() != null ? getLoyaltyItem().hashCode() : 0);
        result = 31 * result + (getRewardInfo() != null ? getRewardInfo().hashCode() : 0);
        result = 31 * result + (getTierName() != null ? getTierName().hashCode() : 0);
        result = 31 * result + (getIsAllActiveMockOption() ? 1 : 0);
        result = 31 * result + (getUseMockInfo() ? 1 : 0);
        result = 31 * result + (getShowBottomBar() ? 1 : 0);
        return result;
    }

    /**
     * Writes only the keys the map holds, so a partly filled instance yields a partial Bundle,
     * which fromBundle would then reject.
     */
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.argumentMap.containsKey("loyaltyItem")) {
            AccessLoyaltyItemDTO loyaltyItem = (AccessLoyaltyItemDTO) this.argumentMap.get("loyaltyItem");
            // The Parcelable branch is also taken for a null value, because Class.cast(null)
            // returns null and putParcelable accepts it. The Serializable branch is used only for
            // a non-null value of a type that is not Parcelable.
            if (Parcelable.class.isAssignableFrom(AccessLoyaltyItemDTO.class) || loyaltyItem == null) {
                __result.putParcelable("loyaltyItem", Parcelable.class.cast(loyaltyItem));
            } else if (Serializable.class.isAssignableFrom(AccessLoyaltyItemDTO.class)) {
                __result.putSerializable("loyaltyItem", Serializable.class.cast(loyaltyItem));
            } else {
                throw new UnsupportedOperationException(AccessLoyaltyItemDTO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }

        if (this.argumentMap.containsKey("rewardInfo")) {
            AccessRewardDetailDTO rewardInfo = (AccessRewardDetailDTO) this.argumentMap.get("rewardInfo");
            if (Parcelable.class.isAssignableFrom(AccessRewardDetailDTO.class) || rewardInfo == null) {
                __result.putParcelable("rewardInfo", Parcelable.class.cast(rewardInfo));
            } else if (Serializable.class.isAssignableFrom(AccessRewardDetailDTO.class)) {
                __result.putSerializable("rewardInfo", Serializable.class.cast(rewardInfo));
            } else {
                throw new UnsupportedOperationException(AccessRewardDetailDTO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }

        if (this.argumentMap.containsKey("tierName")) {
            // Strings and booleans have typed Bundle setters, so they need no type branch; the
            // boolean cast unboxes and throws NullPointerException if null was stored under that
            // key.
            __result.putString("tierName", (String) this.argumentMap.get("tierName"));
        }

        if (this.argumentMap.containsKey("isAllActiveMockOption")) {
            __result.putBoolean("isAllActiveMockOption", (boolean) this.argumentMap.get("isAllActiveMockOption"));
        }

        if (this.argumentMap.containsKey("useMockInfo")) {
            __result.putBoolean("useMockInfo", (boolean) this.argumentMap.get("useMockInfo"));
        }

        if (this.argumentMap.containsKey("showBottomBar")) {
            __result.putBoolean("showBottomBar", (boolean) this.argumentMap.get("showBottomBar"));
        }

        return __result;
    }

    /**
     * Mirrors toBundle key by key and branch by branch, but stores into a new SavedStateHandle
     * with set. The casts only choose the static type, since set takes any value and the booleans
     * are boxed again on the way in.
     */
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (this.argumentMap.containsKey("loyaltyItem")) {
            AccessLoyaltyItemDTO loyaltyItem = (AccessLoyaltyItemDTO) this.argumentMap.get("loyaltyItem");
            if (Parcelable.class.isAssignableFrom(AccessLoyaltyItemDTO.class) || loyaltyItem == null) {
                __result.set("loyaltyItem", Parcelable.class.cast(loyaltyItem));
            } else if (Serializable.class.isAssignableFrom(AccessLoyaltyItemDTO.class)) {
                __result.set("loyaltyItem", Serializable.class.cast(loyaltyItem));
            } else {
                throw new UnsupportedOperationException(AccessLoyaltyItemDTO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }

        if (this.argumentMap.containsKey("rewardInfo")) {
            AccessRewardDetailDTO rewardInfo = (AccessRewardDetailDTO) this.argumentMap.get("rewardInfo");
            if (Parcelable.class.isAssignableFrom(AccessRewardDetailDTO.class) || rewardInfo == null) {
                __result.set("rewardInfo", Parcelable.class.cast(rewardInfo));
            } else if (Serializable.class.isAssignableFrom(AccessRewardDetailDTO.class)) {
                __result.set("rewardInfo", Serializable.class.cast(rewardInfo));
            } else {
                throw new UnsupportedOperationException(AccessRewardDetailDTO.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }

        if (this.argumentMap.containsKey("tierName")) {
            __result.set("tierName", (String) this.argumentMap.get("tierName"));
        }

        if (this.argumentMap.containsKey("isAllActiveMockOption")) {
            __result.set("isAllActiveMockOption", (boolean) this.argumentMap.get("isAllActiveMockOption"));
        }

        if (this.argumentMap.containsKey("useMockInfo")) {
            __result.set("useMockInfo", (boolean) this.argumentMap.get("useMockInfo"));
        }

        if (this.argumentMap.containsKey("showBottomBar")) {
            __result.set("showBottomBar", (boolean) this.argumentMap.get("showBottomBar"));
        }

        return __result;
    }

    /**
     * Built from the getters, so it shows each value's own toString, and it throws
     * NullPointerException on an instance that lacks a boolean key.
     */
    @Override
    public String toString() {
        return "AccessRewardDetailsFragmentArgs{" + "loyaltyItem=" + getLoyaltyItem() + ", rewardInfo=" + getRewardInfo() + ", tierName=" + getTierName() + ", isAllActiveMockOption=" + getIsAllActiveMockOption() + ", useMockInfo=" + getUseMockInfo() + ", showBottomBar=" + getShowBottomBar() + "}";
    }

    /**
     * Collects argument values in its own map. build copies that map, so one Builder can produce
     * several instances, and changing it afterwards leaves those already built untouched.
     */
    public static final class Builder {
        public final HashMap argumentMap;

        /**
         * Starts from a shallow copy of an existing instance's map, so setters here change only
         * the Builder; any key the original lacked is missing here too.
         */
        public Builder(@NonNull AccessRewardDetailsFragmentArgs original) {
            this.argumentMap = new HashMap();
            this.argumentMap.putAll(original.argumentMap);
        }

        public Builder(@NonNull AccessLoyaltyItemDTO loyaltyItem, @NonNull AccessRewardDetailDTO rewardInfo, @NonNull String tierName, boolean isAllActiveMockOption, boolean useMockInfo, boolean showBottomBar) {
            this.argumentMap = new HashMap();
            if (loyaltyItem != null) {
                this.argumentMap.put("loyaltyItem", loyaltyItem);
                if (rewardInfo != null) {
                    this.argumentMap.put("rewardInfo", rewardInfo);
                    if (tierName != null) {
                        this.argumentMap.put("tierName", tierName);
                        this.argumentMap.put("isAllActiveMockOption", isAllActiveMockOption);
                        this.argumentMap.put("useMockInfo", useMockInfo);
                        this.argumentMap.put("showBottomBar", showBottomBar);
                    } else {
                        throw new IllegalArgumentException("Argument \"tierName\" is marked as non-null but was passed a null value.");
                    }
                } else {
                    throw new IllegalArgumentException("Argument \"rewardInfo\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new IllegalArgumentException("Argument \"loyaltyItem\" is marked as non-null but was passed a null value.");
            }
        }

        @NonNull
        public AccessRewardDetailsFragmentArgs build() {
            // Passes the map to the copying constructor, so the Builder keeps its own map for
            // further setter calls.
            return new AccessRewardDetailsFragmentArgs(this.argumentMap);
        }

        /**
         * Flag setters take any value and overwrite the previous one; every setter returns this so
         * calls can be chained.
         */
        @NonNull
        public AccessRewardDetailsFragmentArgs.Builder setIsAllActiveMockOption(boolean isAllActiveMockOption) {
            this.argumentMap.put("isAllActiveMockOption", isAllActiveMockOption);
            return this;
        }

        /**
         * Rejects null with the same message the factory methods use; in that case the stored
         * value stays as it was.
         */
        @NonNull
        public AccessRewardDetailsFragmentArgs.Builder setLoyaltyItem(@NonNull AccessLoyaltyItemDTO loyaltyItem) {
            if (loyaltyItem != null) {
                this.argumentMap.put("loyaltyItem", loyaltyItem);
                return this;
            } else {
                throw new IllegalArgumentException("Argument \"loyaltyItem\" is marked as non-null but was passed a null value.");
            }
        }

        /**
         * Same null rule as setLoyaltyItem, applied to the reward DTO.
         */
        @NonNull
        public AccessRewardDetailsFragmentArgs.Builder setRewardInfo(@NonNull AccessRewardDetailDTO rewardInfo) {
            if (rewardInfo != null) {
                this.argumentMap.put("rewardInfo", rewardInfo);
                return this;
            } else {
                throw new IllegalArgumentException("Argument \"rewardInfo\" is marked as non-null but was passed a null value.");
            }
        }

        @NonNull
        public AccessRewardDetailsFragmentArgs.Builder setShowBottomBar(boolean showBottomBar) {
            this.argumentMap.put("showBottomBar", showBottomBar);
            return this;
        }

        /**
         * Same null rule as the other object setters; an empty string is accepted like any other
         * non-null value.
         */
        @NonNull
        public AccessRewardDetailsFragmentArgs.Builder setTierName(@NonNull String tierName) {
            if (tierName != null) {
                this.argumentMap.put("tierName", tierName);
                return this;
            } else {
                throw new IllegalArgumentException("Argument \"tierName\" is marked as non-null but was passed a null value.");
            }
        }

        @NonNull
        public AccessRewardDetailsFragmentArgs.Builder setUseMockInfo(boolean useMockInfo) {
            this.argumentMap.put("useMockInfo", useMockInfo);
            return this;
        }

        /**
         * The Builder getters read its current map the same way as the outer getters, so they
         * reflect the setter calls made so far. A boolean getter throws NullPointerException if
         * the Builder was copied from an instance without that key.
         */
        @SuppressWarnings({"unchecked", "GrazieInspection"})
        public boolean getIsAllActiveMockOption() {
            return (boolean) this.argumentMap.get("isAllActiveMockOption");
        }

        /**
         * Returns the same reference the Builder stores, with no copy, so changes to the DTO
         * object are visible through built instances too.
         */
        @NonNull
        @SuppressWarnings({"unchecked", "GrazieInspection"})
        public AccessLoyaltyItemDTO getLoyaltyItem() {
            return (AccessLoyaltyItemDTO) this.argumentMap.get("loyaltyItem");
        }

        @NonNull
        @SuppressWarnings({"unchecked", "GrazieInspection"})
        public AccessRewardDetailDTO getRewardInfo() {
            return (AccessRewardDetailDTO) this.argumentMap.get("rewardInfo");
        }

        @SuppressWarnings({"unchecked", "GrazieInspection"})
        public boolean getShowBottomBar() {
            return (boolean) this.argumentMap.get("showBottomBar");
        }

        @NonNull
        @SuppressWarnings({"unchecked", "GrazieInspection"})
        public String getTierName() {
            return (String) this.argumentMap.get("tierName");
        }

        @SuppressWarnings({"unchecked", "GrazieInspection"})
        public boolean getUseMockInfo() {
            return (boolean) this.argumentMap.get("useMockInfo");
        }
    }
}
