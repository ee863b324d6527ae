// Stand-in for the Python plug-in (host, not rebuilt): which way project files are synchronized.
package com.jetbrains.python.remote;

public enum PySyncDirection { LOCAL_TO_REMOTE, REMOTE_TO_LOCAL }
