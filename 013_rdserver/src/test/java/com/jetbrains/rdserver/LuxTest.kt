/*
 * Checks that the streamed windows' local binder is declared for its extension point by
 * implementation class name. No instance is loaded for that point, and constructing the binder
 * directly fails with a LinkageError because its class cannot initialise.
 */
package com.jetbrains.rdserver

import com.jetbrains.rdserver.lux.local.LuxBackendLocalBeControlBinder
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.PluginRegistry

class LuxTest {
  /** R10: the host finds the local binder registered for streamed windows; its string table is hidden, so its class can't initialise. */
  @Test
  fun `the streamed windows' local binder is registered, stopped by its hidden strings`() {
    val registered = PluginRegistry.get().registered(LuxBackendLocalBinder.EP_NAME.name).map { it.attr("implementation") }
    assertEquals(listOf(LuxBackendLocalBeControlBinder::class.java.name), registered)
    assertTrue(LuxBackendLocalBinder.EP_NAME.extensionList.isEmpty())
    assertThrows(LinkageError::class.java) { LuxBackendLocalBeControlBinder() }
  }
}
