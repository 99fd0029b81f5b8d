/*
 * Checks GetProductLabelUseCase and IsProductOutOfStockUseCase on PLPProductSummary cards built by
 * card. The configuration proxy answers getLabelBlockList with label id 7 and null for anything
 * else. A label result is either a string resource (LabelRes) or literal text (LabelString); shown
 * unwraps either kind so each assertion compares a single value.
 */
package com.raldeno.elevatedplps;

import static org.junit.Assert.assertEquals;

import com.raldeno.data.repositories.configuration.ConfigurationRepository;
import com.raldeno.domainmodels.search.productSummary.ProductSummary.Tag;
import com.raldeno.elevatedplps.ui.models.PLPLabel;
import com.raldeno.elevatedplps.ui.models.PLPProductSummary;
import com.raldeno.elevatedplps.usescases.GetProductLabelUseCase;
import com.raldeno.elevatedplps.usescases.GetProductLabelUseCase.LabelRes;
import com.raldeno.elevatedplps.usescases.GetProductLabelUseCase.LabelResult;
import com.raldeno.elevatedplps.usescases.GetProductLabelUseCase.LabelString;
import com.raldeno.elevatedplps.usescases.IsProductOutOfStockUseCase;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;

/** The designer listing's product card (PLPProductViewHolder): its label and its sold-out state. */
public class ProductCardLabelRulesTest {
    private final ConfigurationRepository config = (ConfigurationRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{ConfigurationRepository.class}, (p, m, a) -> m.getName().equals("getLabelBlockList") ? List.of(7) : null);
    private final GetProductLabelUseCase labelOf = new GetProductLabelUseCase(config);

    /**
     * Only quantity, tag and labels vary; the other constructor arguments are fixed.
     */
    private static PLPProductSummary card(int quantity, Tag tag, PLPLabel... labels) {
        return new PLPProductSummary(1, 2, quantity, null, false, List.of(labels), null, null, tag, List.of(), null, "USD", 90.0, 90.0, false, List.of());
    }

    private static Object shown(LabelResult r) {
        return r instanceof LabelRes ? (Object) ((LabelRes) r).getValue() : ((LabelString) r).getValue();
    }

    @Test
    public void labelIsTheFirstUnblockedByPriorityElseTheTag() {
        // Label 7 has the best priority, 1, but is on the block list, so label 6 (priority 2)
        // beats label 5 (priority 9). The EXCLUSIVE tag is not used once a label is picked.
        assertEquals("New in", shown(labelOf.invoke(card(1, Tag.EXCLUSIVE, new PLPLabel(5, "Last one", 9), new PLPLabel(6, "New in", 2), new PLPLabel(7, "Blocked", 1)))));
        // Label id 3904 is shown through the preorder string resource instead of its own text.
        assertEquals(R.string.preorder_label, shown(labelOf.invoke(card(1, Tag.NO_TAG, new PLPLabel(3904, "Pre-order", 1)))));
        // When every label is blocked, the EXCLUSIVE tag gives empty text rather than a label.
        assertEquals("", shown(labelOf.invoke(card(1, Tag.EXCLUSIVE, new PLPLabel(7, "Blocked", 1)))));
        // With no labels, COMING_SOON and OUT_OF_STOCK map to string resources, while NO_TAG gives
        // empty text.
        assertEquals(R.string.coming_soon, shown(labelOf.invoke(card(1, Tag.COMING_SOON))));
        assertEquals(R.string.sold_out_label, shown(labelOf.invoke(card(0, Tag.OUT_OF_STOCK))));
        assertEquals("", shown(labelOf.invoke(card(1, Tag.NO_TAG))));

        IsProductOutOfStockUseCase soldOut = new IsProductOutOfStockUseCase();
        // A card counts as sold out when its quantity is 0, or when its tag is OUT_OF_STOCK even
        // with 3 in stock; NEW_SEASON with 3 in stock does not.
        assertEquals(true, soldOut.invoke(card(0, Tag.NO_TAG)));
        assertEquals(true, soldOut.invoke(card(3, Tag.OUT_OF_STOCK)));
        assertEquals(false, soldOut.invoke(card(3, Tag.NEW_SEASON)));
    }
}
