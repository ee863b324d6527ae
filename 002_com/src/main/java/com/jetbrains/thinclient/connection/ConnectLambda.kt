/*
 * Adapts a connection context into a suspend function of a CoroutineScope, so a coroutine builder
 * can pass it to ConnectionRunner with the shared Context. Unlike CloseLambda, it supplies no
 * second Context.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope

internal class ConnectLambda(private val data: ConnectionContext) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        ConnectionRunner.run(Context.shared, data)
    }

    companion object {
        private val errorMessage: String

        init {
            val decodeString = decodeString(CharArray("".length), 1, intArrayOf(85, 66, 117, 70, 95, 75, 66))
            errorMessage = decodeString
        }
    }
}

// XORs every char with the seed and a repeating key.
private fun decodeString(charArray: CharArray, seed: Int, intArray: IntArray): String {
    for (i in charArray.indices) {
        // The key wraps by i % size, so with this 7-entry key, char 7 reuses entry 0.
        charArray[i] = (charArray[i].code xor seed xor intArray[i % intArray.size]).toChar()
    }
    return String(charArray)
}
