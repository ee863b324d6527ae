/*
 * Lets a Kotlin function be passed where a Java Consumer is expected; accept calls the function
 * and discards its return value.
 */
package com.jetbrains.rdserver.projectView

import java.util.function.Consumer

// Adapts a Kotlin function to java.util.function.Consumer.
internal class BackendProjectViewPaneBindingSamJavaUtilFunctionConsumerClosure0(
    private val function: (Any?) -> Any?,
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function(value)
    }
}
