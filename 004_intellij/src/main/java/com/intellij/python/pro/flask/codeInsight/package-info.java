/**
 * Marks the Flask code insight package as internal API.
 */
@ApiStatus.Internal
package com.intellij.python.pro.flask.codeInsight;

import org.jetbrains.annotations.ApiStatus;
