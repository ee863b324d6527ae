/**
 * Marks the Jinja2 debugger package as internal API, not for outside use.
 */
@ApiStatus.Internal
package com.intellij.python.pro.debugger.jinja2;

import org.jetbrains.annotations.ApiStatus;
