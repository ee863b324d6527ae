/*
 * Keeps the in-memory list of forwarded and exposed ports and controls how ports are added to it,
 * looked up and removed. Direct ports are checked and added at once, while reverse ports also need
 * a yes from the controller session's client before they are added. Every create path first
 * asserts the event dispatch thread and the enabled flag, then checks the new port against a
 * snapshot of the list. All messages come from a companion string table that is unpacked at class
 * load and decoded into a cache on first use.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

/**
 * Subclasses supply the enabling logic by setting portForwardingEnabled; this class only reads it.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {

  /**
   * Starts false, so every create call fails its require check until something sets this to true.
   */
  val portForwardingEnabled: Property<Boolean> = Property(false)
  /**
   * The only mutable store of ports; it holds only ForwardedPortImpl, which is what makes the cast
   * in removePort hold for any port it contains.
   */
  private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()

  /**
   * A read-only view of the same list, not a copy, so readers see later additions and removals.
   */
  internal val forwardedPorts: IViewableList<ForwardedPortImpl>
    get() = mutableForwardedPortsList

  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(
    portNumber: Int,
    labels: Set<String>,
    configuration: PortConfiguration,
    presentation: PortPresentation,
  ): ForwardedPort {
    // Turns the result type of createDirectPort into a returned port or a thrown exception.
    return when (val result = createDirectPort(portNumber, configuration, presentation, labels)) {
      is PortForwardingResult.Success -> result.port
      is PortForwardingResult.PortAlreadyForwarded -> {
        // Per-client reversed ports clash with front-end ports and every other kind clashes with
        // back-end ports, so the owning port is looked up on the matching side.
        val forwardedPorts = if (configuration.isPerClientReversedForwardedPort) {
          ForwardedPortsFilter.filterFrontendForwardedPorts(this.forwardedPorts, portNumber)
        } else {
          ForwardedPortsFilter.filterBackendForwardedPorts(this.forwardedPorts, portNumber)
        }
        // single() throws unless exactly one port matches, so the existing port must be unique on
        // that side.
        throw PortAlreadyForwardedException(
          result.message,
          forwardedPorts.single(),
        )
      }
      is PortForwardingResult.Error -> {
        // Error results become IllegalStateException carrying the validator's message.
        throw IllegalStateException(result.message)
      }
    }
  }

  /**
   * Must be called on the event dispatch thread with forwarding enabled; a failed validation comes
   * back as a result object, not an exception.
   */
  protected fun createDirectPort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet()
  ): PortForwardingResult {
    val key = 1285710925040L
    // Throws before any state changes if called from another thread.
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()
    val portForwarding = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    // The validator gets a copy of the list, so it works on a fixed snapshot.
    val validationError = ForwardedPortValidator.validatePort(forwardedPorts.toList(), portForwarding)
    if (validationError != null) return validationError

    // Only used to build the log message before the port is added.
    val configType = portForwarding.configuration.javaClass.simpleName
    val moniker = getMoniker(configuration)
    logger.info(decodeString(-1515712305, -1515715051, key.toInt()) + portNumber +
                decodeString(-1515712320, 1515694699, key.toInt()) + configType +
                decodeString(-1515712319, -1515708670, key.toInt()) + moniker +
                decodeString(-1515712318, -1515706966, key.toInt()) + labels)
    // The port joins the list only after validation passes, so a rejected port never shows up to
    // list listeners.
    mutableForwardedPortsList.add(portForwarding)
    logger.info(decodeString(-1515712317, 1515685096, key.toInt()) + portNumber)
    return PortForwardingResult.Success(portForwarding)
  }

  /**
   * Same checks as createDirectPort, but the call suspends while the client is asked to confirm,
   * and the port is added only on a yes.
   */
  protected suspend fun createReversePort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet(),
  ): PortForwardingResult {
    val key = 90140399544036L
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()
    val portForwarding = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
    val validationError = ForwardedPortValidator.validatePort(forwardedPorts.toList(), portForwarding)
    if (validationError != null) return validationError

    // Runs after validation, so the client is never asked about a port that would be rejected
    // anyway.
    val isConfirmed = isForwardingConfirmed(portNumber)
    // A no from the client is returned as DeclinedByUsers and leaves the list unchanged.
    if (!isConfirmed) return PortForwardingResult.DeclinedByUsers(portNumber)

    mutableForwardedPortsList.add(portForwarding)
    logger.info(decodeString(-1920894255, 1920919719, key.toInt()) + portNumber)
    return PortForwardingResult.Success(portForwarding)
  }

  override fun isPortForwardingEnabled(): Boolean {
    return portForwardingEnabled.value
  }

  /**
   * The removal is logged even when the port is not in the list.
   */
  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    val key = 34616811826338L
    logger.info(decodeString(624586891, -624583034, key.toInt()) + port.targetPortNumber)
    // Checking contains first means the cast below only runs on ports this manager created.
    return if (mutableForwardedPortsList.contains(port)) {
      (port as ForwardedPortImpl).setValid(false)
      mutableForwardedPortsList.remove(port)
    }
    else {
      // The lambda form builds the message only when debug logging is on.
      logger.debug {
        decodeString(624586888, 624558629, key.toInt()) + port.targetPortNumber +
        decodeString(624586889, 624574501, key.toInt())
      }
      false
    }
  }

  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> {
    // Returns a new list of ports whose labels contain the given label; it is empty when none
    // match.
    return mutableForwardedPortsList.filter { label in it.labels }
  }

  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> {
    // A copy, so callers cannot change the internal list and later changes do not reach the
    // returned list.
    return mutableForwardedPortsList.toList()
  }

  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    // Only DIRECT ports whose target number equals hostPortNumber are returned.
    return ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(forwardedPorts, PortDirectionType.DIRECT, hostPortNumber)
  }

  private fun assertPortForwardingEnabled() {
    val key = 1360765004572L
    // require throws IllegalArgumentException, not IllegalStateException, when forwarding is off.
    require(isPortForwardingEnabled()) {
      decodeString(739637041, 739615488, key.toInt())
    }
  }

  /**
   * Gives a short label for the log: the exposed URL for URL exposure, the TCP type for TCP
   * forwarding, and an IllegalStateException for any other configuration.
   */
  private fun getMoniker(configuration: PortConfiguration): String {
    val key = 52481194597821L
    return when (configuration) {
      is PortConfiguration.UrlExposure -> configuration.exposedUrl
      is PortConfiguration.TcpForwarding -> configuration.type.toString()
      else -> error(decodeString(-989216365, -989207032, key.toInt()) + configuration.javaClass)
    }
  }

  /**
   * Checks the target number against the allowed range, then applies the rules for the
   * configuration kind; the when branches are tried in order.
   */
  private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
    val key = 5230795079085L
    val validRange = PortForwardingConfiguration.validPortsRange
    check(port.targetPortNumber in validRange) {
      decodeString(475095426, -475084092, key.toInt()) + port.targetPortNumber +
      decodeString(475095437, 475082549, key.toInt())
    }

    val configuration = port.configuration
    when {
      // A global configuration passes only when isPerClient is false; with true it falls through
      // to the exposed-port branch or the error.
      configuration.isGlobalForwardedPort && !isPerClient -> {
        assertPortNotForwarded(port.targetPortNumber)
      }
      // Per-client TCP needs a valid preferred number as well as a free target number on the
      // back-end side.
      configuration is PerClientTcpForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      // The reversed per-client case runs the same two checks as the TCP one.
      configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient -> {
        assertPortNumber(configuration.attributes.preferredPortNumber)
        assertPortNotForwarded(port.targetPortNumber)
      }
      configuration.isExposedPort -> {
        // Just tracking the port, nothing else
      }
      else -> error(decodeString(475095436, 475092304, key.toInt()) + configuration.javaClass.name)
    }
  }

  /**
   * Throws IllegalStateException when the number is out of range; the message holds only the
   * number.
   */
  private fun assertPortNumber(portNumber: Int) {
    val key = 36287619750224L
    check(portNumber in PortForwardingConfiguration.validPortsRange) {
      decodeString(558925170, 558929620, key.toInt()) + portNumber
    }
  }

  /**
   * Same range check as assertPortNumber, but the message also holds the range.
   */
  private fun assertPortNumberInRange(portNumber: Int) {
    val key = 1956207765173L
    check(portNumber in PortForwardingConfiguration.validPortsRange) {
      decodeString(-1997636970, 1997656889, key.toInt()) + PortForwardingConfiguration.validPortsRange +
      decodeString(-1997636975, 1997644987, key.toInt()) + portNumber
    }
  }

  /**
   * Only back-end ports count here; if any match, the exception carries the first one found.
   */
  private fun assertPortNotForwarded(portNumber: Int) {
    val key = 101061944317663L
    val existingForwardings = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
    if (existingForwardings.isNotEmpty()) {
      throw PortAlreadyForwardedException(
        decodeString(-1363850502, 1363854035, key.toInt()) + portNumber +
        decodeString(-1363850503, 1363841713, key.toInt()),
        existingForwardings.first())
    }
  }

  /**
   * Needs a controller session; without one it throws IllegalStateException instead of returning
   * false.
   */
  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val key = 105938588710441L
    val controllerSession = getControllerSessionOrNull(application)
                            ?: error(decodeString(1074620942, 1074597968, key.toInt()) + portNumber)
    // The client's answer comes back over the protocol call, and the coroutine suspends until it
    // arrives.
    val isForwardingConfirmed = controllerSession.protocol.portForwardingModel.askReverseForwardingConfirmation
      .startSuspending(portNumber)
    logger.info(decodeString(1074620977, -1074602103, key.toInt()) + portNumber +
                decodeString(1074620976, 1074614634, key.toInt()) + isForwardingConfirmed)
    return isForwardingConfirmed
  }

  companion object {
    // XOR masks applied by position while unpacking the string table
    private val UNPACK_MASKS = intArrayOf(4, 79, 43, 13, 108, 96, 48)

    // Per-entry key chosen by the first character of an encoded entry
    private val DECODE_KEYS = intArrayOf(
      201, 43, 75, 96, 157, 36, 207, 225, 182, 64, 178, 109, 210, 22, 190, 215,
      146, 44, 79, 46, 236, 55, 59, 222, 23, 16, 169, 185, 56, 195, 6, 135,
      105, 164, 10, 117, 255, 147, 148, 212, 78, 244, 249, 15, 137, 40, 192, 247,
      194, 227, 179, 63, 165, 140, 145, 31, 216, 113, 126, 71, 61, 98, 108, 81,
      111, 237, 4, 1, 45, 211, 168, 107, 134, 160, 21, 239, 252, 219, 49, 41,
      187, 95, 198, 223, 60, 193, 118, 224, 80, 123, 72, 151, 14, 102, 116, 58,
      213, 67, 171, 0, 132, 177, 103, 229, 188, 74, 94, 191, 112, 35, 234, 130,
      57, 5, 205, 131, 186, 39, 70, 87, 53, 30, 125, 85, 175, 251, 18, 180,
      24, 73, 214, 155, 250, 138, 92, 127, 77, 121, 221, 65, 124, 144, 174, 42,
      76, 183, 218, 25, 69, 204, 246, 106, 150, 119, 91, 104, 37, 141, 167, 162,
      33, 88, 209, 17, 9, 196, 181, 47, 203, 161, 38, 163, 231, 208, 166, 28,
      142, 228, 170, 128, 139, 158, 242, 54, 115, 62, 173, 240, 114, 82, 120, 86,
      32, 206, 238, 101, 200, 159, 143, 199, 89, 27, 241, 226, 248, 48, 100, 133,
      99, 230, 253, 129, 13, 243, 34, 184, 19, 154, 217, 93, 29, 202, 26, 153,
      189, 220, 20, 50, 232, 3, 235, 51, 254, 2, 233, 8, 11, 66, 52, 97,
      172, 197, 176, 68, 122, 12, 7, 149, 136, 83, 156, 84, 152, 245, 90, 110,
    )

    /**
     * Entries as read from the packed blocks, still encoded; filled once in init.
     */
    private val encodedStrings: Array<String?>
    /**
     * Decoded strings by the same index, filled lazily by decodeString.
     */
    private val decodedStrings: Array<String?>
    private val logger: Logger

    init {
      // Sized for 36 entries, so the packed blocks together must hold at most that many.
      val strings = arrayOfNulls<String>(36)
      var count = 0
      // Each packed block holds length-prefixed entries; the first entry's length is given separately
      for ((packed, firstLength, mask) in listOf(Triple("", 6, 113), Triple("", 47, 95))) {
        var entryLength = firstLength
        // pos starts at -1 so the first pos++ lands on index 0; later, pos++ skips the length
        // character just read.
        var pos = -1
        while (true) {
          pos++
          val chars = packed.substring(pos, pos + entryLength).toCharArray()
          for (i in chars.indices) {
            // Each character is XORed with the block mask combined with UNPACK_MASKS, chosen by
            // the character's place in the entry modulo 7.
            chars[i] = (chars[i].code xor (mask xor UNPACK_MASKS[i % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          // With a first length of 6, the entry covers indices 0 to 5, pos becomes 6, the
          // character at 6 gives the next length, and that entry starts at 7.
          pos += entryLength
          if (pos >= packed.length) break
          // The length comes from the character's code, so each entry is at most 65535 characters
          // long.
          entryLength = packed[pos].code
        }
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(36)
      logger = Logger.getInstance(PortForwardingManagerImpl::class.java)
    }

    // Decodes (and caches) an entry of the packed string table
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept, and the result must fall below 36 or the array lookups
      // throw.
      val index = (id xor key xor 0xffffdc38.toInt()) and 0xffff
      // Each index is decoded only once; later calls return the cached string and ignore seed.
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The entry's first character picks its key from DECODE_KEYS, using only the low byte of
        // its code.
        val entryKey = DECODE_KEYS[chars[0].code and 0xff]
        val mixed = seed xor key
        // The low byte of seed xor key minus the entry key gives the even-position key; for
        // example 10 minus 200 is -190, which wraps to 66.
        var evenKey = (mixed and 0xff) - entryKey
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key does the same with the second byte of the mixed value.
        var oddKey = ((mixed and 0xffff) ushr 8) - entryKey
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character, its key is rotated right by three bits within a byte and XORed
            // with the decoded character, so each later key depends on the text decoded before it.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
