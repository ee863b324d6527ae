/*
 * Offers the toString of each StandardFlaskEnv entry as a completion, using the item itself as the
 * lookup string; DumbAware keeps it working during indexing.
 */
package com.intellij.python.pro.flask.runServer

import com.intellij.openapi.project.DumbAware
import com.intellij.ui.TextFieldWithAutoCompletionListProvider

/**
 * Completes the standard values of FLASK_ENV ("development", "production").
 */
class FlaskEnvCompletionProvider : TextFieldWithAutoCompletionListProvider<String>(StandardFlaskEnv.entries.map { it.toString() }), DumbAware {
  override fun getLookupString(item: String): String = item
}
