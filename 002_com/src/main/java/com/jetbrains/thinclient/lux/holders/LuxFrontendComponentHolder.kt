package com.jetbrains.thinclient.lux.holders

import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel

/** Holds the panel that shows one host component. */
class LuxFrontendComponentHolder(val panel: LuxFrontendPanel)
