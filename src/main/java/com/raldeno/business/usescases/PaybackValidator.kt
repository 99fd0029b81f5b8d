/*
 * Checks whether a code's last character is its check digit. Both checks prefix the rest of the
 * code with a constant, weight the digits at odd positions, add the digits at even ones, round the
 * total up to a multiple of ten and compare the gap with the last character. Bar codes weight by 3
 * and add the products; digit cards weight by 2 and add each product's digits.
 */
package com.raldeno.business.usescases

import com.raldeno.business.utils.Constants

class PaybackValidator {

	fun isLuhnBarCodeValid(code: String): Boolean {
		return code.lastOrNull()?.let { lastDigit ->

			val luhnBarNumberNoCheck =
				"${Constants.luhnBarCodePrefix}${code.dropLast(1)}"

			// Positions are counted from 1 over the prefixed string, so the prefix length decides
			// which digits of the code get the weight.
			val oddMultiplyAmount = luhnBarCodeSum(
				code = luhnBarNumberNoCheck,
				positions = LUHNPositions.ODD,
				parameterMultiplier = 3
			)

			val evenMultiplyAmount = luhnBarCodeSum(
				code = luhnBarNumberNoCheck,
				positions = LUHNPositions.EVEN
			)

			val totalPriorCheckDigit = oddMultiplyAmount + evenMultiplyAmount

			val roundedUpNumber = closestIntDivisibleByTen(totalPriorCheckDigit)

			val checkDigit = roundedUpNumber - totalPriorCheckDigit

			// The totals are non-negative, so the gap is 0–9 and only one character is compared:
			// 47 rounds to 50, giving 3. An empty code falls through to false.
			checkDigit.toString() == lastDigit.toString()
		} ?: false
	}

	fun isLuhnDigitCardValid(code: String): Boolean {
		return code.lastOrNull()?.let { lastDigit ->

			val luhnDigitNumberNoCheck =
				"${Constants.luhnDigitCardPrefix}${code.dropLast(1)}"

			val oddMultiplyAmount = luhnDigitCardSum(
				code = luhnDigitNumberNoCheck,
				positions = LUHNPositions.ODD,
				parameterMultiplier = 2
			)

			val evenMultiplyAmount = luhnDigitCardSum(
				code = luhnDigitNumberNoCheck,
				positions = LUHNPositions.EVEN
			)

			val totalPriorCheckDigit = oddMultiplyAmount + evenMultiplyAmount

			val roundedUpNumber = closestIntDivisibleByTen(totalPriorCheckDigit)

			val checkDigit = roundedUpNumber - totalPriorCheckDigit

			checkDigit.toString() == lastDigit.toString()
		} ?: false
	}

	/**
	 * Rounds a non-negative number up to the next multiple of ten and leaves multiples unchanged:
	 * 23 gives 30, and 30 stays 30.
	 */
	fun closestIntDivisibleByTen(number: Int): Int {
		val q: Int = (number + 9) / 10
		return q * 10
	}
	
	/**
	 * Multiplies the digits at the given positions (odd or even) by the multiplier
	 * and adds them together
	 */
	fun luhnBarCodeSum(
		code: String,
		positions: LUHNPositions,
		parameterMultiplier: Int = 1
	): Int {
		return luhnMultiply(positions, code, parameterMultiplier).sum()
	}

	fun luhnDigitCardSum(
		code: String,
		positions: LUHNPositions,
		parameterMultiplier: Int = 1
	): Int {
		// Joining the products and summing their characters splits two-digit products, so [14, 6]
		// becomes "146" and sums to 11.
		val stringOfList = luhnMultiply(positions, code, parameterMultiplier).joinToString("")
		val digitList = mutableListOf<Int>()
		for (i in stringOfList.indices) {
			stringOfList[i].toString().toIntOrNull()?.let {
				digitList.add(it)
			}
		}
		return digitList.sum()
	}

	/**
	 * Multiplies the digits at the given positions (odd or even) by the multiplier
	 */
	fun luhnMultiply(positions: LUHNPositions, code: String, parameterMultiplier: Int = 1): List<Int> {

		// If type == EVEN, select Even Luhn and vice versa
		val predicate = (positions == LUHNPositions.ODD)

		var counter = 0
		// The counter advances for every character after trimming. Non-digits are dropped but
		// still shift the parity of later positions.
		val digitAndCounters = code.trim().toList().mapNotNull { digit ->
			counter++
			val indexMultiplied = digit.toString().toIntOrNull()
				?.takeIf {
					counter % 2 == if (predicate) 1 else 0
				}

			indexMultiplied?.times(parameterMultiplier)
		}

		return digitAndCounters
	}

	enum class LUHNPositions { EVEN, ODD }
}
