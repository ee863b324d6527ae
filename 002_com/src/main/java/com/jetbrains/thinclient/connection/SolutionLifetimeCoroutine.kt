package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.lifetimedCoroutineScope

import java.util.UUID

/**
 * Runs the solution coroutine for a map entry of id and solution within the given lifetime.
 */
internal class SolutionLifetimeCoroutine(
    val lifetime: Lifetime,
    val solutionManager: SolutionManager,
    val entry: Map.Entry<Int, Solution>,
    val sessionId: UUID,
) {
    suspend operator fun invoke() {
        lifetime.lifetimedCoroutineScope(SolutionCoroutine(
            solutionManager,
            entry,
            sessionId
        ))
    }
}
