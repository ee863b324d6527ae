/*
 * Turns a StateFlow of ConnectionCounter values into a suspend function of a CoroutineScope. When
 * invoked, it collects the flow and hands each value to a ConnectionStateCollector built around
 * the ThinClientConnector. Since a StateFlow never completes, invoke suspends until its coroutine
 * is cancelled.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import com.intellij.platform.split.connection.property.ConnectionCounter

internal class StateCollector(
    private val data: StateFlow<ConnectionCounter>,
    private val closeable: ThinClientConnector
) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        data.collect(ConnectionStateCollector<ConnectionCounter>(closeable))
    }

    companion object {
        private val errorMessage: String

        init {
            val decodeString = decodeString(CharArray("".length), 38, intArrayOf(74, 42, 5, 51, 43, 98, 17))
            errorMessage = decodeString
        }
    }
}

// XORs every char with the seed and a repeating key.
private fun decodeString(charArray: CharArray, seed: Int, intArray: IntArray): String {
    for (i in charArray.indices) {
        // Each char is XORed with both the seed and one key entry; with a 7-entry key, char 9 uses
        // entry 9 % 7 = 2.
        charArray[i] = (charArray[i].code xor seed xor intArray[i % intArray.size]).toChar()
    }
    return String(charArray)
}
