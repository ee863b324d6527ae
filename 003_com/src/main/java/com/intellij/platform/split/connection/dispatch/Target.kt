package com.intellij.platform.split.connection.dispatch

/** Where dispatched protocol work goes. */
internal interface Target
