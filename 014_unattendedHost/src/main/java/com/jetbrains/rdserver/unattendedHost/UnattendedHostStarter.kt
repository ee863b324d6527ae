/*
 * Starts the IDE as a non-headless unattended remote-development host and turns its command line
 * into a running host. `premain` and `start` run `UnattendedStarterUtil` hooks before the
 * `IdeStarter` defaults. `openProjectIfNeeded` passes the launch arguments to
 * `processExternalCommandLine`. That method parses the options, starts unattended mode on a port
 * and listener address, logs and prints the join links, and then either opens the project or
 * postpones the welcome frame. A nonzero result code makes `openProjectIfNeeded` schedule an
 * application exit. Every log and console text comes from a packed string table in the companion,
 * decoded on demand and cached.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import app.reflect.ReflectCache
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.links.UnattendedHostLink
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ports.DefaultHostPort
import com.jetbrains.rdserver.ports.FixedHostPort
import com.jetbrains.rdserver.ports.HostPort
import com.jetbrains.rdserver.unattendedHost.connection.DirectConnectionDetails
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper

import io.opentelemetry.api.trace.StatusCode

import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Paths
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException

open class UnattendedHostStarter : IdeStarter() {
    /**
     * Null by default; a subclass that returns a name makes `start` log a warning that wraps this
     * name before startup continues.
     */
    protected open val legacyCommandName: String?
        get() = null

    /**
     * Final so that no subclass can switch this starter into headless mode; the host always starts
     * with a UI application.
     */
    final override fun isHeadless(): Boolean = false

    /**
     * The utility's premain runs before the platform's premain, so its setup is in place when the
     * platform's early startup begins.
     */
    override fun premain(args: List<String>) {
        UnattendedStarterUtil.premain()

        super.premain(args)
    }

    /**
     * Each value passed to `decryptString` is one entry of the companion's table, chosen by the
     * arithmetic on the call's arguments together with this key.
     */
    override suspend fun start(args: List<String>) {
        val key = 4859348072645L
        if (legacyCommandName != null) logger.warn(
            decryptString(1740085320 - 19668, -1740085320 - -25555, key.toInt()) +
                    legacyCommandName +
                    decryptString(1740085320 - 19665, 1740085320 - (-29619).toChar().code, key.toInt())
        )

        // Runs with the same `cliOptions` and `defaultPort` that `processExternalCommandLine` uses
        // later, and before `super.start`, so it acts ahead of the platform startup.
        UnattendedStarterUtil.start(defaultPort, args, cliOptions)

        super.start(args)
    }

    /**
     * The frame-created event is published inside a telemetry span, and the usage trigger is
     * launched on the given scope without waiting for it. The launch arguments are then processed
     * as if they were an external command line with no working directory.
     */
    override suspend fun openProjectIfNeeded(args: List<String>, app: Application, coroutineScope: CoroutineScope, publisher: AppLifecycleListener) {
        val key = 114672726341563L
        span(decryptString(1394453730 + 22317, 1394453730 + 32549, key.toInt())) {
            publisher.appFrameCreated(args)
        }

        coroutineScope.launch {
            LifecycleUsageTriggerCollector.onIdeStart()
        }

        val cliResult = processExternalCommandLine(args, null)
        val launchConnectionInfo = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()
        // Exit code 0 is returned only after `initUnattendedMode` has succeeded, so the direct
        // link is expected to exist here and is asserted non-null before the subclass hook
        // receives it.
        if (cliResult.exitCode() == 0) {
            onConnectionInitialized(application.lifetime, launchConnectionInfo!!)
        }

        // The result message goes both to the log and to standard output, so whoever launched the
        // process sees it on the console.
        cliResult.message()?.let {
            logger.info(it)
            println(it)
        }

        // A failed start, for example result code 3 from `reportStartupException`, exits the
        // application. The exit is queued with `invokeLater` so that it runs on the UI thread
        // after this method returns.
        if (cliResult.exitCode() != 0) {
            application.invokeLater {
                application.exit(true, true, false)
            }
        }
    }

    override fun canProcessExternalCommandLine() = true

    /**
     * Port used when the command line has no `-p` value; subclasses can override it, and `start`
     * passes the same value to `UnattendedStarterUtil.start`.
     */
    open val defaultPort: HostPort get() = DefaultHostPort

    /**
     * Returns `CliResult.OK` on success. Help or parse errors return the result of
     * `printHelpAndExitWithError`. Failures while starting the host or opening the project return
     * code 3 with a report that holds the message and the stack trace.
     */
    override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
        val key = 99194091581666L

        // Prints the report to standard error between two separator lines, logs the throwable
        // according to its type, and returns exit code 3 with the report as the message.
        fun reportStartupException(e: Throwable): CliResult {
            val reportKey = 92940854618909L
            val message = e.message
            val stackTrace = e.stackTraceToString()
            val report = decryptString(2057274720 + 4921, -2057274720 - 6492, reportKey.toInt()) + message +
                    decryptString(2057274720 + 4920, -2057274720 - 26367, reportKey.toInt()) + stackTrace
            System.err.println(decryptString(2057274720 + 4923, 2057274720 + 10916, reportKey.toInt()))
            System.err.println(report)
            System.err.println(decryptString(2057274720 + 4922, 2057274720 + 13722, reportKey.toInt()))
            logStartupException(e)
            return CliResult(3, report)
        }

        val parser = DefaultParser()
        // Any `ParseException` from the Commons CLI parser, such as an unknown option or a missing
        // option value, ends processing with the help text.
        val cmd = try {
            parser.parse(cliOptions, args.toTypedArray())
        }
        catch (exc: ParseException) {
            return printHelpAndExitWithError(decryptString(1821873000 + 12268, -1821873000 - 10298, key.toInt()), cliOptions)
        }

        if (cmd.hasOption(decryptString(1821873000 + 12269, 1821873000 + 22048, key.toInt()))) {
            return printHelpAndExitWithError(decryptString(1821873000 + 12274, -1821873000 - 27721, key.toInt()), cliOptions)
        }

        logger.info(decryptString(1821873000 + 12275, 1821873000 + 18204, key.toInt()))

        val modeManager = UnattendedModeManagerImpl.getInstance()
        // The `-p` value is parsed as a decimal int, so "-p 5990" gives `FixedHostPort(5990)`. A
        // non-numeric value throws `NumberFormatException` out of this method, because this
        // happens before any try block. Without `-p`, `defaultPort` is used.
        val port: HostPort = cmd.getOptionValue('p')?.let { FixedHostPort(Integer.parseInt(it)) } ?: defaultPort
        // A `-l` value is resolved by `InetAddress.getByName`, which accepts a host name or a
        // literal address; when it is absent, the address stays null for `initUnattendedMode`.
        val listenerAddress = cmd.getOptionValue('l')?.let { InetAddress.getByName(it) }

        // Collects notes about values the user did not supply, such as an auto-detected host or
        // user or the default SSH port; `prettyPrintLinks` receives them with the links.
        val warnings = ArrayList<String>()
        val sshLinkJetBrainsClientHost = getSshLinkHost(cmd)
        sshLinkJetBrainsClientHost.error?.let {
            warnings.add(it)
        }
        val sshLinkJetBrainsClientUser = getSshLinkUser(cmd)
        sshLinkJetBrainsClientUser.error?.let { warnings.add(it) }
        val sshLinkJetBrainsClientPort = cmd.getOptionValue(decryptString(1821873000 + 12272, 1821873000 + 13214, key.toInt()))?.toInt()
        // When no SSH port option is given, a note is both traced and added to the warnings, and
        // port 22 is used.
        val sshPort = if (sshLinkJetBrainsClientPort == null) {
            // Fall back to the standard SSH port
            val message = decryptString(1821873000 + 12273, -1821873000 - 27313, key.toInt())
            logger.trace(message)
            warnings.add(message)
            22
        }
        else {
            cmd.getOptionValue(decryptString(1821873000 + 12278, -1821873000 - -4337, key.toInt()))?.toInt()!!
        }

        // No project is opened when the option is given or no project path argument is present
        val skipProjectOpening = cmd.hasOption(decryptString(1821873000 + 12279, -1821873000 - 15720, key.toInt())) ||
                cmd.args.size <= 1

        // `check` throws `IllegalStateException` when there are more than three positional
        // arguments. The first is not read here, the second is the project path and the third is
        // the project link path.
        check(cmd.args.size <= 3) { decryptString(1821873000 + 12276, 1821873000 + 16213, key.toInt()) }

        // Relative paths are resolved against the JVM working directory, and a missing argument
        // stays null. Because this runs outside any try block, an invalid path string throws out
        // of the method.
        val projectPath = cmd.args.getOrNull(1).ensureAbsolutePath()
        val projectLinkPath = cmd.args.getOrNull(2).ensureAbsolutePath()

        // The span covers starting unattended mode and printing the links, and the `finally` block
        // always ends it. A failed `initUnattendedMode` returns through `reportStartupException`
        // without marking the span as an error.
        val startTrace = TelemetryManager.getTracer(RDCT)
            .spanBuilder(decryptString(1821873000 + 12251, -1821873000 - 27167, key.toInt()))
            .startSpan()
        try {
            startTrace.makeCurrent().use {
                val result: DirectConnectionDetails = try {
                    modeManager.initUnattendedMode(listenerAddress, port)
                }
                catch (e: Throwable) {
                    return reportStartupException(e)
                }
                val pid = ProcessHandle.current().pid()

                println(decryptString(1821873000 + 12254, 1821873000 + 20563, key.toInt()) + pid)
                logger.info(decryptString(1821873000 + 12255, 1821873000 + 10453, key.toInt()) + pid)
                logger.info(decryptString(1821873000 + 12252, 1821873000 + 26916, key.toInt()) + result.address.second)
                // A fixed placeholder is logged in place of the value, so the value itself never
                // reaches the log.
                logger.info(decryptString(1821873000 + 12253, 1821873000 + 11946, key.toInt()) + "<hidden>")

                val directLink = modeManager.remoteDevDirectLink()!!
                logger.info(decryptString(1821873000 + 12258, -1821873000 - 25046, key.toInt()) + directLink)

                val homePath = PathManager.getHomePath()
                logger.info(decryptString(1821873000 + 12256, 1821873000 + 18469, key.toInt()) + homePath + "")

                // Without a project path only the direct link is printed. With one, an HTTP join
                // URL and a gateway URL are built from the same SSH connection parameters,
                // recorded by `UnattendedHostLink`, and printed with the direct link.
                if (projectPath == null) {
                    logger.info(decryptString(1821873000 + 12260, -1821873000 - -827, key.toInt()))

                    prettyPrintLinks(directLink, null, null, warnings)
                }
                else {
                    logger.info(decryptString(1821873000 + 12257, 1821873000 + 6886, key.toInt()) + projectPath + "")
                    val sshDetails = SshLinkConnectionDetails(homePath, projectPath, sshLinkJetBrainsClientHost.value, sshPort, sshLinkJetBrainsClientUser.value)
                    val sshLinkJoinUrl = RemoteDevProtocolUtil.createHttpUrl(sshDetails.toParams())
                    logger.info(decryptString(1821873000 + 12262, 1821873000 + 23688, key.toInt()) + sshLinkJoinUrl)
                    val directJoinUrl = RemoteDevProtocolUtil.createGatewayUrl(sshDetails.toParams())
                    logger.info(decryptString(1821873000 + 12263, -1821873000 - -3735, key.toInt()) + directJoinUrl)

                    UnattendedHostLink.getInstance().recordLinks(sshLinkJoinUrl, directJoinUrl)

                    prettyPrintLinks(directLink, sshLinkJoinUrl, directJoinUrl, warnings)
                }
            }
        }
        catch (e: CancellationException) {
            throw e
        }
        catch (e: Throwable) {
            startTrace.setStatus(StatusCode.ERROR)
            throw e
        }
        finally {
            startTrace.end()
        }

        try {
            // A method resolved through `ReflectCache` is invoked statically with the packed
            // arguments. Its nullable `String` result is then read as a boolean through
            // `toBooleanWithNumerics`.
            val hiddenCallArguments = ReflectCache.packArgs(decryptString(1821873000 + 12261, -1821873000 - 21841, key.toInt()))
            val hiddenCall = ReflectCache.resolveMethod(-5618671062148435658L, key)
            val flagValue = try {
                hiddenCall.invoke(null, *hiddenCallArguments) as String?
            }
            catch (e: InvocationTargetException) {
                // Unwrapping the reflective wrapper lets the outer catch report the real cause
                // instead of `InvocationTargetException`.
                throw e.targetException
            }
            if (with(UnattendedModeManagerImpl) { flagValue.toBooleanWithNumerics() } == true) {
                // `invokeAndWait` blocks this coroutine until the modal message dialog has been
                // dismissed on the UI thread, so project opening waits for the user.
                application.invokeAndWait {
                    val dialogKey = 44361186569536L
                    MessagesService.getInstance().showMessageDialog(
                        project = null,
                        message = decryptString(-1530635460 - 15475, 1530635460 - 8413, dialogKey.toInt()),
                        title = decryptString(-1530635460 - 15474, -1530635460 - -5026, dialogKey.toInt()),
                        options = arrayOf(decryptString(-1530635460 - 15476, -1530635460 - 10289, dialogKey.toInt())),
                        icon = null,
                        doNotAskOption = null
                    )
                }
            }

            // When no project is opened, showing the welcome frame is postponed instead. Otherwise
            // status renewal starts before the project opens, and the link path, which may be
            // null, is stored on the project under `UNATTENDED_HOST_PROJECT_LINK_KEY`.
            if (skipProjectOpening || projectPath == null) {
                application.invokeLater {
                    LuxHostService.getInstance().postponeWelcomeFrameShowing()
                }
            }
            else {
                UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()
                val project: Project = modeManager.openProject(projectPath)
                project.putUserData(UnattendedModeManagerImpl.UNATTENDED_HOST_PROJECT_LINK_KEY, projectLinkPath)
                logger.info(decryptString(1821873000 + 12298, -1821873000 - 18178, key.toInt()) + projectPath +
                                decryptString(1821873000 + 12299, -1821873000 - 27668, key.toInt()) + project.basePath + "")
            }
        }
        catch (e: Throwable) {
            return reportStartupException(e)
        }

        return CliResult.OK
    }

    /**
     * Called by `openProjectIfNeeded` only when processing returned exit code 0, with the
     * application lifetime and the direct link.
     */
    protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) {
        // Hook for subclasses; does nothing by default
    }

    /**
     * An explicit option value is returned with no error. Otherwise the host is detected. On
     * success, a note naming the detected host becomes the `error` field, which the caller adds to
     * its warnings. An `IllegalStateException` is logged as a warning, any other throwable as an
     * error, and both fall back to a fixed default string while leaving `error` null.
     */
    private fun getSshLinkHost(cmd: CommandLine): OptionWithError {
        val key = 47948137171744L
        cmd.getOptionValue(decryptString(-877644720 + -(-17509).toChar().code, -877775790 - -(-3343).toChar().code, key.toInt()))
            ?.let { return OptionWithError(it) }

        var error: String? = null

        val sshHost = try {
            getSshHostAddress()
                .also {
                    val message = decryptString(-877644720 + -(-17510).toChar().code, -877644720 + -(-9344).toChar().code, key.toInt()) +
                            it + decryptString(-877644720 + -(-17511).toChar().code, -877644720 + -(-6141).toChar().code, key.toInt())
                    error = message
                    logger.trace(message)
                }
        }
        catch (e: IllegalStateException) {
            val message = decryptString(-877644720 + -(-17512).toChar().code, -877644720 + -(-7218).toChar().code, key.toInt()) +
                    e.message
            logger.warn(message)
            null
        }
        catch (t: Throwable) {
            logger.error(decryptString(-877644720 + -(-17513).toChar().code, 877644720 + (-16412).toChar().code, key.toInt()), t)
            null
        }

        return OptionWithError(sshHost
                                   ?: decryptString(-877644720 + -(-17514).toChar().code, 877775790 - (-5655).toChar().code, key.toInt()), error = error)
    }

    /**
     * Works like `getSshLinkHost`, but detects the user name. A detected name produces a note for
     * the warnings, while a failure falls back to a fixed default and produces no note.
     */
    private fun getSshLinkUser(cmd: CommandLine): OptionWithError {
        val key = 43776199039304L
        cmd.getOptionValue(decryptString(1892388660 - 9313, 1892388660 - 9437, key.toInt()))
            ?.let { return OptionWithError(it) }

        var error: String? = null

        val sshUser = try {
            getUserName()
                .also {
                    val message = decryptString(1892388660 - 9312, -1892388660 - -11913, key.toInt()) +
                            it + decryptString(1892388660 - 9311, 1892388660 - 12989, key.toInt())
                    error = message
                    logger.trace(message)
                }
        }
        catch (e: IllegalStateException) {
            val message = decryptString(1892388660 - 9310, -1892388660 - -32365, key.toInt()) +
                    e.message
            logger.warn(message)
            null
        }
        catch (t: Throwable) {
            logger.error(decryptString(1892388660 - 9309, 1892388660 - 21635, key.toInt()), t)
            null
        }

        return OptionWithError(sshUser
                                   ?: decryptString(1892388660 - 9324, 1892388660 - 24976, key.toInt()), error = error)
    }

    /**
     * Cancellation and control-flow exceptions are logged with a fixed message only and no stack
     * trace; any other throwable is logged together with its stack trace.
     */
    private fun logStartupException(t: Throwable) {
        val key = 78570380170787L
        if (t is ProcessCanceledException) {
            logger.error(decryptString(-1751488410 + -(-32060).toChar().code, -1751488410 + -(-30041).toChar().code, key.toInt()))
        }
        else if (t is ControlFlowException) {
            logger.error(decryptString(-1751488410 + -(-32059).toChar().code, 1751488410 + (-6675).toChar().code, key.toInt()))
        }
        else {
            logger.error(decryptString(-1751488410 + -(-32058).toChar().code, 1751488410 + (-8562).toChar().code, key.toInt()), t)
        }
    }

    companion object {
        /**
         * A 256-entry table indexed by the low byte of an entry's first character; the value found
         * there is subtracted from both starting keys in `decryptString`.
         */
        private val decryptionTable = intArrayOf(
            32, 27, 247, 193, 37, 195, 211, 79, 225, 35,
            132, 249, 110, 182, 34, 172, 6, 80, 179, 143,
            70, 164, 210, 170, 191, 119, 72, 144, 31, 60,
            49, 101, 59, 175, 130, 51, 107, 242, 54, 129,
            201, 65, 84, 97, 53, 61, 251, 215, 156, 63,
            188, 17, 162, 246, 102, 200, 125, 33, 93, 224,
            229, 25, 199, 226, 118, 218, 248, 21, 66, 217,
            1, 151, 206, 131, 28, 133, 138, 186, 158, 71,
            68, 2, 121, 220, 204, 16, 152, 223, 140, 147,
            95, 183, 185, 45, 146, 116, 157, 184, 56, 169,
            12, 207, 181, 161, 232, 94, 237, 22, 202, 196,
            145, 228, 221, 255, 250, 99, 168, 198, 82, 90,
            153, 209, 108, 253, 112, 176, 20, 126, 29, 40,
            137, 194, 227, 104, 142, 67, 124, 233, 243, 187,
            85, 3, 141, 89, 7, 240, 77, 113, 10, 236,
            30, 106, 47, 127, 87, 42, 235, 117, 50, 58,
            174, 212, 109, 192, 11, 214, 150, 180, 76, 57,
            24, 92, 155, 41, 171, 18, 166, 219, 14, 148,
            88, 230, 178, 197, 19, 44, 73, 78, 103, 46,
            134, 252, 213, 9, 115, 203, 163, 123, 216, 139,
            238, 222, 165, 96, 254, 245, 111, 239, 135, 4,
            98, 39, 122, 0, 8, 136, 128, 36, 190, 149,
            154, 114, 159, 244, 91, 69, 23, 26, 105, 189,
            167, 81, 43, 74, 173, 205, 234, 100, 231, 64,
            86, 13, 177, 52, 38, 83, 208, 5, 62, 75,
            48, 120, 55, 15, 160, 241
        )

        // Packed string table, unpacked once when the class is loaded
        private val encryptedStrings: Array<String?> = unpackStrings()

        /**
         * Cache for `decryptString`, the same size as the packed table, so each entry is decoded
         * at most once and later calls return the interned string.
         */
        private val decryptedStrings = arrayOfNulls<String>(62)

        /**
         * The order of declarations matters here: these fields call `decryptString` while the
         * companion is being initialized, so the table, the packed strings and the cache must be
         * declared above them.
         */
        @JvmField
        val cliPrefix: String = decryptString(-200496213, 200495413, 21968557234215L.toInt())

        @JvmField
        val canonicalCommandName: String = decryptString(-200496214, -200480021, 21968557234215L.toInt())

        @JvmStatic
        protected val logger: Logger = Logger.getInstance(UnattendedHostStarter::class.java)

        /**
         * Built once and shared, so the parsing in `processExternalCommandLine` and the call in
         * `start` use the same option set.
         */
        val cliOptions: Options = buildNoLobbyStarterCliOptions()

        /**
         * Reads the data as length-prefixed chunks, with the first chunk length preset. Each
         * character is XORed with the chunk key combined with the mask entry at its index modulo
         * 7. After one pass, a second pass runs with key 52 and a preset length of 43, and the
         * array is returned when that pass reaches the end of its data.
         */
        private fun unpackStrings(): Array<String?> {
            val mask = intArrayOf(70, 97, 115, 16, 104, 34, 15)
            val strings = arrayOfNulls<String>(62)
            var count = 0
            var data = ""
            var chunkLength = 4
            var chunkKey = 65
            var position = -1
            var lastPart = false
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                for (i in chars.indices) {
                    chars[i] = (chars[i].code xor (chunkKey xor mask[i % 7])).toChar()
                }
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < data.length) {
                    chunkLength = data[position].code
                    continue
                }
                if (lastPart) return strings
                data = ""
                chunkLength = '+'.code
                position = -1
                chunkKey = 52
                lastPart = true
            }
        }

        // Decodes one entry of the string table and caches the result
        private fun decryptString(id: Int, seed: Int, salt: Int): String {
            // The index is derived from the id and salt and masked to 16 bits. It must fall below
            // 62, otherwise the array access throws.
            val index = (id xor salt xor 0x73b0) and 0xffff
            decryptedStrings[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            val shift = decryptionTable[chars[0].code and 0xff]
            val mixed = seed xor salt
            // The even and odd starting keys are the low and high bytes of `seed xor salt`, each
            // reduced by the table shift and wrapped into 0 to 255. For example, a low byte of 10
            // with a shift of 30 gives 10 - 30 + 256 = 236.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) oddKey += 256
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // Rotates the key right by 3 within 8 bits and mixes in the just-decoded
                    // character, so each character's key depends on the decoded characters before
                    // it; for example, a key of 1 rotates to 32 before the XOR.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                }
                else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val decrypted = String(chars).intern()
            decryptedStrings[index] = decrypted
            return decrypted
        }

        /**
         * Converts the path against the current working directory; `Paths.get` throws
         * `InvalidPathException` for a string the file system cannot parse.
         */
        private fun String?.ensureAbsolutePath(): String? {
            if (this == null) return null
            val path = Paths.get(this)

            return path.toAbsolutePath().toString()
        }
    }
}
