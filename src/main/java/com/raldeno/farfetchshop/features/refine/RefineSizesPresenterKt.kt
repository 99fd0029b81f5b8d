package com.raldeno.farfetchshop.features.refine
