/*
 * Makes BENEFITS_NAME_ENUM another name for the same BenefitsName type.
 */
package com.raldeno.access.constants

typealias BENEFITS_NAME_ENUM = BenefitsName
