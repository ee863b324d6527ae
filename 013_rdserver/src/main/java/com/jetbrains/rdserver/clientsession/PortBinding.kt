/*
 * Sealed, Stateful binding exposing one integer value; only this package and module may implement
 * it.
 */
package com.jetbrains.rdserver.clientsession

sealed interface PortBinding : Stateful {
  val value: Int
}
