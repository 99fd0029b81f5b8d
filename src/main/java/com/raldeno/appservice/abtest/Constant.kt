/*
 * Groups the A/B test enums, whose toString returns their value string rather than the constant
 * name.
 */
package com.raldeno.appservice.abtest

object Constant {
  enum class ExperimentType {
    ;
    lateinit var value: String
    override fun toString() = value

    companion object {
      /**
       * No constants are declared, so this list is empty, and any constant's lateinit value must
       * be set before it is read.
       */
      val values: List<String>
        get() = values().map { it.value }.toList()
    }
  }

  enum class OptionType(val value: String) {
    EMPTY(""),
    OPTION_A("option_a"),
    OPTION_B("option_b"),
    OPTION_CONTROL("control"),
    OPTION_VARIANT("variant");

    override fun toString() = value

    companion object
  }
}
