package com.raldeno.farfetchshop.repository
