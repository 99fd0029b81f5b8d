package com.raldeno.appservice.taskcenter.models

/** Kinds of task rewards: a gift sent to an address, or a package of coupons claimed at once. */
object Reward {
    enum class Type { GIFT, REWARD_PACKAGE }
}
