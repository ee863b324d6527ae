// Stand-in for the Python plug-in (host, not rebuilt): what a synchronization check may do.
package com.jetbrains.python.remote;

public interface PySyncCheckStrategy { }
