package com.raldeno.branding.widgets.carousel
