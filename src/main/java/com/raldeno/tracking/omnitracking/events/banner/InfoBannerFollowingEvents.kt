/*
 * Lists the follow-up outcomes of a banner interaction as singleton objects whose lowercase
 * snake_case toString text is the reported value. Because the class is sealed, a when over it can
 * be exhaustive without an else branch.
 */
package com.raldeno.tracking.omnitracking.events.banner

sealed class InfoBannerFollowingEvents {
    object Fallback : InfoBannerFollowingEvents() {
        override fun toString(): String {
            return "fallback"
        }
    }

    object Module : InfoBannerFollowingEvents() {
        override fun toString(): String {
            return "module"
        }
    }

    object Redirect : InfoBannerFollowingEvents() {
        override fun toString(): String {
            return "redirect"
        }
    }

    object Open : InfoBannerFollowingEvents() {
        override fun toString(): String {
            return "open"
        }
    }

    object Close : InfoBannerFollowingEvents() {
        override fun toString(): String {
            return "close"
        }
    }

    object PopUp : InfoBannerFollowingEvents() {
        override fun toString(): String {
            return "pop_up"
        }
    }

    object Set : InfoBannerFollowingEvents() {
        override fun toString(): String {
            return "set"
        }
    }

    /**
     * Shares the text apply_promo with InfoBannerActionAreas.ApplyPromo, yet the two are distinct
     * types and never equal.
     */
    object ApplyPromo : InfoBannerFollowingEvents() {
        override fun toString(): String {
            return "apply_promo"
        }
    }
}
