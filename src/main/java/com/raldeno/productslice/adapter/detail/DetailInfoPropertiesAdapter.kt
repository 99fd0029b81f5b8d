package com.raldeno.productslice.adapter.detail

import com.raldeno.productslice.adapter.size.MeasurementPropertyAdapter

/** The product's properties, each a name with its value, listed as measurement rows are. */
fun DetailInfoPropertiesAdapter(properties: List<Pair<String, String>>) =
    MeasurementPropertyAdapter().apply { submitList(properties) }
