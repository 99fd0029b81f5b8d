/*
 * Empty DataTrackable subclass that adds no fields or behavior of its own.
 */
package com.raldeno.pandakit.analytics

import com.raldeno.analyticssdk.DataTrackable

class SocialShareTrackingData : DataTrackable()
