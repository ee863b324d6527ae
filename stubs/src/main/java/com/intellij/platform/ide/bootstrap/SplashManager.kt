// Stand-in for the host IDE's API (not rebuilt): the start-up splash window (the stand-in host shows none, so hiding it does nothing).
@file:JvmName("SplashManagerKt")
package com.intellij.platform.ide.bootstrap

fun hideSplash() {}
