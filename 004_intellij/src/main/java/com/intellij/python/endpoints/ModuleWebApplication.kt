/*
 * Pairs a module with a web application, compared by both values.
 */
package com.intellij.python.endpoints

import com.intellij.openapi.module.Module

data class ModuleWebApplication(val module: Module, val webApplication: WebApplication)
