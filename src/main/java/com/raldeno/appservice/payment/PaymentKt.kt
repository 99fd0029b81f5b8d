package com.raldeno.appservice.payment
