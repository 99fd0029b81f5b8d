package com.raldeno.pandakit.recommendation
