/*
 * Checks whether a string is a well-formed CPF. It strips dots and hyphens, rejects the ten
 * strings made of one repeated digit, and recomputes both check digits from the leading digits.
 */
package com.raldeno.business.addresses.fieldrules

import java.util.InputMismatchException

/**
 *
 * A class used to detect a valid CPF number
 *
 */
class BrazilianCPFValidator {
    companion object {
        /**
         * Validate if is a CPF
         */
        @JvmStatic
        fun isCPF(cpf: String): Boolean {
            var temCPF: String
            try {
                temCPF = cpf
                val tamanho = 11
                // Only '-' and '.' are removed. Any other separator, such as a space or slash,
                // leaves the length different from 11, so the method returns false.
                val regex = Regex("(-|\\.)")
                temCPF = regex.replace(temCPF, "")
                // A string of one repeated digit passes the check-digit arithmetic below, so each
                // such string is rejected up front.
                if (temCPF == "00000000000") {
                    return false
                }
                if (temCPF == "11111111111") {
                    return false
                }
                if (temCPF == "22222222222") {
                    return false
                }
                if (temCPF == "33333333333") {
                    return false
                }
                if (temCPF == "44444444444") {
                    return false
                }
                if (temCPF == "55555555555") {
                    return false
                }
                if (temCPF == "66666666666") {
                    return false
                }
                if (temCPF == "77777777777") {
                    return false
                }
                if (temCPF == "88888888888") {
                    return false
                }
                if (temCPF == "99999999999") {
                    return false
                }
                if (temCPF.length == tamanho) {
                    var soma = 0
                    // The first check digit weights the first nine digits from 10 down to 2. For
                    // example, 111444777 sums to 162, 162 % 11 = 8, and 11 - 8 = 3.
                    for (i in 0..8) {
                        soma += (temCPF[i].code - '0'.code) *
                            (10 - i)
                    }
                    var resto = soma % 11
                    // A remainder of 0 or 1 makes 11 - resto equal 11 or 10, and either case
                    // becomes '0' so the result stays a single digit.
                    var dig10: Char = if (11 - resto == 10 || 11 -
                        resto == 11
                    ) {
                        '0'
                    } else {
                        (11 - resto + '0'.code).toChar()
                    }
                    soma = 0
                    // The second check digit weights the first ten digits from 11 down to 2, using
                    // the stored digit at index 9. For 1114447773 the sum is 204, the remainder is
                    // 6, and the digit is 5, so 111.444.777-35 validates.
                    for (i in 0..9) {
                        soma += (temCPF[i].code - '0'.code) *
                            (11 - i)
                    }
                    resto = soma % 11
                    val dig11: Char = if (11 - resto == 10 || 11 -
                        resto == 11
                    ) {
                        '0'
                    } else {
                        (11 - resto + '0'.code).toChar()
                    }
                    // Both recomputed digits must equal the characters at indexes 9 and 10.
                    return dig10 == temCPF[9] && dig11 == temCPF[10]
                }
                // Any length other than 11 after stripping is rejected.
                return false
            } catch (e: InputMismatchException) {
                return false
            }
        }
    }
}
