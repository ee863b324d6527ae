// Stand-in for the Python plug-in (host, not rebuilt): the parameters of a Python run.
package com.jetbrains.python.run;

/**
 * This interface is empty in the stub, unlike the plug-in's interface, which declares the run's
 * getters such as the interpreter options, working folder and environment.
 */
public interface PythonRunParams {
}
