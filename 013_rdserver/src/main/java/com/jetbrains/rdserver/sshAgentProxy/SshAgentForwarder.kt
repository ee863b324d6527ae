/*
 * Serves a local SSH agent endpoint and answers each agent request by relaying it to a remote
 * SshAgentConnection. The endpoint is a Unix domain socket or a Windows named pipe, chosen by
 * operating system. start() launches a daemon thread that opens the IPC, signals readiness through
 * a deferred, then accepts one client at a time and reads length-prefixed messages until that
 * client disconnects. Identity listing and signing go to the remote proxy, extensions are refused,
 * and each reply is written back with its own length prefix. Closing the IPC, directly or when the
 * lifetime ends, stops the loop and triggers cleanup.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENT_FAILURE
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly

@Suppress("UnstableApiUsage")
class SshAgentForwarder(
  val lifetime: Lifetime,
  private val sshRemoteAgentProxy: SshAgentConnection,
  private val ipcKeyToReuse: String?,
) {
  init {
    // Registered at construction, so ending the lifetime closes the IPC; a failure while closing
    // is only logged.
    lifetime.onTermination {
      runCatching { close() }.getOrLogException(logger)
    }
  }

  /**
   * Created unstarted; start() launches it. Any throwable escaping startForwarding is logged, so
   * the daemon thread ends without propagating it.
   */
  private val forwardingThread: Thread = thread(
    isDaemon = true,
    start = false,
    name = "SshAgentForwarder::forwardingThread",
    )
  {
    try {
      startForwarding()
    }
    catch (t: Throwable) {
      logger.error("SshAgentForwarder: forwardingThread threw exception", t)
    }
  }

  // Reuses the given key unless an IPC with that key already exists.
  val ipcKey: String by lazy {
    // Evaluated once on first access, so later reads keep the same key even if an IPC with it
    // appears afterwards.
    if (ipcKeyToReuse != null && !ipcFactory.exists(ipcKeyToReuse))
    {
      ipcKeyToReuse
    }
    else
    {
      ipcFactory.generateKey()
    }
  }

  /**
   * Built lazily from ipcKey, so close() or the test getter used before start() already creates
   * the IPC object.
   */
  private val agentIpc by lazy {
    ipcFactory.create(ipcKey)
  }

  /**
   * Completed once the IPC opens, or exceptionally if opening fails, so start() can await the
   * outcome; completions after the first have no effect.
   */
  private val agentStarted = CompletableDeferred<Unit>()

  @get:TestOnly
  val sshAgentIpc: SshAgentIpc
    get() = agentIpc

  private fun startForwarding() {

    try {
      agentIpc.open()
      agentStarted.complete(Unit)
      logger.info("SSH Agent IPC started.")

      // Serves one client at a time: the next accept() happens only after the current connection
      // is fully processed and its streams closed by use.
      while (lifetime.isAlive && agentIpc.isOpen) {
        try {
          agentIpc.accept().use { streams ->
            logger.info("SSH agent client IPC connected.")
            try {
              processAcceptedIPC(streams)
            }
            catch (e: ClosedChannelException) {
              // Rethrown so the outer catch ends the accept loop; any other failure only drops
              // this client, and the loop accepts the next one.
              throw e
            }
            catch (t: Throwable) {
              logger.error("processAcceptedIPC() threw exception", t)
            }
          }
        }
        catch (e: ClosedChannelException) {
          logger.info("IPC ${agentIpc.key} closed: ${e.message}")
          break
        }
      }
    }
    catch (e: IOException) {
      logger.error("SSH agent IPC failure", e)
      // Reports the failure to start() if the IPC never opened; if agentStarted is already
      // complete, this changes nothing.
      agentStarted.completeExceptionally(e)
    }
    catch (e: Throwable) {
      logger.error("SSH agent IPC failure", e)
      agentStarted.completeExceptionally(e)
    }
    finally {
      // Runs on every exit path, so the IPC is closed and cleaned up whether the loop ended
      // normally, on a closed channel or on an error.
      try {
        agentIpc.close()
      }
      catch (e: IOException) {
        logger.error("agentIpc.close() threw exception", e)
      }
      logger.trace("SshAgentForwarder::startForwarding thread started. ID: ${agentIpc.key}")
      try {
        agentIpc.cleanup()
      }
      catch (t: Throwable) {
        logger.warn("SshAgentForwarder::startForwarding: failed to cleanup SSH agent ipc: ${t.message}")
      }
    }
  }

  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    DataInputStream(streams.inputStream).use { dis ->
      DataOutputStream(streams.outputStream).use { dos ->
        try {
          while (true) {
            // Each message is a four-byte big-endian length followed by that many bytes. If the
            // client closes mid-message, readNBytes returns fewer bytes and the resulting
            // EOFException is treated as a disconnect.
            val incomingMessageLen = dis.readInt()
            if (logger.isTraceEnabled){
              logger.trace("Incoming message length: $incomingMessageLen")
            }
            DataInputStream(ByteArrayInputStream(dis.readNBytes(incomingMessageLen))).use { incomingMessageStream ->
              processIncomingMessage(incomingMessageStream, dos)
            }
          }
        }
        catch (e: EOFException) {
          // EOF, including a client closing cleanly between messages, ends only this connection.
          logger.info("SSH agent client IPC disconnected.")
        }
        catch (e: ClosedChannelException) {
          logger.info("IPC is closed.")
          throw e
        }
        catch (t: Throwable) {
          logger.error("IPC failure", t)
        }
      }
    }
  }

  private fun processIncomingMessage(
    incomingMessageStream: DataInputStream,
    dataOutputStream: DataOutputStream,
  ) {
    // The first body byte selects the request type; the reply is assembled in memory so its total
    // length is known before it is sent.
    val requestType = incomingMessageStream.readByte()

    val outputMessageBuffer = ByteArrayOutputStream()
    val dos = DataOutputStream(outputMessageBuffer)
    when (requestType) {
      SSH_AGENTC_EXTENSION.value -> {
        if (logger.isTraceEnabled){
          logger.trace("Parsing SSH_AGENTC_EXTENSION message from the input stream...")
        }
        val extensionName = incomingMessageStream.readUTF()
        if (logger.isTraceEnabled){
          logger.trace("Extension name: $extensionName")
        }
        // Extensions are never supported: the name is read only for logging, and the reply is a
        // single failure byte.
        dos.writeByte(SSH_AGENT_FAILURE.value.toInt())
      }
      SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        if (logger.isTraceEnabled){
          logger.trace("Parsing SSH_AGENTC_REQUEST_IDENTITIES message from the input stream...")
        }
        // A failing remote call is logged and answered as an empty identity list rather than as an
        // error.
        val keys = try {
          sshRemoteAgentProxy.requestIdentities(
            RequestIdentitiesArg(agentIpc.requesterProcessInfo)
          )
        }
        catch (t: Throwable) {
          logger.warn("Requesting SSH identities failed", t)
          emptyList()
        }
        if (logger.isTraceEnabled){
          logger.trace("Writing SSH_AGENT_IDENTITIES_ANSWER message to the output message buffer...")
        }
        dos.writeByte(SSH_AGENT_IDENTITIES_ANSWER.value.toInt())

        // Example: one key with a 51-byte blob and a 7-byte comment gives a body of 1 + 4 + 4 + 51
        // + 4 + 7 = 71 bytes, sent as the length 71 followed by the body.
        dos.writeInt(keys.size)
        for ((keyPublicBlob, keyCommentBlob) in keys) {
          dos.writeInt(keyPublicBlob.size)
          dos.write(keyPublicBlob)
          // comment
          dos.writeInt(keyCommentBlob.size)
          dos.write(keyCommentBlob)
        }
      }
      SSH_AGENTC_SIGN_REQUEST.value -> {
        if (logger.isTraceEnabled) {
          logger.trace("Parsing SSH_AGENTC_SIGN_REQUEST message from the input stream...")
        }
        // Fields are read in order: key blob, data to sign, then flags, each blob preceded by an
        // int length. Unlike identity requests, an exception from sign() is not caught here and
        // ends the connection in processAcceptedIPC.
        val publicKeySize = incomingMessageStream.readInt()
        val publicKey = incomingMessageStream.readNBytes(publicKeySize)

        val dataToSignSize = incomingMessageStream.readInt()
        val dataToSign = incomingMessageStream.readNBytes(dataToSignSize)

        val flags = incomingMessageStream.readInt()
        val signingResult = sshRemoteAgentProxy.sign(SignRequestArg(
          publicKey,
          dataToSign,
          flags.toUInt(),
          agentIpc.requesterProcessInfo,
          null,
        ))
        if (logger.isTraceEnabled){
          logger.trace("Requesting signing from Solid...")
        }
        when (signingResult) {
          is SuccessSignRequestResult -> {
            if (logger.isTraceEnabled){
              logger.trace("Writing SSH_AGENT_SIGN_RESPONSE message to the output message buffer...")
            }
            val signature = signingResult.signature
            dos.writeByte(SSH_AGENT_SIGN_RESPONSE.value.toInt())
            dos.writeInt(signature.size)
            dos.write(signature)
          }
          is FailureSignRequestResult -> {
            if (logger.isTraceEnabled){
              logger.trace("Writing SSH_AGENT_FAILURE message to the output message buffer (signing request failed)...")
            }
            dos.writeByte(SSH_AGENT_FAILURE.value.toInt())
          }
          else -> {}
        }
      }
      else -> {
        if (logger.isTraceEnabled) {
          logger.trace("Client requested an unsupported operation $requestType, ignoring.")
        }
      }
    }
    // The reply is always framed with its length; for unsupported request types, or a sign result
    // of neither known kind, the buffer is empty and the client receives just a zero length.
    val outputMsg = outputMessageBuffer.toByteArray()
    dataOutputStream.writeInt(outputMsg.size)
    dataOutputStream.write(outputMsg)
  }

  @Suppress("BlockingMethodInNonBlockingContext")
  suspend fun start() {
    // A Thread can be started only once, so calling start() again after the thread has finished
    // fails in Thread.start.
    require(!forwardingThread.isAlive) {
      "Internal error: forwardingThread is already running"
    }
    forwardingThread.start()
    // Suspends until the IPC is open; if opening failed, await rethrows that exception.
    agentStarted.await()
  }

  fun waitFor(timeoutMs: Long) {
    // Thread.join semantics apply: a timeout of 0 waits until the thread ends.
    forwardingThread.join(timeoutMs)
  }

  fun isAlive(): Boolean {
    return forwardingThread.isAlive
  }

  /**
   * Also called when the lifetime ends; because agentIpc is lazy, calling this before start()
   * first creates the IPC object.
   */
  @Throws(IOException::class)
  fun close(): Unit = agentIpc.close()

  companion object {
    private val logger: Logger = Logger.getInstance(SshAgentForwarder::class.java)

    // Chosen when the companion is initialized; on a system that is neither Unix nor Windows,
    // error() throws and the class cannot be initialized.
    val ipcFactory: SshAgentIpcFactory = when {
      SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
      SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
      else -> error("Operating system is not supported.")
    }
  }
}
