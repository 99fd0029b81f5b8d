package com.raldeno.domain.helper
