// Stand-in for the rd UI library (not rebuilt): a panel that shows host-described controls.
package com.jetbrains.rd.ui.bindable.views.utils

open class BeControlsAccessibleJPanel : javax.swing.JPanel()
