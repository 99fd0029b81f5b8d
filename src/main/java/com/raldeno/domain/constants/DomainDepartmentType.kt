package com.raldeno.domain.constants

/**
 * The user's current shopping department.
 */
enum class DomainDepartmentType {
    WOMEN,
    MEN,
    KIDS,
    BEAUTY,
    Unknown
}
