package com.raldeno.contentapi.models.homepage.homemodules.shared
