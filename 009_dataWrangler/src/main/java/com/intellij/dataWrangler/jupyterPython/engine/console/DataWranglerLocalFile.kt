package com.intellij.dataWrangler.jupyterPython.engine.console

import com.intellij.openapi.vfs.VirtualFile

/** A local data file (csv, tsv, json, xlsx, parquet) to open in the wrangler. */
class DataWranglerLocalFile(val file: VirtualFile)
