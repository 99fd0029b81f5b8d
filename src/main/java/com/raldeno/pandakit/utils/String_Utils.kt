package com.raldeno.pandakit.utils

/** Whether the text has a CJK unified ideograph. */
val String.containsChineseCharacter: Boolean
    get() = any { Character.UnicodeScript.of(it.code) == Character.UnicodeScript.HAN }
