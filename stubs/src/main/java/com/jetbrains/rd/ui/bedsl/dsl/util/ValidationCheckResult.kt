// Stand-in for the rd UI DSL (not rebuilt): the outcome of validating an input.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

class ValidationCheckResult(val message: String?, val details: String? = null, val state: ValidationStates = ValidationStates.validationError)
