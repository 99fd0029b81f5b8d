/*
 * Holder that keeps the base no-op bind, so its view stays empty.
 */
package com.raldeno.campaign.newuserzone.adapters

import android.view.View

internal class FallbackVH(view: View) : NewUserZoneVH(view)
