package com.jetbrains.thinclient.ui

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

private val LOG: Logger = logger<SplitComponentViewControl>()
