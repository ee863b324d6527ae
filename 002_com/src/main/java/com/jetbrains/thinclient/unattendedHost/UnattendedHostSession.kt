package com.jetbrains.thinclient.unattendedHost

import java.util.concurrent.atomic.AtomicInteger

/** The client's unattended-host session: its session flag, raised by the parts that initialise with it. */
class UnattendedHostSession {
  companion object {
    private val flag = AtomicInteger()
    @JvmStatic fun currentFlag(): Int = flag.get()
    @JvmStatic fun updateFlag(value: Int) = flag.set(value)
  }
}
