package com.raldeno.farfetchshop.core;

/**
 * Implemented by activities with a bottom navigation that screens can enable or disable.
 */
public interface BottomNavigationController {
    void enableBottomNavigation(boolean enabled);
}
