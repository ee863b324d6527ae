/*
 * Lets a downstream collector of T collect a Boolean flow, passing on each true value and dropping
 * each false one. An emit suspends only while the downstream emit runs.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.FlowCollector

class FilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Boolean> {

    companion object {
        private val message = "".toCharArray().let { chars ->
            for (i in chars.indices) {
                chars[i] = chars[i].code.xor((((30).xor(when (i % 7) {
                    0 -> 112
                    1 -> 36
                    2 -> 114
                    3 -> 86
                    4 -> 49
                    5 -> 97
                    else -> 111
                })))).toChar()
            }
            String(chars)
        }.intern()
    }

    // Passes on only the values that are true.
    override suspend fun emit(value: Boolean) {
        if (value) {
            // T is erased at runtime, so this cast is not checked here and the Boolean true itself
            // is what reaches downstream.
            downstream.emit(value as T)
        }
    }
}
