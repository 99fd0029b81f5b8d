/*
 * Defines a closed set of singleton labels for the banner area where an interaction or load
 * happened. Each object carries its label only through toString, so string templates such as the
 * one in buildDidLoadMessagingToolInTouchPointAction turn the chosen object into the text stored
 * on the event. The strings mix snake_case, kebab-case and camelCase and often differ from the
 * object name, so editing one changes the recorded value.
 */
package com.raldeno.tracking.omnitracking.events.banner

sealed class InfoBannerActionAreas {
    object Click : InfoBannerActionAreas() {
        override fun toString() = "click"
    }

    object CloseByCrossIcon : InfoBannerActionAreas() {
        override fun toString() = "close_by_cross_icon"
    }

    object CloseByOutsideClick : InfoBannerActionAreas() {
        override fun toString() = "close_by_outside_click"
    }

    object CloseByEscapeKey : InfoBannerActionAreas() {
        override fun toString() = "close_by_escape_key"
    }

    object Blank : InfoBannerActionAreas() {
        override fun toString() = "blank"
    }

    object ApplyPromo : InfoBannerActionAreas() {
        override fun toString() = "apply_promo"
    }

    /**
     * The emitted text is globalpos, not the object name.
     */
    object POS : InfoBannerActionAreas() {
        override fun toString() = "globalpos"
    }

    /**
     * Emits PromotionDisplayName in PascalCase, unlike its siblings.
     */
    object PromotionalLabel : InfoBannerActionAreas() {
        override fun toString() = "PromotionDisplayName"
    }

    object GlobalTouchpointOnPDP : InfoBannerActionAreas() {
        override fun toString() = "pdp-information-card"
    }

    /**
     * Only the -2 suffix separates this value from GlobalTouchpointOnPDP's.
     */
    object SecondGlobalTouchpointOnPDP : InfoBannerActionAreas() {
        override fun toString() = "pdp-information-card-2"
    }

    object GlobalTouchpointOnShoppingBag : InfoBannerActionAreas() {
        override fun toString() = "bag-information-card"
    }

    object SecondGlobalTouchpointInShoppingBag : InfoBannerActionAreas() {
        override fun toString() = "bag-information-card-2"
    }

    object HomepageBanner : InfoBannerActionAreas() {
        override fun toString() = "homepageBanner"
    }

    object ProductTap : InfoBannerActionAreas() {
        override fun toString() = "pdpProductTag"
    }

    object RewardCards : InfoBannerActionAreas() {
        override fun toString() = "rewardCard"
    }

    object PLPBanner : InfoBannerActionAreas() {
        override fun toString() = "plpBanner"
    }
}
