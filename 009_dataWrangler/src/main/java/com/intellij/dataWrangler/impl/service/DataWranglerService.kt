package com.intellij.dataWrangler.impl.service

import com.intellij.openapi.diagnostic.fileLogger

/**
 * One logger for this whole file, named by fileLogger() after the file.
 */
private val LOG = fileLogger()
