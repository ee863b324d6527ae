package com.intellij.dataWrangler.impl.service

import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.fileLogger
import kotlinx.coroutines.CoroutineScope

/**
 * One logger for this whole file, named by fileLogger() after the file.
 */
private val LOG = fileLogger()

/** The project's wrangler work runs in this scope, so it outlives the action or popup that started it. */
@Service(Service.Level.PROJECT)
class DataWranglerService(val coroutineScope: CoroutineScope)
