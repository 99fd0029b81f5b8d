/*
 * Defines the content search contract and the enums whose def strings become request values;
 * implementations send def, not the enum name.
 */
package com.raldeno.contentapi.api.interfaces

import com.raldeno.contentapi.models.homepage.PageDTO

import retrofit2.Call

/**
 * COREMEDIA and COREMEDIA_TEST derive from this constant, so changing it changes both; the test
 * code is this value plus "-devapp".
 */
const val SPACE_CODE: String = "coremedia-android"

const val IOS_SPACE_CODE: String = "coremedia-ios"

const val WORLD_TARGET: String = "World"

interface SearchContentAPI {
	/**
	 * contentZone and subfolder default to null so callers may omit them; the other nullable
	 * filters must be passed explicitly.
	 */
	fun searchContent(
		spaceCode: SpaceCode,
		codes: String,
		environmentCode: Environment,
		contentTypeCode: ContentType,
		language: String?,
		benefits: String?,
		country: String?,
		contentZone: Int? = null,
		subfolder: String? = null
	): Call<PageDTO>

	enum class SpaceCode(val def: String) {
		MOBILE_APP("mobile_app"),
		DESCRIPTION_TOOL("description_tool"),
		COREMEDIA(SPACE_CODE),
		COREMEDIA_TEST("$SPACE_CODE-devapp"),
	}

	enum class Environment(val def: String) {
		LIVE("live"),
		PREVIEW("preview"),
		ANDROID("android"),
		IOS("ios"),
		ML("live-validation")
	}

	enum class ContentType(val def: String) {
		PAGES("pages"),
		VIEWS("views"),
		WIDGETS("widgets"),
		/**
		 * These entries map to numbered description codes rather than plural collection names like
		 * pages or widgets.
		 */
		PRODUCT_HIGHLIGHTS("Description_1"),
		PRODUCT_DESCRIPTION("Description_3"),
		HOW_TO_BEAUTY("Description_7"),
		INGREDIENTS_BEAUTY("Description_8")
	}

	/**
	 * Values mix slash-prefixed paths with plain slugs; the string is sent as is, so the exact
	 * form matters.
	 */
	enum class Code(val def: String) {
		MEN_HOMEPAGE("/app/home/men"),
		WOMEN_HOMEPAGE("/app/home/women"),
		BEAUTY_HOMEPAGE("/app/home/beauty"),

		NEW_IN("/app/shopping/men/new_in"),
		MENU("menu"),
		MEGANAV_APP("/meganav-app"),
		HOME_POS("home_pos"),
		PRODUCT_LISTING_PAGE("product_listing_page"),
		ACCESS_DASHBOARD("my_access_dashboard"),
		POS_WIDGET("pos-banner-widget"),
		CONTACT_INFO("contact-info"),
		ACCESS_REWARDS("access-rewards-service-v3"),
		ACCESS_LOYALTY("loyalty-items"),
		GENDER_MODULE("home_gender"),
		TERMS_AND_CONDITIONS("terms_and_conditions"),

		WELCOME_GIFT_TERMS_CONDITIONS("money-off-terms-conditions"),
		ANNIVERSARY_GIFT_TERMS_CONDITIONS("anniversary-gift-terms-conditions"),
		EXCLUSIVE_DISCOUNTS_TERMS_CONDITIONS("exclusive-discount-percentage-terms-conditions"),
		FREE_SHIPPING_TERMS_CONDITIONS("rewards-free-shipping-terms-conditions"),
		DYNAMIC_HIGHLIGHTS("/dynamic-highlights"),
		CONTACT_US("/app/contact-us"),
		BRANDED_HEADER("/branded-header/brand"),
		HERO_PREMIUM("/hero-premium/brand")
	}
}
