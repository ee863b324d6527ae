/*
 * Holds the single Flask framework presentation, with "Flask" as both text values and the Flask
 * logo; the JvmName keeps the Java facade class name fixed.
 */
@file:JvmName("FlaskEndpointsProviderKt")

package com.intellij.python.pro.flask.endpoints

import com.intellij.microservices.endpoints.FrameworkPresentation
import com.intellij.python.pro.icons.PythonUltimateIcons

val FLASK_FRAMEWORK_PRESENTATION = FrameworkPresentation("Flask", "Flask", PythonUltimateIcons.Flask.FlaskLogo)
