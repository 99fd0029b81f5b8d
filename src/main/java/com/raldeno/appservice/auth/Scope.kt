/*
 * Lists the access scopes as constants, each paired with its wire string in rawValue.
 */
package com.raldeno.appservice.auth

/**
 * rawValue cannot be derived from the constant name: SMS_VERIFICATION drops its underscore while
 * OFFLINE_ACCESS keeps it, and the other names use dots, so look up by rawValue.
 */
enum class Scope(val rawValue: String) {
    API("api"),
    FABS("fabs"),
    OPENID("openid"),
    SMS_VERIFICATION("smsverification"),
    OFFLINE_ACCESS("offline_access"),
    COMMERCE_PROMOTIONS("commerce.promotions"),
    INT_COMMERCE_PROMOTIONS("int.commerce.promotions"),
    COMMERCE_USERS_PROMOCODES("commerce.users.promocodes"),
    COMMERCE_BAGS_READ("commerce.bags.read"),
    COMMERCE_REWARDS_READ("commerce.rewards.read"),
    COMMERCE_REWARDS_WRITE("commerce.rewards.write"),
    COMMERCE_USER_BENEFITS("commerce.userbenefits"),
    EXPERIMENTATION_FTOGGLE_READ("experimentation.ftoggle.read"),
    DRAGON_CONTENTENGAGEMENT_READ("dragon.contentengagement.read"),
    DRAGON_CONTENTENGAGEMENT_WRITE("dragon.contentengagement.write"),
    COMMERCE_GAMIFICATION_WRITE("commerce.gamification.write"),
    COMMERCE_GAMIFICATION_READ("commerce.gamification.read"),
    MARKETING_REFERRAL("marketing.referral")
}
