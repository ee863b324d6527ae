/*
 * Listens for registry changes and pushes the current registry settings into the file transmission
 * model it was built with.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.jetbrains.rd.ide.model.FileTransmissionModel

class ThinClientFileTransmissionFileTransmissionModelClosure1x1(private val model: FileTransmissionModel) : RegistryValueListener {
    override fun afterValueChanged(value: RegistryValue) {
        // Rereads all settings from the registry instead of using the changed value passed in.
        ThinClientFileTransmission.setValuesFromRegistry(model)
    }
}
