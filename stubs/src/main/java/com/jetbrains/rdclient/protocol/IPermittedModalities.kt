// Stand-in for the rd client (not rebuilt): which modal states may pump protocol messages (the stand-in pumps under any).
package com.jetbrains.rdclient.protocol

interface IPermittedModalities {
  fun allowPumpProtocolUnderCurrentModality()
  companion object {
    private val instance = object : IPermittedModalities { override fun allowPumpProtocolUnderCurrentModality() {} }
    fun getInstance(): IPermittedModalities = instance
  }
}
