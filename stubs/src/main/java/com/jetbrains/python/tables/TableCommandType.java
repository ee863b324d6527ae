// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.tables;

public enum TableCommandType {
  DF_INFO, DF_DESCRIBE, SLICE, SLICE_CSV, VISUALIZATION_DATA, IMAGE_START_CHUNK_LOAD, IMAGE_CHUNK_LOAD, INSPECTIONS
}
