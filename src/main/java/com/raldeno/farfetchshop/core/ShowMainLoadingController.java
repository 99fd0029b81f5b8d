package com.raldeno.farfetchshop.core;

/**
 * Implemented by activities that decide whether their screens may show the main loading view.
 */
public interface ShowMainLoadingController {
    boolean canShowMainLoadingByActivity();
}
