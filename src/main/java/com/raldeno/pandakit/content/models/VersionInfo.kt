package com.raldeno.pandakit.content.models

/** The latest app version the content system announces. */
typealias VersionInfo = com.raldeno.farfetchshop.upgrade.VersionInfo
