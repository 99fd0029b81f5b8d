package com.raldeno.farfetchshop.features.home.uimodels
