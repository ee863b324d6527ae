// Stand-in for the microservices plug-in (host, not rebuilt): how a framework is named in the endpoints view.
package com.intellij.microservices.endpoints

import javax.swing.Icon

data class FrameworkPresentation(val queryTag: String, val title: String, val icon: Icon?)
