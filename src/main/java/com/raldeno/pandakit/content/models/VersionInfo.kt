package com.raldeno.pandakit.content.models

typealias VersionInfo = com.raldeno.farfetchshop.upgrade.VersionInfo
