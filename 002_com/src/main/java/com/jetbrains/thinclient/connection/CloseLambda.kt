/*
 * Wraps a connection context and a Context as a suspend function of a CoroutineScope, so a
 * coroutine builder can run ConnectionRunner with the shared Context and both values. The scope
 * argument is never used.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope

internal class CloseLambda(private val data: ConnectionContext, private val closeable: Context) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        ConnectionRunner.run(Context.shared, data, closeable)
    }

    companion object {
        private val errorMessage: String

        init {
            val decodeString = decodeString(CharArray("".length), 87, intArrayOf(81, 56, 101, 117, 115, 53, 26))
            errorMessage = decodeString
        }
    }
}

// XORs every char with the seed and a repeating key.
private fun decodeString(charArray: CharArray, seed: Int, intArray: IntArray): String {
    for (i in charArray.indices) {
        // The key index wraps through i % intArray.size, and applying the same XOR again restores
        // each original char.
        charArray[i] = (charArray[i].code xor seed xor intArray[i % intArray.size]).toChar()
    }
    return String(charArray)
}
