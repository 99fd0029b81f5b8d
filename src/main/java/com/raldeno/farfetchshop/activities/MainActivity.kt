package com.raldeno.farfetchshop.activities
