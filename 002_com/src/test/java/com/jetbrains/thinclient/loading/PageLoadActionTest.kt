/*
 * Runs PageLoadAction twice on a recording loader, once without a current account and once with
 * one, and compares the load list and the connection state counter.
 */
package com.jetbrains.thinclient.loading

import com.intellij.ide.remote.AccountStore
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

// C10 (page loading): a page loads once under its markers; the load count moves only while an account is stored.
class PageLoadActionTest {
  private class Loader : PageLoader() {
    val loads = mutableListOf<Int>()
    override fun doLoadPage(pageIndex: Int) { loads += pageIndex }
  }

  @Test
  fun `page loads under its markers and counts only with an account`() {
    val loader = Loader().apply { setMarkers(2, listOf("m2")) }
    val service = ConnectionStateServices.getInstance()
    val before = service.getState()
    AccountStore.setCurrent(null)
    PageLoadAction(loader, 2, "key").execute()
    assertEquals(listOf(2), loader.loads)
    assertEquals("key" to listOf("m2"), loader.lastLoad)
    assertEquals(before, service.getState())

    AccountStore.setCurrent(AccountStore())
    try {
      PageLoadAction(loader, 2, "key").execute()
      // The second execute adds nothing to the load list, which still holds a single 2, yet the
      // counter rises by one.
      assertEquals(listOf(2), loader.loads)
      assertEquals(before + 1, service.getState())
    }
    finally {
      // Clearing the account leaves later tests in the no-account case.
      AccountStore.setCurrent(null)
    }
  }
}
