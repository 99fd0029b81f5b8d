package com.raldeno.farfetchshop.push

/** The custom key-values a push carries in "n_extras", e.g. "deep_link" and its arguments. */
typealias NotificationExtras = Map<String, Any?>
