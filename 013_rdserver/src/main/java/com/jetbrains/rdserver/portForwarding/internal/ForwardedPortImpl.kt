/*
 * A forwarded port's fixed description: the target port, its labels, its configuration and its
 * presentation. It also keeps two mutable volatile fields, the counterpart port number and a
 * validity flag.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation

/** A port the manager forwards; it stops being valid once removed. */
class ForwardedPortImpl private constructor(
  override val targetPortNumber: Int,
  override val labels: Set<String>,
  override val configuration: PortConfiguration,
  override val presentation: PortPresentation,
) : ForwardedPort {
  /**
   * Null until the other side's port is known.
   */
  @Volatile override var counterpartPortNumber: Int? = null
  /**
   * Starts true and changes only through setValid.
   */
  @Volatile override var isValid: Boolean = true; private set

  fun setValid(valid: Boolean) { isValid = valid }

  /**
   * For example, "ForwardedPort(8080 -> null, X, [])" for a port whose counterpart is not yet set,
   * with X being the configuration's simple class name.
   */
  override fun toString() = "ForwardedPort($targetPortNumber -> $counterpartPortNumber, ${configuration.javaClass.simpleName}, $labels)"

  companion object {
    /**
     * The constructor is private, so every instance comes from here.
     */
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation) =
      ForwardedPortImpl(portNumber, labels, configuration, presentation)
  }
}
