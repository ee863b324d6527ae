/*
 * Pairs each plot kind with a message-type id string.
 */
package com.intellij.python.scientific.figures.display

enum class PlotsType(val id: String) {
    MATPLOTLIB("pycharm-matplotlib"),
    PLOTLY("pycharm-plotly-image"),
    ALTAIR("pycharm-altair-image"),
    OTHER("")
}
