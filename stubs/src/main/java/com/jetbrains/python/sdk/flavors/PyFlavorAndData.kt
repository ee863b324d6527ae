// Stand-in for the Python plug-in (host, not rebuilt): an interpreter kind with its data.
package com.jetbrains.python.sdk.flavors

data class PyFlavorAndData<D : PyFlavorData, F : PythonSdkFlavor<D>>(val data: D, val flavor: F)
