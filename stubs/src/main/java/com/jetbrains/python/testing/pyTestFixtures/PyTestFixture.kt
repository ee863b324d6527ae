// Stand-in for the Python plug-in (host, not rebuilt): a pytest fixture: its function, what its name resolves to, and its name.
package com.jetbrains.python.testing.pyTestFixtures

import com.jetbrains.python.psi.PyElement
import com.jetbrains.python.psi.PyFunction

data class PyTestFixture(val function: PyFunction? = null, val resolveTarget: PyElement? = function, val name: String)
