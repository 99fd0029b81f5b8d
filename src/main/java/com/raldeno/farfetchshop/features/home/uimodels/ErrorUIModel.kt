/*
 * A home module type that carries no data of its own.
 */
package com.raldeno.farfetchshop.features.home.uimodels

class ErrorUIModel: HomeModuleUI() {
}
