// Stand-in for the Python plug-in (host, not rebuilt): data a kind of Python interpreter keeps.
package com.jetbrains.python.sdk.flavors

interface PyFlavorData {
  object Empty : PyFlavorData
}
