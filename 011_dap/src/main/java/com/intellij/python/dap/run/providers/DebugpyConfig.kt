/*
 * Holds the options for a debugpy launch and flattens them into an argument map. target, args and
 * transport are mutable, so callers can adjust them after construction. toMap always writes python
 * and transport, and it adds the other keys only when they carry a value.
 */
package com.intellij.python.dap.run.providers

data class DebugpyConfig(
    var target: Pair<String, String>? = null,
    val python: String? = null,
    val pythonArgs: List<String> = emptyList(),
    var args: List<String> = emptyList(),
    val cwd: String? = null,
    val env: Map<String, String> = emptyMap(),
    var transport: String = "native",
    val django: Boolean = false,
    val gevent: Boolean = false,
    val jinja: Boolean = false,
    val logToFile: Boolean = false,
    val pathMappings: String? = null,
    val pyramid: Boolean = false,
    val showReturnValue: Boolean = false,
    val stopOnEntry: Boolean = false,
    val subProcess: Boolean = false,
) {
    fun toMap(): Map<String, Any?> = buildMap {
        // A null target adds neither a "module" nor a "program" entry. The target's first element
        // becomes the key, so "program" to "app.py" yields program=app.py.
        target?.let { put(it.first, it.second) }
        // Unlike cwd and pathMappings, python is written even when it is null, so the key is
        // present with a null value.
        put("python", python)
        // Empty lists and an empty env map are omitted entirely rather than sent as empty values.
        if (pythonArgs.isNotEmpty()) put("pythonArgs", pythonArgs)
        if (args.isNotEmpty()) put("args", args)
        cwd?.let { put("cwd", it) }
        if (env.isNotEmpty()) put("env", env)
        put("transport", transport)
        // Set flags are stored as the string "true", not as a Boolean, and false flags leave no
        // key at all.
        if (django) put("django", "true")
        if (gevent) put("gevent", "true")
        if (jinja) put("jinja", "true")
        if (logToFile) put("logToFile", "true")
        pathMappings?.let { put("pathMappings", it) }
        if (pyramid) put("pyramid", "true")
        if (showReturnValue) put("showReturnValue", "true")
        if (stopOnEntry) put("stopOnEntry", "true")
        if (subProcess) put("subProcess", "true")
    }
}
