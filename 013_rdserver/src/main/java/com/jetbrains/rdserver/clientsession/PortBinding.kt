package com.jetbrains.rdserver.clientsession

sealed interface PortBinding : Stateful {
  fun getValue(): Int
}
