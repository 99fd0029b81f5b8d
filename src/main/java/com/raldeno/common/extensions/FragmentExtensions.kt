package com.raldeno.common.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import com.google.android.material.transition.MaterialSharedAxis

/**
 * Extension function for the [Fragment] class that also validates the action for navigation.
 *
 * This function ensures that navigation is only attempted if the [directions] exist in the current destination's actions.
 * If the action is valid, it triggers the navigation process.
 *
 * @param directions The [NavDirections] object containing the target destination and navigation arguments.
 */
fun Fragment.navigateTo(directions: NavDirections) {
	val navController = findNavController()
	val currentDestinationId = navController.currentDestination

	// Check if the action exists in the current destination before navigating
	if (currentDestinationId?.getAction(directions.actionId) != null) {
		navController.navigate(directions.actionId, directions.arguments)
	}
}

/**
 * Extension function for the [Fragment] class that also validates the action for navigation.
 *
 * This function ensures that navigation is only attempted if the [directions] exist in the current destination's actions.
 * If the action is valid, it triggers the navigation process.
 *
 * @param directions The [NavDirections] object containing the target destination and navigation arguments.
 */
fun Fragment.navigateTo(directions: NavDirections, extras: Any) {
	// extras is typed Any so one overload takes either NavOptions or Navigator.Extras; any other
	// type throws before the action check.
	when (extras) {
		is NavOptions -> {
			// Handle NavOptions
			val navController = findNavController()
			val currentDestinationId = navController.currentDestination

			// Check if the action exists in the current destination before navigating
			if (currentDestinationId?.getAction(directions.actionId) != null) {
				// NavOptions go in the options slot, with no navigator extras.
				navController.navigate(directions.actionId, directions.arguments, extras, null)
			}
		}

		is Navigator.Extras -> {
			// Handle Navigator.Extras
			val navController = findNavController()
			val currentDestinationId = navController.currentDestination

			// Check if the action exists in the current destination before navigating
			if (currentDestinationId?.getAction(directions.actionId) != null) {
				// Options stay null here, so the action's own options apply alongside the
				// navigator extras.
				navController.navigate(directions.actionId, directions.arguments, null, extras)
			}
		}

		else -> {
			// Handle unexpected parameter type
			throw IllegalArgumentException("Invalid parameter type for navigateTo")
		}
	}
}

/**
Extension method of fragments to set path transition of type Material Shared Axis X.
*/
fun Fragment.setEnterMaterialSharedAxisXTransition() {
	// Both transitions use the platform long animation duration, so enter and return run equally
	// long.
	val duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()

	// Forward is true on enter and false on return, so the slide reverses when popping back.
	enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply { this.duration = duration }
	returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply { this.duration = duration }
}

/**
Extension method of fragments to set path transition of type Material Shared Axis X.
*/
fun Fragment.setExitMaterialSharedAxisXTransition() {
	val duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()

	// Same pairing as the enter variant: exit slides forward, reenter slides backward.
	exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply { this.duration = duration }
	reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply { this.duration = duration }
}
