/*
 * Holds one guide step's title and info text, built by joining two labels with newlines.
 */
package com.raldeno.accountslice.adapters

data class NonAccessGuideItem(
    var stepTitle: String? = null,
    var stepInfo: String? = null
) {
    fun buildInfo(label1: String, label2: String? = null) {

        // A missing or blank second label keeps label1 alone; otherwise "A" and "B" become
        // "A\n\nB".
        stepInfo = if (label2.isNullOrBlank()) label1 else formatGuideLabel(label1, label2, 2)
    }

    fun buildTitle(label1: String, label2: String) {

        // The title uses a single newline, so "A" and "B" become "A\nB".
        stepTitle = formatGuideLabel(label1, label2, 1)
    }

    private fun formatGuideLabel(label1: String, label2: String, newLineCount: Int): String {
        return StringBuilder(label1).also {
            for (i in 0 until newLineCount) {
                it.append("\n")
            }
            it.append(label2)
        }.toString()
    }
}
