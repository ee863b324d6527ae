// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.tables;

public enum TableCommandType {
  DF_INFO, SLICE, DF_DESCRIBE, VISUALIZATION_DATA, IMAGE_START, IMAGE_CHUNK_LOAD
}
