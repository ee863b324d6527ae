/**
 * Marks every type in this package as internal API.
 */
@ApiStatus.Internal
package com.intellij.python.pro.sqlalchemy;

import org.jetbrains.annotations.ApiStatus;
