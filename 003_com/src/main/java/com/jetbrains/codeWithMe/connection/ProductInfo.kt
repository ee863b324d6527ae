package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

@Serializable
internal data class ProductInfo(
  val productCode: String,
  val buildNumber: String,

  // Version information for the client.
  val clientBuild: BuildInfo? = null,
  // Version information for the JRE to run the client.
  val jreBuild: BuildInfo? = null,
  // Platform ID of the current product.
  val platformId: String,
  val compatibleClientUrl: String,
  @Deprecated(
    "Do not use, only compatibleClientUrl defines a unique ID for client",
    level = DeprecationLevel.ERROR
  )
  val launcherUrl: String?,
  val compatibleJreUrl: String?,
  @Deprecated(
    "Do not use, only compatibleJreUrl defines a unique ID for jre",
    level = DeprecationLevel.ERROR
  )
  val jreDistribution: JreDistribution? = null,
  val modules: List<BuildInfo>,
  val symbolsBuild: BuildInfo? = null,
  val launcher: Extra? = null,
  val flags: Set<Flag>,
  val vmOptions: String? = null,
  val description: String? = null,
  val updateBuild: BuildInfo? = null,
)
