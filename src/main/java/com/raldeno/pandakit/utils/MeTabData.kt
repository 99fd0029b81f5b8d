package com.raldeno.pandakit.utils

import androidx.lifecycle.MutableLiveData
import com.raldeno.appkit.common.Event

/** Posted with true when the me tab becomes the selected bottom tab. */
val meTabData = MutableLiveData<Event<Boolean>>()
