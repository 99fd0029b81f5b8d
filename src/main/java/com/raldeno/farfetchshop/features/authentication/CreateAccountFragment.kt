package com.raldeno.farfetchshop.features.authentication
