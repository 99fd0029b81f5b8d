/*
 * Parses lenient JSON with Gson into sdk models, writes each model through a Java object stream
 * and reads it back, and checks the copy equals the source. The JSON fills nested lists and
 * objects, so a nested value whose class is not Serializable makes the round trip throw and fails
 * the test.
 */
package com.raldeno.sdk.models;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.raldeno.sdk.models.products.ProductDTO;
import com.raldeno.sdk.models.search.ProductSummaryDTO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sdk's Serializable models, read from the API's JSON, go through Java serialization and come back equal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelSerializationRulesTest {

    /**
     * Writes the whole object graph into an in-memory byte array, then reads a new graph back from
     * those bytes. The output stream is closed before the bytes are taken, so its buffered data
     * has been flushed into the array.
     */
    private static Object roundTrip(Object model) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(model);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return in.readObject();
        }
    }

    @Test
    public void productWithAnAssociationSerializes() throws Exception {
        // Gson reads leniently here, so unquoted names and values such as BundleProduct are
        // accepted as plain strings.
        ProductDTO product = new Gson().fromJson("{id:1,associations:[{id:2,type:BundleProduct}]}", ProductDTO.class);
        // assertEquals goes through ProductDTO.equals, so the check reaches only as deep as that
        // method compares.
        assertEquals(product, roundTrip(product));
    }

    @Test
    public void productSummaryWithTypedPricesAndGroupsSerializes() throws Exception {
        // One JSON text fills typed prices, grouped entries with nested variation properties, a
        // grouping with an aggregator, and attributes with values, so a single round trip covers
        // each nested model reached through these fields.
        ProductSummaryDTO summary = new Gson().fromJson("{id:1,prices:[{type:BestPromotionalPrice,price:90.0}],"
                + "groupedEntries:{totalItems:1,entries:[{productId:2,merchantId:3,shortDescription:Dress,"
                + "variationProperties:[{type:Colour,property:{id:'1',value:Red}}]}]},"
                + "groupedBy:{type:Variation,aggregator:{id:2,type:ProductGroup}},attributes:[{id:4,name:Fit,values:[{id:5,value:Slim}]}]}",
                ProductSummaryDTO.class);
        assertEquals(summary, roundTrip(summary));
    }
}
