package com.jetbrains.rdserver.clientsession

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.threading.coroutines.nextTrueValue

/**
 * Suspends until the readyForExtsRegistration source of [Solution.solutionLifecycle] yields true.
 */
internal class ReadyForExtsWaiter(private val solution: Solution) {
    suspend operator fun invoke(): Boolean {
        return solution.solutionLifecycle.readyForExtsRegistration.nextTrueValue()
    }
}
