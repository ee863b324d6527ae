/*
 * Keeps a Jupyter cell's data wrangler metadata in step with a session's transformation steps.
 * subscribeToStepChanges starts a collector on the project service's coroutine scope, and each
 * emitted list, minus its first entry, goes to updateCellWithSteps. That function writes the steps
 * into the metadata at once, then on the EDT recomputes and stores the generated source from the
 * metadata.
 */
package com.intellij.dataWrangler.jupyterPython.cell

import com.intellij.dataWrangler.DataWranglerSession
import com.intellij.dataWrangler.impl.service.DataWranglerService
import com.intellij.dataWrangler.operations.TransformationStep
import com.intellij.jupyter.core.jupyter.nbformat.JupyterCell
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun JupyterCell.subscribeToStepChanges(project: Project,  session: DataWranglerSession<*>) {

    val dataWranglerService = project.service<DataWranglerService>()

    // No Job is returned, so the collector runs until the service's scope ends.
    dataWranglerService.coroutineScope.launch {
        session.transformationStepsManager.eventFlow.collect { steps ->
            // The first step is not stored in the cell metadata
            updateCellWithSteps(this@subscribeToStepChanges, project, steps.subList(1, steps.size))
        }
    }
}

private fun updateCellWithSteps(jupyterCell: JupyterCell, project: Project, steps: List<TransformationStep<*, *>>) {
    val currentMetadata = jupyterCell.getDataWranglerMetadataOrDefault()
    val updatedMetadata = currentMetadata.setSteps(steps)
    jupyterCell.setDataWranglerMetadata(updatedMetadata)

    val dataWranglerService = project.service<DataWranglerService>()
    // Runs later on the EDT and rereads the metadata, so the source follows whatever steps are
    // stored by then.
    dataWranglerService.coroutineScope.launch(Dispatchers.EDT) {
        jupyterCell.setDataWranglerMetadata(jupyterCell.getDataWranglerMetadataOrDefault().setSource(jupyterCell.getDataWranglerMetadataOrDefault().computeSource()))
    }
}
