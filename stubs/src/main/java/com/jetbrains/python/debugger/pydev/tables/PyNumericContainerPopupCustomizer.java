// Stand-in for the Python plug-in (host, not rebuilt): lets a plug-in show a container value in its own viewer.
package com.jetbrains.python.debugger.pydev.tables;

import com.jetbrains.python.debugger.PyDebugValue;
import com.jetbrains.python.debugger.PyFrameAccessor;

public interface PyNumericContainerPopupCustomizer {
  boolean showFullValuePopup(PyFrameAccessor frameAccessor, PyDebugValue debugValue);
}
