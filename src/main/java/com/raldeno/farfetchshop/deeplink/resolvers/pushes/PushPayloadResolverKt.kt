package com.raldeno.farfetchshop.deeplink.resolvers.pushes
