/*
 * Singleton tab state that carries no data, one of the TabUiState cases.
 */
package com.raldeno.farfetchshop.app.model

object Hide : TabUiState()
