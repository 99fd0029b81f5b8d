package com.raldeno.orderslice.models

import com.raldeno.appservice.address.Address
import com.raldeno.pandakit.utils.contactInfo
import com.raldeno.pandakit.utils.detail

/** The address as the return pages show it: name and phone, then the address on a new line. */
val Address.namePhoneAddress: String
    get() = "$contactInfo\n$detail"
