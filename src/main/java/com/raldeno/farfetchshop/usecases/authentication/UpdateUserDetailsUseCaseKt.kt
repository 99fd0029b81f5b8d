package com.raldeno.farfetchshop.usecases.authentication
