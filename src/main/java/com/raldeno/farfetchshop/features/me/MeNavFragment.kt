package com.raldeno.farfetchshop.features.me
