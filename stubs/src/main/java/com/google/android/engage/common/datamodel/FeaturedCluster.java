// Stand-in for the Engage SDK (com.google.android.engage), not the vendor's code.
package com.google.android.engage.common.datamodel;

import com.google.android.engage.shopping.datamodel.ShoppingEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FeaturedCluster {
    private final List<ShoppingEntity> entities;

    private FeaturedCluster(List<ShoppingEntity> entities) {
        this.entities = Collections.unmodifiableList(new ArrayList<>(entities));
    }

    public List<ShoppingEntity> getEntities() {
        return entities;
    }

    public static final class Builder {
        private final List<ShoppingEntity> entities = new ArrayList<>();

        public Builder addEntity(ShoppingEntity entity) {
            entities.add(entity);
            return this;
        }

        public FeaturedCluster build() {
            return new FeaturedCluster(entities);
        }
    }
}
