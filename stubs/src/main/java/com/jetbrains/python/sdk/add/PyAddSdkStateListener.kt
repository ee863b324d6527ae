// Stand-in for the Python plug-in (host, not rebuilt): hears that an add-interpreter view changed its page or its buttons.
package com.jetbrains.python.sdk.add

interface PyAddSdkStateListener {
  fun onComponentChanged()
  fun onActionsStateChanged()
}
