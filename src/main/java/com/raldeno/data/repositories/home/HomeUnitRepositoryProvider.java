package com.raldeno.data.repositories.home;

/**
 * Hands out the shared home unit repository.
 */
public class HomeUnitRepositoryProvider {

    public static HomeUnitRepository provide() {
        return HomeUnitRepositoryImpl.getInstance();
    }
}
