/*
 * Turns a matplotlib display message into a figure. It first decodes the base64 image, then builds
 * an interactive HTML figure when the message carries usable HTML, or else a static image figure.
 * The static figure may carry a banner that offers to install mpld3. Util.createImage rethrows any
 * decoding failure as IllegalArgumentException. A figure whose message has a non-negative plot
 * index and a non-empty session id gets a search key made from both.
 */
package com.intellij.python.scientific.figures.display

import com.google.gson.JsonObject
import com.intellij.icons.AllIcons
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.python.scientific.DisplayMessageHandler
import com.intellij.python.scientific.PySciApplicationComponent
import com.intellij.python.scientific.PyScientificBundle
import com.intellij.python.scientific.figures.MatplotlibDisplayObject
import com.intellij.python.scientific.figures.base.FigureBase
import com.intellij.python.scientific.figures.base.FigureUtil
import com.intellij.python.scientific.figures.getDisplayObjectFromMap
import com.intellij.python.scientific.figures.image.ImageFigure
import com.intellij.python.scientific.figures.interactive.InteractiveFigure
import com.intellij.python.scientific.utils.PlotsCoroutinesService
import com.intellij.ui.components.ActionLink
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.python.packaging.management.ui.PythonPackageManagerUI
import com.jetbrains.python.packaging.management.ui.installPackageBackground
import com.jetbrains.python.sdk.pythonSdk
import kotlinx.coroutines.launch
import java.awt.image.BufferedImage
import java.io.IOException
import java.util.Base64

class MatplotlibMessageHandler : DisplayMessageHandler {

  override fun getApplicableMessageType(): String = PlotsType.MATPLOTLIB.id

  override fun createFigure(dataObject: JsonObject,
                            project: Project): FigureBase {
    val data = getDisplayObjectFromMap(dataObject)
    val plotIndex = data.plotIndex
    // Decoded before the branch because both figure kinds need the image; a bad payload throws
    // here and no figure is built.
    val image = Util.createImage(data)

    logger<MatplotlibMessageHandler>().info("Plot is received: width=${image.width}")

    val htmlString = data.htmlString
    // A "3D" marker means the plot has no HTML representation and is shown as a static image
    val isMpld3Plot = htmlString.isNotEmpty() && htmlString != STRING_3D
    // Cases: "" gives a static figure, "3D" gives a static figure, and any other string gives an
    // interactive figure.
    val figure = if (isMpld3Plot) {
      logger<MatplotlibMessageHandler>().info("Interactive plots mode")
      InteractiveFigure.createDefault(htmlString, image, null, project)
    }
    else {
      // Declared before it is assigned so that the link callbacks, which capture this variable,
      // can later hide the very panel that contains them.
      var toHighlightPanel: DialogPanel? = null
      // The banner is shown only when interactive mode is on, no HTML arrived at all (empty, not
      // the "3D" marker), and the suggestion hasn't been turned off.
      toHighlightPanel = if (PySciApplicationComponent.getInstance().isInteractivePlotsMode &&
                          htmlString.isEmpty() &&
                          PySciApplicationComponent.getInstance().isInteractivePlotsSuggested) panel {
        row {
          val installLink = link(PyScientificBundle.message("link.label.install.mpld3.link")) {
            // The install runs in a coroutine launched from the click handler; without a Python
            // SDK it returns early and the banner stays visible.
            PlotsCoroutinesService.Utils.scope.launch {
              val sdk = project.pythonSdk ?: return@launch
              val packageManagerUI = PythonPackageManagerUI.forSdk(project, sdk)
              packageManagerUI.installPackageBackground("mpld3")
              // Hidden once the install call returns.
              toHighlightPanel?.isVisible = false
            }
          } .gap(RightGap.SMALL)
          (installLink.component as ActionLink).icon = AllIcons.General.Information

          label(PyScientificBundle.message("label.install.mpld3.to.see.preview")).gap(RightGap.SMALL)

          link(PyScientificBundle.message("action.dont.show.again")) {
            // Clears the application-wide flag, so no later figure shows this banner.
            false.also { PySciApplicationComponent.getInstance().isInteractivePlotsSuggested = it }
            toHighlightPanel?.isVisible = false
          }
        }
      } else null

      logger<MatplotlibMessageHandler>().info("Static plots mode")
      ImageFigure.createDefault(image, project, toHighlightPanel)
    }

    // For example, session id "abc" with plot index 3 gives the key "abc:3"; a negative index or a
    // null or empty session id leaves the key unset.
    @Suppress("KotlinConstantConditions") if (plotIndex >= 0) {
      data.sessionId?.let {
        if (it.isNotEmpty()) {
          figure.searchKey = "$it:$plotIndex"
        }
      }
    }

    return figure
  }

  object Util {
    /**
     * Base64 errors (a RuntimeException) and image-reading IOExceptions are both rethrown as
     * IllegalArgumentException, keeping the cause.
     */
    internal fun createImage(displayObject: MatplotlibDisplayObject): BufferedImage {
      try {
        val bytes = Base64.getDecoder().decode(displayObject.imageBase64)
        return FigureUtil.fromRawBytes(bytes)
      } catch (e: RuntimeException) {
        throw IllegalArgumentException("Couldn't decode image", e)
      } catch (e: IOException) {
        throw IllegalArgumentException("Couldn't decode image", e)
      }
    }
  }

  companion object {
    private const val STRING_3D = "3D"
  }
}
