/*
 * Holds a serializable session record with a required name, path, origin and two build
 * descriptions, plus optional fields that default to null or false.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be left out of decoded input, but name, path, origin, from and to
 * have none, so decoding fails if any of them is missing.
 */
@Serializable
data class SessionInfo(
    val name: String,

    val path: String,

    val origin: Origin,

    val label: String? = null,

    val hint: String? = null,

    val from: BuildInfo,

    val to: BuildInfo,

    val enabled: Boolean = false,

    val tags: List<BuildInfo>? = null,

    val parent: BuildInfo? = null,

    val extra: Extra? = null,

    val flags: Set<Flag>? = null,

    val active: Boolean? = null,

    val token: String? = null,

    val attributes: Map<String, String>? = null,

    val summary: String? = null,

    val ready: Boolean? = null
)
