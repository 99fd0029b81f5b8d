/*
 * Comparators for sorting access loyalty items and reward details. The first orders items by
 * active and coming-soon status, the second by numeric position, and the third by reward end date.
 * Null or unrecognised inputs are treated as equal or placed last rather than causing a failure.
 */
package com.raldeno.access.utils

import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardDetailDTO
import com.raldeno.core.utils.DateUtils
import java.util.Date

object RewardsOrderComparators {
    class LoyaltyItemsActiveComparators : Comparator<AccessLoyaltyItemDTO> {
        /**
         * Active items come before inactive ones. Among inactive items, coming-soon items come
         * before the rest. Two active items, or any null item, compare as equal.
         */
        override fun compare(o1: AccessLoyaltyItemDTO?, o2: AccessLoyaltyItemDTO?): Int {
            if (o1 != null && o1.isActive && o2 != null && o2.isActive) {
                return 0
            }
            if (o1 != null && !o1.isActive && o1.isComingSoon && o2 != null && !o2.isActive && !o2.isComingSoon) {
                return -1
            }
            if (o2 != null && !o2.isActive && o2.isComingSoon && o1 != null && !o1.isActive && !o1.isComingSoon) {
                return 1
            }
            if (o1 != null && o1.isActive && o2 != null && !o2.isActive) {
                return -1
            }
            if (o1 != null && !o1.isActive && o2 != null && o2.isActive) {
                return 1
            }
            return 0
        }
    }

    class PositionComparator : Comparator<AccessLoyaltyItemDTO> {
        override fun compare(item1: AccessLoyaltyItemDTO?, item2: AccessLoyaltyItemDTO?): Int {
            return when {
                // A null item or null position counts as 0, and items sort ascending. For example,
                // positions 5 and 3 return 1, so the item at 3 comes first.
                item1?.position ?: 0 == item2?.position ?: 0 -> 0
                item1?.position ?: 0 > item2?.position ?: 0 -> 1
                else -> -1
            }
        }
    }

    class DateComparator : Comparator<AccessRewardDetailDTO> {
        override fun compare(o1: AccessRewardDetailDTO?, o2: AccessRewardDetailDTO?): Int {
            // End dates are parsed with the same pattern and sorted ascending. An item whose date
            // parses to null sorts after every item with a date.
            val itemDate1: Date? = DateUtils.formatStringToDate("yyyy-MM-dd'T'HH:mm:ss", getDate(o1))
            val itemDate2: Date? = DateUtils.formatStringToDate("yyyy-MM-dd'T'HH:mm:ss", getDate(o2))
            return if (itemDate1 == null && itemDate2 == null) {
                0 //nothing to sort
            } else if (itemDate1 == null) {
                1
            } else if (itemDate2 == null) {
                -1
            } else {
                itemDate1.compareTo(itemDate2)
            }
        }
    }

    /**
     * Only the three listed subtypes supply an end date. Null and any other subtype give an empty
     * string.
     */
    private fun getDate(o: AccessRewardDetailDTO?): String {
        return when (o) {
            is AccessRewardDetailDTO.FreeShippingDTO -> {
                o.endDate
            }
            is AccessRewardDetailDTO.ExclusiveDiscountsDTO -> {
                o.endDate
            }
            is AccessRewardDetailDTO.FreeShippingPrivateClientDTO -> {
                o.endDate
            }
            else -> {
                ""
            }
        }
    }
}
