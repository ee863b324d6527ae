/**
 * Marks the debugger package as internal API, not for outside use.
 */
@ApiStatus.Internal
package com.intellij.python.pro.debugger;

import org.jetbrains.annotations.ApiStatus;
