/*
 * Wraps an Int session id in a value-compared Stateful that prints with a tag prefix.
 */
package com.jetbrains.rdserver.clientsession

data class SessionId(val value: Int): Stateful {
    override fun toString(): String {
        return tag + value.toString()
    }

    companion object {
        private val tag = ""
    }
}
