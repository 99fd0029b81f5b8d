/*
 * Base for the rows of a KOL list, each tagged with a KOLUIType.
 */
package com.raldeno.campaign.newuserzone.models

sealed class KOLListUIModel {
    abstract val uiType: KOLUIType
}
