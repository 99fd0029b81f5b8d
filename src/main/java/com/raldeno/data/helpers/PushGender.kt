package com.raldeno.data.helpers

import com.raldeno.data.repositories.configuration.ConfigurationRepository

/** Gender value stored in the push preferences, taken from the app's department. */
enum class PushGender(val value: String) {
    MEN("men"),
    WOMEN("women");

    companion object {
        /** The men's department gives [MEN]; any other department gives [WOMEN]. */
        @JvmStatic
        fun getFromDepartment(configurationRepository: ConfigurationRepository, department: Int): PushGender =
            if (department == configurationRepository.getMenCategoryId()) MEN else WOMEN
    }
}
