/*
 * Marker interface with no members, for card model types.
 */
package com.raldeno.branding.widgets.bannerMessageCard

interface CardModel
