// Stand-in for the host IDE's API (not rebuilt): the local user's settings for remote sessions.
package com.intellij.remoteDev.util

object LocalUserSettings {
  @Volatile private var userName: String = System.getProperty("user.name") ?: ""
  @JvmStatic fun getUserName(): String = userName
  @JvmStatic fun setUserName(name: String) { userName = name }
}
