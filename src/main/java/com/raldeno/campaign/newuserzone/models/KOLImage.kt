/*
 * Wraps one non-null image URL for a KOL entry.
 */
package com.raldeno.campaign.newuserzone.models

data class KOLImage(val url: String)
