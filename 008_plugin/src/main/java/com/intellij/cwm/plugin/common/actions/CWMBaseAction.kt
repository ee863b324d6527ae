package com.intellij.cwm.plugin.common.actions

/** Marks the actions of shared sessions (grouped and shown only where sessions are available). */
interface CWMBaseAction
