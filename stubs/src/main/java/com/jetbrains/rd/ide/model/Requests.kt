// Stand-in for the rd framework's generated IDE models (not rebuilt): requests a client sends to the host, and auth answers.
package com.jetbrains.rd.ide.model

abstract class RdRequest
class RdRefreshRequest : RdRequest()
class RdSaveAllRequest : RdRequest()
abstract class RdDocumentChangeBase

class AuthModelRequest(val providerId: String, val request: String)
class AuthModelResponse(val authData: String?)
