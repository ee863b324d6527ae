/*
 * Wraps an Int client index in a value-compared PortBinding that prints with a tag prefix.
 */
package com.jetbrains.rdserver.clientsession

data class ClientIndex(override val value: Int): PortBinding {
    override fun toString(): String {
        return tag + value.toString()
    }

    companion object {
        private val tag = ""
    }
}
