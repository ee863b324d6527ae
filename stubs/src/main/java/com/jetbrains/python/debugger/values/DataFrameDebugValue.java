// Stand-in for the Python plug-in (host, not rebuilt): a debugger value that holds a pandas data frame.
package com.jetbrains.python.debugger.values;

import com.jetbrains.python.debugger.PyDebugValue;
import com.jetbrains.python.debugger.PyFrameAccessor;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DataFrameDebugValue extends PyDebugValue {
  public DataFrameDebugValue(@NotNull String name, @Nullable String type, @Nullable String typeQualifier, @Nullable String value,
                             @Nullable PyFrameAccessor frameAccessor) {
    super(name, type, typeQualifier, value, null, true, false, false, null, frameAccessor);
  }
}
