/*
 * Turns an Altair display message into an interactive figure. It reads the HTML, decodes an
 * optional Base64 image into image data, and builds a default InteractiveFigure with a 64x48 icon.
 */
package com.intellij.python.scientific.figures.display

import com.google.gson.JsonObject
import com.intellij.openapi.project.Project
import com.intellij.python.scientific.DisplayMessageHandler
import com.intellij.python.scientific.PythonScientificIcons
import com.intellij.python.scientific.figures.base.FigureBase
import com.intellij.python.scientific.figures.base.FigureUtil
import com.intellij.python.scientific.figures.interactive.InteractiveFigure
import com.intellij.util.IconUtil
import java.util.Base64

class AltairMessageHandler : DisplayMessageHandler {
  override fun getApplicableMessageType(): String {
    // DisplayMessageHandlerEP chooses this handler when a message's type equals this id.
    return PlotsType.ALTAIR.id
  }

  override fun createFigure(dataObject: JsonObject, project: Project): FigureBase {
    // html_string must be present, while a missing image_base64 just leaves the image null.
    val htmlString = dataObject["html_string"].asString
    val imageString = dataObject["image_base64"]?.asString
    val image = imageString
      ?.let { Base64.getDecoder().decode(it) }
      ?.let(FigureUtil::fromRawBytes)

    val icon = IconUtil.toSize(PythonScientificIcons.PlotlyIcon, 64, 48)

    val figure = InteractiveFigure.createDefault(htmlString, image, icon, project)

    return figure
  }
}
