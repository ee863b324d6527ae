/*
 * Supplies a lazily loaded run configuration producer for the Python DAP attach type. The platform
 * asks it whether the current editor or tree context can fill in or match an attach configuration,
 * and both checks return false.
 */
package com.intellij.python.dap.attach

import com.intellij.execution.actions.ConfigurationContext
import com.intellij.execution.actions.LazyRunConfigurationProducer
import com.intellij.execution.configurations.ConfigurationTypeUtil
import com.intellij.openapi.util.Ref
import com.intellij.psi.PsiElement

/**
 * This producer effectively declares that Python DAP attach configurations are never
 * auto-generated from the current context.
 */
internal class PythonDapAttachConfigurationProducer : LazyRunConfigurationProducer<PythonDapAttachConfiguration>() {
    /**
     * The type is looked up by class from the registered configuration types rather than
     * constructed here, so the producer uses the same instance the platform registered.
     */
    override fun getConfigurationFactory(): PythonDapAttachConfigurationType =
        ConfigurationTypeUtil.findConfigurationType(PythonDapAttachConfigurationType::class.java)

    /**
     * Returning false tells the platform no configuration was prepared from this context, and
     * sourceElement is left unchanged.
     */
    override fun setupConfigurationFromContext(
        configuration: PythonDapAttachConfiguration,
        context: ConfigurationContext,
        sourceElement: Ref<PsiElement>,
    ): Boolean = false

    /**
     * False means an existing attach configuration is never reported as matching the current
     * context, so none is picked for reuse.
     */
    override fun isConfigurationFromContext(
        configuration: PythonDapAttachConfiguration,
        context: ConfigurationContext,
    ): Boolean = false
}
