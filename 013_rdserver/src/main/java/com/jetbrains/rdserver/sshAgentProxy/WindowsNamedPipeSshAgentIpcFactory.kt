/*
 * Makes agent endpoints as Windows named pipes. open only sets a flag; each accept creates a new
 * instance under the same name, waits for one client, records its process id and wraps the handle
 * in blocking byte streams whose close ends that instance.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.WinBase
import com.sun.jna.platform.win32.WinError
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.ptr.IntByReference
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.ClosedChannelException
import java.util.UUID

/** Agent endpoints as Windows named pipes (one pipe instance per accepted client). */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = File(key).exists()
  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-" + UUID.randomUUID()
  override fun create(key: String): SshAgentIpc = NamedPipeAgentIpc(key)

  private class NamedPipeAgentIpc(override val key: String) : SshAgentIpc {
    @Volatile private var open = false
    @Volatile private var current: WinNT.HANDLE? = null
    override val isOpen: Boolean get() = open
    @Volatile override var requesterProcessInfo = SshRequesterProcessInfo(null, null, null, null); private set

    override fun open() { open = true }

    override fun accept(): SshAgentIpc.Streams {
      if (!open) throw ClosedChannelException()
      val k = Kernel32.INSTANCE
      // The pipe is duplex, byte mode and blocking; unlimited instances let every accept add one,
      // with 64 KiB buffers in each direction.
      val pipe = k.CreateNamedPipe(key, WinBase.PIPE_ACCESS_DUPLEX, WinBase.PIPE_TYPE_BYTE or WinBase.PIPE_READMODE_BYTE or WinBase.PIPE_WAIT,
                                   WinBase.PIPE_UNLIMITED_INSTANCES, 65536, 65536, 0, null)
      if (pipe == WinBase.INVALID_HANDLE_VALUE) throw IOException("CreateNamedPipe failed: ${k.GetLastError()}")
      current = pipe
      // ERROR_PIPE_CONNECTED means the client connected before ConnectNamedPipe was called, and
      // that counts as success.
      if (!k.ConnectNamedPipe(pipe, null) && k.GetLastError() != WinError.ERROR_PIPE_CONNECTED) {
        k.CloseHandle(pipe)
        // If close has already cleared the flag, the failure is reported as
        // ClosedChannelException, as the interface promises.
        if (!open) throw ClosedChannelException()
        throw IOException("ConnectNamedPipe failed: ${k.GetLastError()}")
      }
      val pid = com.sun.jna.platform.win32.WinDef.ULONGByReference()
      val clientPid = if (Kernel32.INSTANCE.GetNamedPipeClientProcessId(pipe, pid)) pid.value.toInt() else null
      requesterProcessInfo = SshRequesterProcessInfo(clientPid, null, null, null)
      val input = object : InputStream() {
        // Masking with 0xff keeps byte values 128 to 255 apart from -1, which marks the end of the
        // stream.
        override fun read(): Int { val b = ByteArray(1); return if (read(b, 0, 1) <= 0) -1 else b[0].toInt() and 0xff }
        override fun read(b: ByteArray, off: Int, len: Int): Int {
          val buf = ByteArray(len); val n = IntByReference()
          // A failed read or a zero-byte read ends the stream.
          if (!k.ReadFile(pipe, buf, len, n, null) || n.value == 0) return -1
          System.arraycopy(buf, 0, b, off, n.value); return n.value
        }
      }
      val output = object : OutputStream() {
        override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)
        override fun write(b: ByteArray, off: Int, len: Int) {
          val n = IntByReference()
          // copyOfRange gives WriteFile a buffer that starts at off, since WriteFile writes from
          // index 0.
          if (!k.WriteFile(pipe, b.copyOfRange(off, off + len), len, n, null)) throw IOException("WriteFile failed: ${k.GetLastError()}")
        }
      }
      // Flushing first waits for the client to read what was written before the instance is
      // disconnected.
      return SshAgentIpc.Streams(input, output) { k.FlushFileBuffers(pipe); k.DisconnectNamedPipe(pipe); k.CloseHandle(pipe) }
    }

    override fun close() {
      open = false
      // Wakes a pending ConnectNamedPipe by connecting to the pipe once.
      runCatching { File(key).inputStream().close() }
    }

    // Named pipes leave no file behind to remove.
    override fun cleanup() {}
  }
}
