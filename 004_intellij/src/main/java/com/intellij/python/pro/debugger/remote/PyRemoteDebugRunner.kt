/*
 * Runs a Python remote debug configuration under the debug executor by opening a listening server
 * socket on the configured port and starting an XDebugger session whose debug process is bound to
 * that socket. `execute` saves all documents, then runs the suspending `doExecute` on an
 * application pool thread and completes an `AsyncPromise` with either the content descriptor or
 * the error. `doExecute` binds the socket on the IO dispatcher and runs the profile state on the
 * EDT. It then passes the socket to `XDebugProcessStarterImpl`, which builds a
 * `PyRemoteDebugProcess` once the session starts. If any step after binding throws, the socket is
 * closed and the error is rethrown.
 */
package com.intellij.python.pro.debugger.remote

import com.intellij.execution.ExecutionResult
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.configurations.RunProfileState
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.execution.executors.DefaultDebugExecutor
import com.intellij.execution.runners.AsyncProgramRunner
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.util.concurrency.AppExecutorUtil
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugProcessStarter
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebuggerManager
import com.jetbrains.python.debugger.PyDebugRunner
import com.jetbrains.python.debugger.PyRemoteDebugProcess
import com.jetbrains.python.debugger.remote.vfs.PyRemotePositionConverter
import java.net.ServerSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise

class PyRemoteDebugRunner : AsyncProgramRunner<RunnerSettings>() {
    companion object {
        const val PY_REMOTE_DEBUG_RUNNER: String = "PyRemoteDebugRunner"
    }

    override fun getRunnerId(): String {
        return PY_REMOTE_DEBUG_RUNNER
    }

    /**
     * Only the default debug executor paired with a `PyRemoteDebugConfiguration` is accepted,
     * which is why `doExecute` can cast `runProfile` without a check.
     */
    override fun canRun(executorId: String, profile: RunProfile): Boolean {
        return DefaultDebugExecutor.EXECUTOR_ID == executorId && profile is PyRemoteDebugConfiguration
    }

    override fun execute(environment: ExecutionEnvironment, state: RunProfileState): Promise<RunContentDescriptor> {
        FileDocumentManager.getInstance().saveAllDocuments()
        val promise = AsyncPromise<RunContentDescriptor>()

        // `runBlocking` waits on this pool thread, not on the caller's. `runCatching` routes any
        // thrown error to `setError`, so the returned promise is settled either way.
        AppExecutorUtil.getAppExecutorService().execute {
            runCatching {
                runBlocking { doExecute(environment, state) }
            }.fold(
                onSuccess = promise::setResult,
                onFailure = promise::setError
            )
        }

        return promise
    }

    internal suspend fun doExecute(environment: ExecutionEnvironment, state: RunProfileState): RunContentDescriptor {
        val conf = environment.runProfile as PyRemoteDebugConfiguration

        // This is outside the try because, if binding fails, no socket exists to close. The
        // constructor's exception simply propagates to the promise.
        val serverSocket = withContext(Dispatchers.IO) {
            ServerSocket(conf.port)
        }
        try {
            // `state.execute` and `startSession` run on the EDT with the default modality. The
            // `!!` turns a null `ExecutionResult` into an exception, which the catch handles like
            // any other failure.
            return withContext(Dispatchers.EDT + ModalityState.defaultModalityState().asContextElement()) {
                val result = state.execute(environment.executor, this@PyRemoteDebugRunner)!!
                val starter = XDebugProcessStarterImpl(environment, conf, result, serverSocket)

                XDebuggerManager.getInstance(environment.project).startSession(environment, starter).runContentDescriptor
            }
        } catch (err: Throwable) {
            // Release the listening socket if the session could not be started
            runCatching {
                withContext(Dispatchers.IO) {
                    serverSocket.close()
                }
            }.onFailure {
                // A failure while closing is attached to the original error instead of replacing
                // it, so the caller still sees why the session failed.
                err.addSuppressed(it)
            }
            throw err
        }
    }

    private class XDebugProcessStarterImpl(
        val environment: ExecutionEnvironment,
        val conf: PyRemoteDebugConfiguration,
        val result: ExecutionResult,
        val serverSocket: ServerSocket,
    ) : XDebugProcessStarter() {

        /**
         * `startSession` calls this. `getSettraceCall` receives `localPort`, the port actually
         * bound. For example, if `conf.port` is 0, it is the port the system chose, not 0.
         */
        override fun start(session: XDebugSession): XDebugProcess {
            val pyDebugProcess = PyRemoteDebugProcess(
                session,
                serverSocket,
                result.executionConsole,
                result.processHandler,
                conf.getSettraceCall(serverSocket.localPort)
            )

            // Positions reported by the debugger are translated through the configuration's
            // mapping settings.
            pyDebugProcess.positionConverter = PyRemotePositionConverter(pyDebugProcess, conf.mappingSettings)
            PyDebugRunner.createConsoleCommunication(environment.project, result, pyDebugProcess, session)

            return pyDebugProcess

        }
    }

}
