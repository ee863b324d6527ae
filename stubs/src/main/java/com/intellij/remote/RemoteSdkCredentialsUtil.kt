// Stand-in for the host IDE's remote SDK API (not rebuilt): whether an SDK is a remote SDK of a credentials kind.
@file:JvmName("RemoteSdkCredentialsUtil")
package com.intellij.remote

import com.intellij.openapi.projectRoots.Sdk

fun Sdk.isBasedOnCredentialsType(type: CredentialsType<*>): Boolean =
  (sdkAdditionalData as? RemoteSdkAdditionalData<*>)?.remoteConnectionType == type
