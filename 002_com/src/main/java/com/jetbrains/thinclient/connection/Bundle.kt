/*
 * The companion's message passes the key and parameters unchanged to PlatformFrontendSplitBundle,
 * so missing keys also show as !key!.
 */
package com.jetbrains.thinclient.connection

/** The connection's messages; they come from the frontend's bundle. */
class Bundle {
  companion object {
    fun message(key: String, vararg params: Any?): String = com.jetbrains.thinclient.PlatformFrontendSplitBundle.message(key, *params)
  }
}
