/*
 * Groups an optional KOL header with an optional, mutable list of KOL items.
 */
package com.raldeno.campaign.newuserzone.models

data class KOLDataModel(var header: KOLHeader? = null, var items: List<KOLListItem>? = null)
