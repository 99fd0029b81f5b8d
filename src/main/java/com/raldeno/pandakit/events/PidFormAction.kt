package com.raldeno.pandakit.events

/** What the PID form did with a document. */
enum class PidFormAction { ADD, EDIT, DELETE }
