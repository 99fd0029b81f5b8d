/*
 * Either there are no products to show, or there is a list of products to render.
 */
package com.raldeno.campaign.newuserzone.models

sealed class NewUserZoneProductViewStatus {
    object Empty : NewUserZoneProductViewStatus()
    data class Products(val products: List<NewUserZoneProductModel>) : NewUserZoneProductViewStatus()
}
