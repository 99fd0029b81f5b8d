package com.raldeno.sdk.models.products;

/** A set (bundle) of products, by id and name: the older name of {@link SetDTO}. */
public class Set extends SetDTO {
}
