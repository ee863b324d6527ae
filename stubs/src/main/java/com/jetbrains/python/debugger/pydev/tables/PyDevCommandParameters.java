// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.debugger.pydev.tables;

import com.jetbrains.python.tables.TableCommandParameters;
import org.jetbrains.annotations.Nullable;

/** A slice command's rows and number format. */
public class PyDevCommandParameters implements TableCommandParameters {
  private final Integer start;
  private final Integer end;
  private final String format;

  public PyDevCommandParameters(@Nullable Integer start, @Nullable Integer end, @Nullable String format) {
    this.start = start;
    this.end = end;
    this.format = format;
  }

  public @Nullable Integer getStart() {
    return start;
  }

  public @Nullable Integer getEnd() {
    return end;
  }

  public @Nullable String getFormat() {
    return format;
  }
}
