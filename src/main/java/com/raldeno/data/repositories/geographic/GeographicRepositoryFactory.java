/*
 * Static access point to the shared geographic repository instance. The private constructor stops
 * anyone creating the factory.
 */
package com.raldeno.data.repositories.geographic;

/** Hands out the process-wide geographic repository. */
public final class GeographicRepositoryFactory {
    private GeographicRepositoryFactory() {
    }

    public static GeographicApiRepository getRepository() {
        return GeographicApiRepositoryImpl.getInstance();
    }
}
