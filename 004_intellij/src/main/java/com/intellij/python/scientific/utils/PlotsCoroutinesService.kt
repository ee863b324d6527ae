/*
 * Exposes an application-wide coroutine scope that the platform passes into the service
 * constructor. Utils reaches that scope without holding a service reference.
 */
package com.intellij.python.scientific.utils

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import kotlinx.coroutines.CoroutineScope

/** The coroutine scope of the plots' background work (installing a package a plot needs). */
@Service(Service.Level.APP)
class PlotsCoroutinesService(val scope: CoroutineScope) {
  object Utils {
    val scope: CoroutineScope
      get() = ApplicationManager.getApplication().getService(PlotsCoroutinesService::class.java)!!.scope
  }
}
