package com.raldeno.farfetchshop.core.providers
