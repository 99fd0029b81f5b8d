/*
 * Carries the paging, set, unit and search query parameters of a home unit product request. They
 * are filled in on the mutable Builder and fixed into final fields by build(). Fields never set
 * keep Java defaults: 0 for the numbers, false for useMock and null for the query.
 */
package com.raldeno.data.requests.home;

import androidx.annotation.Nullable;

import com.raldeno.data.model.search.FFSearchQuery;

import java.io.Serializable;
import java.util.Objects;

/**
 * Value object built through Builder; equals and hashCode cover all six fields. Serialization
 * succeeds only if mSearchQuery is null or Serializable.
 */
public class HomeUnitProductRequest implements Serializable {

    private final FFSearchQuery mSearchQuery;
    private final int mSetId;
    private final int mPageSize;
    private final int mPage;
    private final int mUnitId;
    private final boolean mUseMock;

    /**
     * Copies the builder's current values, so later changes to the same builder do not affect this
     * request, though the search query object is shared by reference.
     */
    public HomeUnitProductRequest(Builder builder) {
        mSearchQuery = builder.searchQuery;
        mSetId = builder.setId;
        mPageSize = builder.pageSize;
        mPage = builder.page;
        mUnitId = builder.unitId;
        mUseMock = builder.useMock;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass is never equal to a plain
        // HomeUnitProductRequest.
        if (o == null || getClass() != o.getClass()) return false;
        HomeUnitProductRequest that = (HomeUnitProductRequest) o;
        return mSetId == that.mSetId &&
                mPageSize == that.mPageSize &&
                mPage == that.mPage &&
                mUnitId == that.mUnitId &&
                mUseMock == that.mUseMock &&
                Objects.equals(mSearchQuery, that.mSearchQuery);
    }

    public int getPage() {
        return mPage;
    }

    public int getPageSize() {
        return mPageSize;
    }

    @Nullable
    public FFSearchQuery getSearchQuery() {
        return mSearchQuery;
    }

    public int getSetId() {
        return mSetId;
    }

    public int getUnitId() {
        return mUnitId;
    }

    public boolean isUseMock() {
        return mUseMock;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal requests always get equal hash
        // codes.
        return Objects.hash(mSetId, mPageSize, mPage, mUnitId, mSearchQuery, mUseMock);
    }

    /**
     * One builder can call build several times, and each call takes a snapshot of its fields at
     * that moment.
     */
    public static class Builder {

        public int setId;
        public int pageSize;
        public int page;
        public int unitId;
        public FFSearchQuery searchQuery;
        public boolean useMock;

        public HomeUnitProductRequest build() {
            return new HomeUnitProductRequest(this);
        }

        public Builder page(int page) {
            this.page = page;
            return this;
        }

        public Builder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder searchQuery(FFSearchQuery searchQuery) {
            this.searchQuery = searchQuery;
            return this;
        }

        public Builder setId(int setId) {
            this.setId = setId;
            return this;
        }

        public Builder unitId(int unitId) {
            this.unitId = unitId;
            return this;
        }

        public Builder useMock(boolean useMock) {
            this.useMock = useMock;
            return this;
        }
    }
}
