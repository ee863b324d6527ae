/*
 * Talks to a profiled process over one accepted socket. A pooled thread waits for the connection
 * and then starts a second pooled thread that reads length-prefixed Thrift binary replies.
 * captureSnapshot sends a request under a fresh id and registers a future for that id. A reply
 * with a registered id completes its future. Any other reply goes to processResponse, which opens
 * it as a snapshot file or as inline stats, in the flame graph view or an editor depending on a
 * registry flag. Requests can be written only after the connection is accepted, since that sets
 * writer.
 */
package com.intellij.python.profiler

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.intellij.execution.process.ProcessHandler
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.roots.ProjectRootManager
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.application.PathManager
import com.intellij.profiler.ui.profilerUiScope
import com.intellij.python.profiler.statistics.PyProfilerUsageCollector
import com.jetbrains.python.run.PathMappingsUtil

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.nio.file.InvalidPathException
import java.nio.file.Path
import java.nio.file.Paths
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.apache.thrift.TDeserializer
import org.apache.thrift.TSerializer
import org.apache.thrift.protocol.TBinaryProtocol

class ProfilerCommunication(
  val project: Project,
  val sdk: Sdk,
  private val serverSocket: ServerSocket,
  private val processHandler: ProcessHandler?
) {

  companion object {
    /**
     * Shared by every instance, so ids stay unique across sessions; the first id handed out is 1.
     */
    private var id: AtomicInteger = AtomicInteger(0)

    fun nextId() = id.incrementAndGet()
  }

  /**
   * Stays null until the accept task connects. writeMessage dereferences it, so a request may be
   * sent only after the profiled process has connected.
   */
  private var writer: DataOutputStream? = null

  /**
   * Keyed by request id. A reply whose id is found here completes that future; any other reply is
   * passed to processResponse.
   */
  private val responses = hashMapOf<Int, SettableFuture<ProfilerResponse>>()

  init {
    acceptConnection()
    PyProfilerUsageCollector.logStartProfilingProcess(project)
  }

  private fun acceptConnection() {
    // accept blocks until the profiled process connects, so it runs off the calling thread. The
    // reading loop then gets its own pooled thread.
    ApplicationManager.getApplication().executeOnPooledThread{
      val socket = serverSocket.accept()
      writer = DataOutputStream(socket.getOutputStream())
      val reader = DataInputStream(socket.getInputStream())

      ApplicationManager.getApplication().executeOnPooledThread {
        handleResponses(socket, reader)
      }
    }
  }

  /**
   * Reads replies one after another. An EOF or a socket error ends the loop and closes the socket.
   */
  private fun handleResponses(socket: Socket, reader: DataInputStream) {
    while (true) {
      try {
        val response = readProfilerResponse(reader)
        val responseProcessor = responses[response.id]
        if (responseProcessor != null)
          responseProcessor.set(response)
        else processResponse(project, sdk, response, processHandler)
      }
      catch (exception: EOFException) {
        socket.close()
        break
      }
      catch (exception: SocketException) {
        socket.close()
        break
      }
    }
  }

  fun captureSnapshot(): ListenableFuture<ProfilerResponse> {
    return sendRequest(ProfilerRequest(nextId()).apply {
      // Asks the process to save its snapshot under the path from generateSnapshotPath. The
      // returned future completes with the raw reply unchanged.
      save_snapshot = SaveSnapshot_Req(generateSnapshotPath(project))
    }
    ) { it }
  }

  private fun <T> sendRequest(request: ProfilerRequest, f: (ProfilerResponse) -> T): ListenableFuture<T> {
    val future = SettableFuture.create<ProfilerResponse>()

    // The future is registered before the request is written, so a reply that arrives at once
    // still finds it.
    responses[request.id] = future

    writeMessage(request)

    // The mapping function f runs on a pooled thread once the reading loop sets the reply.
    return Futures.transform(future, { f(it!!) }, ApplicationManager.getApplication()::executeOnPooledThread)
  }

  private fun writeMessage(message: ProfilerRequest) {
    val serializer = TSerializer(TBinaryProtocol.Factory())
    // The framing matches readProfilerResponse: a four-byte length, then the Thrift binary bytes,
    // flushed so the process receives the message at once.
    val data = serializer.serialize(message)

    writer!!.writeInt(data.size)
    writer!!.write(data)
    writer!!.flush()
  }

  fun processResponse(project: Project, sdk: Sdk, response: ProfilerResponse, processHandler: ProcessHandler?) {

    val snapshotFilepath = response.snapshot_filepath?.let { Paths.get(it) }

    // maps paths of the profiled process to local paths when a path mapper is available
    val localPathFunction = try {
      val mapper = processHandler?.let { PathMappingsUtil.guessPathMapper(it) }
      // The mapper returns strings, so each result is parsed back into a Path. Without a mapper,
      // the identity function is used.
      mapper?.asLocalPathFunction()?.let { convertToLocal -> { path: Path -> Paths.get(convertToLocal(path)) } } ?: identityFunction
    } catch (e: InvalidPathException) {
      error(IOException(e.message))
    }

    when {
      // The snapshot path is checked first, so a reply that carries both a path and inline stats
      // is read from the file.
      snapshotFilepath != null -> {
        // In both branches, this registry flag chooses between the flame graph tool window and a
        // plain editor.
        if (Registry.`is`("python.profiler.use.toolwindow.with.flamegraph"))
        {
          val contentRoots = ProjectRootManager.getInstance(project).contentRoots

          val profileStats = openProfile(sdk, snapshotFilepath.toString(), contentRoots)
          initProfilerViewInEDT(project, profileStats, localPathFunction)
        } else {
          openSnapshotInEditor(sdk, project, snapshotFilepath.toString())
        }
      }

      response.ystats != null -> {
        response.apply {
          val contentRoots = ProjectRootManager.getInstance(project).contentRoots
          // Inline stats come with an optional tree. The editor is given no file name in this
          // branch.
          val profileStats = ProfileStatData(ystats, tree_stats, contentRoots)

          if (Registry.`is`("python.profiler.use.toolwindow.with.flamegraph")) {
            initProfilerViewInEDT(project, profileStats, localPathFunction)
          } else {
            openProfileResultsInEditor(project, profileStats, null, localPathFunction)
          }
        }
      }

      else -> error("Response should contain snapshot path or snapshot data")
    }
  }
}

/**
 * For a system path S and a project named demo, this gives S/snapshots/demo.
 */
fun generateSnapshotPath(project: Project): String {
  return PathManager.getSystemPath() + File.separator + "snapshots" + File.separator + project.name
}

fun readProfilerResponse(reader: DataInputStream): ProfilerResponse {
  val size = reader.readInt()
  // A negative length is rejected before any payload bytes are read.
  if (size < 0) {
    throw IOException("Invalid profiler message length: $size")
  }
  // read in chunks so that memory is only taken for bytes that actually arrive
  val data = reader.readNBytes(size)
  // A short read means the stream ended mid-message. Raising EOFException makes handleResponses
  // treat it as a closed connection.
  if (data.size < size) {
    throw EOFException()
  }

  return readResponseFromArray(data)
}

/**
 * Decodes one Thrift binary-protocol ProfilerResponse from the whole array.
 */
fun readResponseFromArray(data: ByteArray): ProfilerResponse {
  val response = ProfilerResponse()
  TDeserializer(TBinaryProtocol.Factory()).deserialize(response, data)
  return response
}

private fun ProfilerCommunication.initProfilerViewInEDT(project: Project, profileStats: ProfileStats?, localPathFunction: (Path) -> Path) {
  // A disposed project gets no view. Otherwise the view is built on the EDT in the project's
  // profiler UI scope, and null stats produce nothing.
  if (project.isDisposed) return

  with(profilerUiScope(project)){
    launch(Dispatchers.EDT) {
      profileStats?.let {
        ProfilerView().apply {
          init(project, it, localPathFunction)
        }
      }
    }
  }
}
