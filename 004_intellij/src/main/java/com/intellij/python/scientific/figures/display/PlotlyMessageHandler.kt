/*
 * Builds an interactive figure from a plotly message's HTML, with an optional base64 preview image
 * and the plotly icon scaled to 64x48. When no image arrives and the kaleido suggestion is still
 * enabled, a banner is attached. It has one link that installs kaleido into the project's Python
 * SDK and another that turns the suggestion off application-wide. Both links hide the banner.
 */
package com.intellij.python.scientific.figures.display

import com.google.gson.JsonObject
import com.intellij.icons.AllIcons
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.python.scientific.DisplayMessageHandler
import com.intellij.python.scientific.PySciApplicationComponent
import com.intellij.python.scientific.PyScientificBundle
import com.intellij.python.scientific.PythonScientificIcons
import com.intellij.python.scientific.figures.base.FigureBase
import com.intellij.python.scientific.figures.base.FigureUtil
import com.intellij.python.scientific.figures.interactive.InteractiveFigure
import com.intellij.python.scientific.utils.PlotsCoroutinesService
import com.intellij.ui.components.ActionLink
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.IconUtil
import com.jetbrains.python.packaging.management.ui.PythonPackageManagerUI
import com.jetbrains.python.packaging.management.ui.installPackageBackground
import com.jetbrains.python.sdk.pythonSdk
import kotlinx.coroutines.launch
import java.util.Base64

class PlotlyMessageHandler : DisplayMessageHandler {
    override fun getApplicableMessageType(): String = PlotsType.PLOTLY.id
    override fun createFigure(dataObject: JsonObject, project: Project): FigureBase {
        // "html_string" must be present; a missing "image_base64" key only leaves the image null.
        val htmlString = dataObject.get("html_string").asString
        val imageString = dataObject.get("image_base64")?.asString
        val image = imageString?.let {
            // Decoding errors are not wrapped here; they propagate out of createFigure.
            val imageBytes = Base64.getDecoder().decode(it)
            FigureUtil.fromRawBytes(imageBytes)
        }
        val icon = IconUtil.toSize(PythonScientificIcons.PlotlyIcon, 64, 48)
        // Declared before it is assigned so the link callbacks can hide the panel that holds them.
        var toHighlightPanel: DialogPanel? = null
        // The banner appears only when the message had no preview image and the user hasn't
        // dismissed the suggestion.
        toHighlightPanel = if (imageString == null && PySciApplicationComponent.getInstance().isSuggestInstallKaleido) {
            panel {
                row {
                    val installLink = link(PyScientificBundle.message("link.label.install.kaleido.link")) {
                        PlotsCoroutinesService.Utils.scope.launch {
                            val sdk = project.pythonSdk ?: return@launch
                            val packageManagerUI = PythonPackageManagerUI.forSdk(project, sdk)
                            packageManagerUI.installPackageBackground("kaleido")
                            // Hidden once the install call returns, in the same way as the
                            // matplotlib banner.
                            toHighlightPanel?.isVisible = false
                        }
                    }.gap(RightGap.SMALL)
                    (installLink.component as ActionLink).icon = AllIcons.General.Information
                    label(PyScientificBundle.message("label.install.kaleido.to.see.preview")).gap(RightGap.SMALL)
                    link(PyScientificBundle.message("action.dont.show.again")) {
                        // Clears the application-wide flag, so no later plotly figure shows this
                        // banner.
                        false.also { PySciApplicationComponent.getInstance().isSuggestInstallKaleido = it }
                        toHighlightPanel?.isVisible = false
                    }
                }
            }
        } else null
        return InteractiveFigure.createDefault(htmlString, image, icon, project, toHighlightPanel)
    }
}
