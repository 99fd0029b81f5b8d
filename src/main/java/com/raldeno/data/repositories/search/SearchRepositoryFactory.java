package com.raldeno.data.repositories.search;

/** Hands out search repositories: the process-wide one, or a new one. */
public final class SearchRepositoryFactory {
    private SearchRepositoryFactory() {
    }

    public static SearchRepository getInstance() {
        return SearchRepositoryImpl.Companion.getInstance();
    }

    public static SearchRepository create() {
        return new SearchRepositoryImpl();
    }
}
