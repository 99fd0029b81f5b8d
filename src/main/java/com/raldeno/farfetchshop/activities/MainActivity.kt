/*
 * Makes the home feature's MainActivity reachable from the activities package.
 */
package com.raldeno.farfetchshop.activities

typealias MainActivity = com.raldeno.farfetchshop.features.home.MainActivity
