/*
 * Holds a client build's name, version, download locations, module flags and optional runtime
 * details in a form kotlinx.serialization can encode and decode.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * The two deprecated IDs are still constructor properties and so still serialized, but Kotlin code
 * that refers to them fails to compile; input without extraFiles, jreId or jreVersion decodes them
 * as null.
 */
@Serializable
data class ClientDescriptor(
  val name: String,
  val version: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val clientId: String,
  val clientUrl: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val jreUrl: String?,
  val modules: Set<Flag>,
  val extraFiles: List<Extra>? = null,
  val jreId: String? = null,
  val jreVersion: String? = null
)
