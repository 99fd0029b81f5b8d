package com.raldeno.farfetchshop.deeplink.resolvers.links.universal
