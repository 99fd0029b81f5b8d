/*
 * Holds the relative path used by the batch products request.
 */
package com.raldeno.appservice.newuserzone

const val BATCH_PRODUCTS_PATH = "v1/batch/products"
