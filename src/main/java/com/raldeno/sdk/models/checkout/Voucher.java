package com.raldeno.sdk.models.checkout;

import java.io.Serializable;

/**
* Model representing the object for voucher in checkout order.
*/
public class Voucher implements Serializable {
}
