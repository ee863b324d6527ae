// Stand-in for the maker's RPC library (not rebuilt): sees each call request before it is sent and each result as it arrives.
package fleet.rpc.client

import fleet.rpc.core.RpcMessage

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request
  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {}
}

/** A result arrived whose causes the client could not wait for. */
class RpcCausalityTimeout(message: String, cause: Throwable?) : RuntimeException(message, cause)
