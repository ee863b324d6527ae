/*
 * Represents a debug target as either a module name or a program path, each mapped to its own key.
 */
package com.intellij.python.dap.run

sealed class ModuleOrProgram {
    data class Module(val module: String) : ModuleOrProgram()
    data class Program(val program: String) : ModuleOrProgram()
    
    /**
     * Gives the key and value for DebugpyConfig.target. For example, Module("pkg.app") yields
     * "module" to "pkg.app".
     */
    val path: Pair<String, String>
        get() = when (this) {
            is Module -> "module" to module
            is Program -> "program" to program
        }
}
