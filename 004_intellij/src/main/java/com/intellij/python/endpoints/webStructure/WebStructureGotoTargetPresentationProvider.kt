/*
 * Gives the look of a WebStructureNavigatablePsiElement in a go-to-target list, and returns null
 * for any other element. The main text is its URL path with a leading slash. The location is the
 * qualified name of its containing Python file, shown with the web framework's logo. The container
 * text is the file name.
 */
package com.intellij.python.endpoints.webStructure

import com.intellij.codeInsight.navigation.GotoTargetPresentationProvider
import com.intellij.codeInsight.navigation.fileStatusAttributes
import com.intellij.platform.backend.presentation.TargetPresentation
import com.intellij.psi.PsiElement
import com.intellij.python.endpoints.PythonEndpointsIcons
import com.intellij.python.endpoints.WebApplicationLogo
import com.intellij.python.endpoints.toStringWithLeadingSlash
import com.jetbrains.python.extensions.qName
import com.jetbrains.python.psi.PyFile

class WebStructureGotoTargetPresentationProvider : GotoTargetPresentationProvider {

  override fun getTargetPresentation(element: PsiElement, differentNames: Boolean): TargetPresentation? {
    if (element !is WebStructureNavigatablePsiElement) return null

    val presentableText = element.urlPath.toStringWithLeadingSlash()
    val locationText = (element.containingFile as? PyFile)?.qName?.toString()
    // If the module web application, its web application or its provider is null, the neutral logo
    // is used.
    val locationIcon = (element.moduleWebApplication?.webApplication?.provider?.webApplicationLogo
                        ?: WebApplicationLogo.APP_NEUTRAL).icon

    val project = element.project
    val virtualFile = element.psiElement.containingFile.virtualFile
    // The text is coloured by the file status of the wrapped psiElement's file, not of the
    // wrapper's containingFile.
    val textAttributes = fileStatusAttributes(project, virtualFile)
    return TargetPresentation.builder(presentableText)
      .icon(PythonEndpointsIcons.WebStructure.BackNavigation)
      .containerText(element.containingFile?.name)
      .locationText(locationText, locationIcon)
      .presentableTextAttributes(textAttributes)
      .presentation()
  }
}
