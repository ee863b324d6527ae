/**
 * Marks the classes of this remote debugger UI package as internal API.
 */
@ApiStatus.Internal
package com.intellij.python.pro.debugger.remote.ui;

import org.jetbrains.annotations.ApiStatus;
