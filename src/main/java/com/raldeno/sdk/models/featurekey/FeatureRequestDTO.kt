package com.raldeno.sdk.models.featurekey

/**
 * Represents a request object for feature configuration.
 *
 * @property featureKeys A list of requested feature keys.
 * @property correlationId A mandatory correlation identifier for this request.
 * @property clientId An optional client identifier.
 * @property externalTenant An optional external tenant identifier.
 * @property externalClient An optional external client identifier.
 * @property userId An optional numeric identifier for the user.
 * @property isGuestUser A flag indicating whether the user is a guest.
 * @property countryCode A mandatory country code.
 * @property benefitCodes An optional list of benefit codes associated with the user.
 * @property customAttributes An optional map of custom string attributes.
 * @property appVersion An optional version string for the application.
 * @property appVersionMajor An optional numeric identifier for the major version of the app.
 * @property appVersionMinor An optional numeric identifier for the minor version of the app.
 * @property appVersionPatch An optional string identifier for the patch version of the app.
 * @property buildNumber An optional numeric identifier for the application build.
 * @property systemVersionMajor An optional numeric identifier indicating the major version of the system.
 * @property clientLanguage An optional indicator for the client's language.
 * @property gender An optional value representing the user's gender.
 * @property deviceLanguage An optional value indicating the language configured on the device.
 * @property deviceRegion An optional value indicating the region configured on the device.
 * @property device An optional string describing the device.
 */
data class FeatureRequestDTO(
    val featureKeys: List<String>,
    val correlationId: String,
    val countryCode: String,
    val clientId: Int? = null,
    val externalTenant: Int? = null,
    val externalClient: Int? = null,
    val userId: Long? = null,
    val isGuestUser: Boolean? = null,
    val benefitCodes: List<String>? = null,
    val customAttributes: Map<String, String>? = emptyMap(),
    val appVersion: String? = null,
    val appVersionMajor: Int? = null,
    val appVersionMinor: Int? = null,
    val appVersionPatch: String? = null,
    val buildNumber: Int? = null,
    val systemVersionMajor: Int? = null,
    val clientLanguage: String? = null,
    val gender: String? = null,
    val deviceLanguage: String? = null,
    val deviceRegion: String? = null,
    val device: String? = null
)
