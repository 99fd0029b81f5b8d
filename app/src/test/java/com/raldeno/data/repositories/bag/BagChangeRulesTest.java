package com.raldeno.data.repositories.bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldeno.domainmodels.bag.Bag;
import com.raldeno.domainmodels.variants.VariantAttribute;
import com.raldeno.mappers.bag.BagMapperKt;
import com.raldeno.sdk.models.checkout.BagDTO;
import com.raldeno.sdk.provider.GsonProvider;

import java.util.Collections;

import org.junit.Test;

/** The bag refresh (BagRepositoryImpl.requestBagRefresh): the mapped bag is sorted newest first and republished (count, bag screen) only when isSameAs sees a change. */
public class BagChangeRulesTest {
    /**
     * JSON for one bag item; productId is 1000 plus the id, and the single Size attribute carries
     * the given size.
     */
    private static String item(int id, int qty, boolean available, String size, String created) {
        return "{\"id\":" + id + ",\"productName\":\"P\",\"brandName\":\"B\",\"images\":{\"images\":[]},\"productId\":" + (1000 + id) + ",\"quantity\":" + qty + ",\"isAvailable\":" + available
                + ",\"dateCreated\":\"" + created + "\",\"attributes\":[{\"type\":\"Size\",\"value\":\"" + size + "\"}]}";
    }

    private static Bag bag(String... items) {
        Bag bag = BagMapperKt.toDomain(GsonProvider.getInstance().fromJson(
                "{\"id\":\"b1\",\"items\":[" + String.join(",", items) + "]}", BagDTO.class));
        // Both sides of every isSameAs call go through this sort, so the order of items in the
        // JSON does not affect the comparison.
        Collections.sort(bag.getItems(), new BagItemComparator());
        return bag;
    }

    @Test
    public void newestItemFirstAndOnlyRealChangesRepublish() {
        String older = item(1, 1, true, "2", "2026-01-01T10:00:00.000Z");
        Bag current = bag(older, item(2, 1, true, "4", "2026-02-01T10:00:00.000Z"));
        // Item 2 has the later dateCreated, so it sorts first; item 1, with size "2", is second.
        assertEquals(2, current.getItems().get(0).getId());
        assertEquals("2", current.getItems().get(1).getAttribute(VariantAttribute.VariantAttributeType.SIZE));

        String newer = "2026-02-01T10:00:00.000Z";
        // The same two items listed in the other order compare equal.
        assertTrue(BagRepositoryImplKtKt.isSameAs(current, bag(item(2, 1, true, "4", newer), older)));
        // Item 2's quantity going from 1 to 2 counts as a change.
        assertFalse(BagRepositoryImplKtKt.isSameAs(current, bag(older, item(2, 2, true, "4", newer))));
        assertFalse(BagRepositoryImplKtKt.isSameAs(current, bag(older, item(2, 1, true, "5", newer))));
        assertFalse(BagRepositoryImplKtKt.isSameAs(current, bag(older, item(2, 1, false, "4", newer))));
        // Dropping item 2 leaves one item instead of two, which is also a change.
        assertFalse(BagRepositoryImplKtKt.isSameAs(current, bag(older)));
    }
}
