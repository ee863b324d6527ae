/*
 * Prepares and launches an unattended host in two phases that share the flag
 * needsToStoreNewUiInStart. premain reads an explicit UI choice through a reflectively resolved
 * static method, falls back to checking a file in the config directory, overrides the new UI for
 * the session when the choice differs, and switches on unattended mode. start only persists that
 * override if premain has already set the flag, and runs initial configuration before reading the
 * port and client options. It also records the restart arguments and initializes unattended mode
 * inside a telemetry span. Literal strings come from a table built in the initializer and decoded
 * on demand by decodeString, which caches each slot.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import app.reflect.ReflectCache
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.ports.FixedPort
import com.jetbrains.rdserver.ports.PortSpec
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Files
import java.util.concurrent.CancellationException

object UnattendedStarterUtil {

  /**
   * Raw table entries, 32 slots indexed by the slot number that decodeString derives;
   * decodedStrings caches the decoded form under the same index.
   */
  private val encodedStrings: Array<String?>
  private val decodedStrings: Array<String?>

  // String table: the blobs are split into chunks, each chunk followed by the length of the next one
  init {
    // Each chunk of the blob is decoded into the next slot, and the character right after a chunk
    // gives the length of the following chunk.
    val strings = arrayOfNulls<String>(32)
    val charKeys = intArrayOf(2, 119, 79, 69, 20, 103, 99)
    var count = 0
    var blob = ""
    var blobKey = 86
    var chunkLength = 25
    var position = -1
    var decodingSecondPart = false
    while (true) {
      position++
      val chars = blob.substring(position, position + chunkLength).toCharArray()
      var index = 0
      do {
        // Each character is XORed with the blob key combined with one of seven keys chosen by
        // position, so index 8 uses charKeys[1].
        chars[index] = (chars[index].code xor (blobKey xor charKeys[index % 7])).toChar()
        index++
      } while (index < chars.size)
      strings[count++] = String(chars).intern()
      // Moves past the chunk; if a character remains it is read as the next length, and the loop's
      // position++ steps over it before the next substring.
      position += chunkLength
      if (position < blob.length) {
        chunkLength = blob[position].code
        continue
      }
      // The loop ends only after the second part runs out; the first time the blob runs out it
      // switches to the second part instead.
      if (decodingSecondPart) {
        break
      }
      // The second part of the table is decoded with its own key
      blob = ""
      chunkLength = 4
      position = -1
      blobKey = 71
      decodingSecondPart = true
    }
    encodedStrings = strings
    decodedStrings = arrayOfNulls(32)
  }

  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)

  /**
   * Set only by premain when it overrides the UI for this session; start reads it to decide
   * whether to persist the value.
   */
  private var needsToStoreNewUiInStart = false

  internal fun premain() {
    val key = 27571720716347L
    // The reflective result goes through toBooleanWithNumerics, and null there means no explicit
    // choice was given.
    val propertyValue = invokeStatic(ReflectCache.packArgs(decodeString(1969326750 - 13030, -1969326750 - -11234, key.toInt())),
                                     -9016422692833132049L, key) as String?
    var initialNewUiOverwrite: Boolean? = UnattendedModeManagerImpl.toBooleanWithNumerics(propertyValue)

    if (initialNewUiOverwrite != null) {
      logger.info(decodeString(1969326750 - 13029, 1969326750 - 32050, key.toInt()) + initialNewUiOverwrite +
                  decodeString(1969326750 - 13028, 1969326750 - 29473, key.toInt()))
    }
    else {
      // Without an explicit choice, a missing file in the config directory makes the new UI the
      // default for this session.
      val path = PathManager.getConfigDir().resolve(decodeString(1969326750 - 13027, -1969326750 - -26832, key.toInt()))
      if (!Files.exists(path)) {
        logger.info(decodeString(1969326750 - 13025, -1969326750 - -24675, key.toInt()))
        initialNewUiOverwrite = true
      }
    }
    // Overrides only when the choice differs from the current state, so an equal value changes
    // nothing and leaves the flag false.
    if (initialNewUiOverwrite != null && initialNewUiOverwrite != ExperimentalUI.isNewUI()) {
      NewUiValue.overrideNewUiForOneRemDevSession(initialNewUiOverwrite)
      needsToStoreNewUiInStart = true
    }

    UnattendedModeManagerImpl.getInstance().setUnattendedMode(true)
  }

  /**
   * Issues reflective calls through the same resolved method, each with a pair of decoded strings;
   * the first pair is sent only when shouldTrustAllProjects is set.
   */
  private fun setupInitialConfiguration() {
    val key = 3718791231590L
    logger.info(decodeString(650500410 - 43351, 650500410 - 24185, key.toInt()))

    if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
      invokeStatic(ReflectCache.packArgs(decodeString(650500410 - 43352, -650500410 + 52367, key.toInt()),
                                                decodeString(650500410 - 43341, 650500410 - 39119, key.toInt())),
                   -205279553359381195L, key)
    }

    invokeStatic(ReflectCache.packArgs(decodeString(650500410 - 43342, 650500410 - 47961, key.toInt()),
                                              decodeString(650500410 - 43339, -650500410 + 52416, key.toInt())),
                 -205279553359381195L, key)
    invokeStatic(ReflectCache.packArgs(decodeString(650500410 - 43340, -650500410 - -32314, key.toInt()),
                                              decodeString(650500410 - 43345, -650500410 - -28731, key.toInt())),
                 -205279553359381195L, key)
  }

  // Invokes a static method looked up by ReflectCache and rethrows what that method throws
  private fun invokeStatic(arguments: Array<out Any?>, methodKey: Long, key: Long): Any? {
    // InvocationTargetException is unwrapped so callers see the exception thrown by the target
    // method itself.
    val method = ReflectCache.resolveMethod(methodKey, key)
    try {
      return method.invoke(null, *arguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  /**
   * Returns the arguments left after parsing the common remote mode options.
   */
  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    val parser = DefaultParser()
    // With stopAtNonOption true, parsing stops at the first token it does not recognize, and that
    // token and everything after it end up in args, while recognized options are removed.
    val strippingCommandLine: CommandLine = parser.parse(buildCommonRemoteModeCliOptions(), args.toTypedArray(), true)
    return strippingCommandLine.args
  }

  internal suspend fun start(
    defaultPort: PortSpec,
    args: List<String>,
    overrideOptionSet: Options? = null
  ) {
    val key = 68655759457857L
    // Setup necessary for normal icon loading in headless
    if (application.isHeadlessEnvironment) {
      // Activates the icon manager with no argument when headless, so icons still load in that
      // mode.
      IconManager.activate(null)
    }
    setupInitialConfiguration()
    CustomInstallPathHelper.checkPath()
    // Persist the new UI value chosen in premain on the EDT
    if (needsToStoreNewUiInStart) {
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        // Writing back the current value turns the session-only override into a stored setting;
        // ModalityState.any() lets this run even while a modal dialog is open.
        ExperimentalUI.setNewUI(ExperimentalUI.isNewUI())
      }
    }
    val parser = DefaultParser()
    val options: Options = overrideOptionSet ?: buildCommonRemoteModeCliOptions()
    val convertedArgs = args.toTypedArray()
    // Only the default option set tolerates unknown tokens; with an override set, an unrecognized
    // option makes parse throw.
    val line: CommandLine = parser.parse(options, convertedArgs, overrideOptionSet == null)
    val portString = line.getOptionValue('p')
    // Without a port option the caller's default is used; a non-numeric value throws
    // NumberFormatException from parseInt.
    val port: PortSpec = if (portString != null) {
      FixedPort(Integer.parseInt(portString))
    } else {
      defaultPort
    }
    val clientName = line.getOptionValue('l')
    // getByName may perform a name lookup and throws UnknownHostException when the name cannot be
    // resolved.
    val clientAddress = clientName?.let { InetAddress.getByName(clientName) }

    // The restart arguments start with a fixed command word and repeat any client and port options
    // given, so a restart keeps them.
    val mainAppArgs = mutableListOf(decodeString(-707253720 - -32682, -707253720 + 38339, key.toInt()))
    if (clientName != null) {
      mainAppArgs.add(decodeString(-707253720 - -32683, 707253720 - 45025, key.toInt()))
      mainAppArgs.add(clientName)
    }
    if (portString != null) {
      mainAppArgs.add(decodeString(-707253720 - -32680, 707253720 - 53027, key.toInt()))
      mainAppArgs.add(portString)
    }
    Restarter.setMainAppArgs(mainAppArgs)

    // The span covers initialization: failures mark it ERROR, cancellation is rethrown without
    // marking it, and finally always ends it.
    val span = TelemetryManager.getTracer(RDCT)
      .spanBuilder(decodeString(-707253720 - -32681, -707253720 + 43658, key.toInt()))
      .startSpan()
    try {
      span.makeCurrent().use {
        UnattendedModeManagerImpl.getInstance().initUnattendedMode(clientAddress, port)
        // Fails with a NullPointerException if initialization produced no direct link.
        val directLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!
        println(decodeString(-707253720 - -32684, -707253720 - -29430, key.toInt()) + directLink)
        logger.info(decodeString(-707253720 - -32685, 707253720 - 49377, key.toInt()) + directLink)
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      span.end()
    }
  }

  /**
   * Builds two long-only options, each with an empty short name and one argument.
   */
  internal fun buildCommonRemoteModeCliOptions(): Options {
    val key = 10126536624118L
    val options = Options()
    options.addOption(
      Option.builder("").longOpt(decodeString(996263070 - 13362, 996263070 - 98, key.toInt()))
        .desc(decodeString(996263070 - 13359, -996263070 - -4400, key.toInt()))
        .hasArg()
        .argName(decodeString(996263070 - 13360, 996263070 - 10088, key.toInt()))
        .build()
    )
    options.addOption(
      Option.builder("").longOpt(decodeString(996263070 - 13365, -996263070 - -2408, key.toInt()))
        .desc(decodeString(996263070 - 13366, -996263070 - -13957, key.toInt()))
        .hasArg()
        .argName(decodeString(996263070 - 13363, -996263070 - 13573, key.toInt()))
        .build()
    )
    return options
  }

  // Shift applied to both running keys, chosen by the first encoded character
  private val firstCharShifts = intArrayOf(
    35, 105, 47, 102, 142, 141, 127, 34, 114, 214,
    136, 32, 69, 125, 44, 236, 74, 211, 76, 182,
    144, 153, 8, 200, 27, 42, 195, 11, 158, 190,
    112, 179, 123, 230, 255, 87, 23, 54, 128, 171,
    151, 30, 176, 60, 159, 39, 7, 0, 229, 53,
    238, 52, 204, 104, 175, 62, 91, 20, 249, 162,
    51, 57, 82, 132, 178, 99, 165, 84, 22, 154,
    225, 15, 33, 19, 2, 68, 221, 244, 169, 18,
    95, 161, 140, 98, 155, 4, 1, 174, 241, 224,
    252, 55, 173, 108, 17, 194, 36, 103, 65, 147,
    240, 222, 21, 115, 210, 45, 26, 216, 168, 13,
    167, 126, 253, 220, 24, 48, 120, 181, 201, 130,
    193, 218, 235, 31, 239, 81, 157, 72, 203, 234,
    205, 6, 133, 28, 96, 242, 135, 58, 192, 226,
    156, 101, 117, 247, 40, 163, 107, 138, 90, 254,
    145, 25, 43, 29, 143, 164, 189, 166, 89, 88,
    231, 246, 207, 124, 110, 85, 213, 109, 177, 186,
    5, 233, 183, 245, 79, 160, 67, 92, 237, 223,
    149, 73, 46, 14, 148, 198, 212, 50, 75, 70,
    63, 202, 199, 208, 12, 83, 243, 61, 129, 97,
    111, 170, 172, 113, 217, 180, 209, 80, 146, 59,
    64, 206, 197, 250, 10, 100, 56, 78, 187, 185,
    196, 106, 228, 66, 191, 227, 121, 3, 251, 38,
    215, 139, 184, 77, 119, 116, 131, 188, 86, 137,
    232, 122, 152, 41, 118, 71, 248, 94, 49, 150,
    93, 37, 9, 219, 134, 16
  )

  // Decodes an entry of the string table once and caches it
  private fun decodeString(id: Int, seed: Int, key: Int): String {
    // The slot is derived from id, key and a constant, masked to 16 bits, and it must fall within
    // 0 to 31 to index the table.
    val slot = (id xor key xor 0xffffd783.toInt()) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded character selects the shift subtracted from both running
      // keys.
      val shift = firstCharShifts[chars[0].code and 0xff]
      val mixed = seed xor key
      // The even key comes from the low byte of seed XOR key; for a low byte of 10 and a shift of
      // 35, 10 - 35 = -25, which wraps to 231.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key comes from the second byte of the mix in the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          // Rotates the key right by 3 within 8 bits and XORs in the decoded character, so each
          // character depends on the previous one of the same parity; a key of 1 becomes 32 before
          // that XOR.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      // Interned and cached, so later calls with the same slot return the stored string without
      // decoding again.
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }
}
