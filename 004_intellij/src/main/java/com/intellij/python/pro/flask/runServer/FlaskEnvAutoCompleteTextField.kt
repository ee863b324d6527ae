/*
 * Text field that completes Flask environment values through FlaskEnvCompletionProvider.
 */
package com.intellij.python.pro.flask.runServer

import com.intellij.openapi.project.Project
import com.intellij.ui.TextFieldWithAutoCompletion

class FlaskEnvAutoCompleteTextField(project: Project) : TextFieldWithAutoCompletion<String>(project, FlaskEnvCompletionProvider(), true, null)
