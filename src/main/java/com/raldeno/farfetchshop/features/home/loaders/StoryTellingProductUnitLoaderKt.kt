package com.raldeno.farfetchshop.features.home.loaders
