package com.raldeno.pandakit.activity

import androidx.appcompat.app.AppCompatActivity

/** Base of the app's activities: the toolbar's up button goes through [navigateUp]. */
abstract class BaseActivity : AppCompatActivity() {

    /** Handles up navigation; false lets the system do it. */
    open fun navigateUp(): Boolean = false

    override fun onSupportNavigateUp(): Boolean = navigateUp() || super.onSupportNavigateUp()
}
