package com.raldeno.farfetchshop.features.addresses
