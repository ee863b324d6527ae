/*
 * Checks whether a forwarded port may be added next to an existing list of ports. It returns a
 * PortForwardingResult that describes the problem, or null when the port passes. validatePort
 * picks a direct, reversed or exposed validator from the port's configuration kind. Each validator
 * first checks the target number against the configured range. Direct and reversed ports are then
 * checked for an existing forward of the same number and for a direct/reversed pair that would
 * loop back on itself. The texts of error and debug messages come from a string table that is
 * filled once when the object initialises and converted per entry on first use, with results
 * cached in a parallel array.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

internal object ForwardedPortValidator {

  // Per-position masks used when unpacking the encoded string table
  private val CHUNK_MASKS = intArrayOf(85, 23, 29, 106, 108, 39, 26)

  // Start key for a string, chosen by its first encoded character
  private val STRING_KEYS = intArrayOf(
    23, 96, 137, 151, 37, 188, 155, 198, 34, 240, 87, 31, 6, 189, 4, 113,
    19, 214, 108, 191, 39, 153, 126, 183, 166, 145, 154, 205, 53, 90, 40, 230,
    146, 200, 174, 140, 241, 119, 253, 195, 13, 182, 104, 132, 16, 71, 112, 36,
    185, 139, 100, 10, 42, 176, 29, 117, 157, 243, 116, 41, 204, 254, 222, 209,
    12, 92, 255, 70, 170, 27, 123, 193, 32, 25, 38, 114, 180, 184, 237, 77,
    50, 223, 109, 129, 218, 168, 197, 181, 24, 173, 43, 246, 161, 219, 91, 72,
    171, 11, 86, 106, 144, 158, 149, 3, 147, 79, 244, 76, 141, 127, 162, 80,
    228, 33, 26, 231, 94, 122, 20, 85, 133, 97, 63, 172, 252, 1, 62, 169,
    124, 95, 234, 206, 35, 99, 54, 165, 227, 69, 102, 159, 125, 208, 14, 160,
    236, 225, 65, 30, 242, 179, 98, 84, 67, 233, 56, 196, 83, 167, 136, 207,
    194, 7, 46, 221, 212, 55, 131, 229, 239, 118, 48, 74, 199, 203, 66, 115,
    226, 8, 44, 248, 111, 93, 232, 163, 61, 152, 201, 110, 245, 15, 164, 21,
    58, 89, 121, 49, 5, 120, 210, 52, 47, 150, 128, 217, 68, 177, 143, 238,
    130, 138, 178, 0, 17, 105, 250, 190, 51, 186, 107, 60, 45, 81, 220, 22,
    75, 88, 235, 249, 57, 142, 251, 148, 135, 134, 18, 64, 73, 103, 202, 156,
    101, 216, 247, 59, 213, 192, 175, 82, 224, 28, 211, 9, 215, 2, 78, 187,
  )

  /**
   * Built once when the object is first used: the first call fills slots from 0 and returns the
   * next free slot, and the second call continues from that slot, so both batches share one
   * eight-slot table.
   */
  private val encryptedStrings: Array<String?> = run {
    val result = arrayOfNulls<String>(8)
    val count = unpackStrings("", 5, 102, result, 0)
    unpackStrings("", 'C'.code, 21, result, count)
    result
  }

  /**
   * Uses the same indexing as encryptedStrings; a null slot means that entry has not been
   * converted yet.
   */
  private val decryptedStrings = arrayOfNulls<String>(8)

  private val logger: Logger = Logger.getInstance(ForwardedPortValidator::class.java)

  fun validatePort(
    ports: List<ForwardedPort>,
    port: ForwardedPort,
  ): PortForwardingResult? {
    val configuration = port.configuration
    // The first true branch wins, and global and per-client direct ports share one validator. A
    // configuration that matches none of the four fails with IllegalStateException, and the
    // message includes its class name.
    val result = when {
      configuration.isGlobalForwardedPort -> validateDirectPort(ports, port)
      configuration.isPerClientDirectForwardedPort -> validateDirectPort(ports, port)
      configuration.isPerClientReversedForwardedPort -> validateReversePort(ports, port)
      configuration.isExposedPort -> validateExposedPort(port)
      else -> error(decryptString(-670725881, 670720151, 106471568544860L.toInt()) + configuration::class.simpleName)
    }
    // The isDebugEnabled check avoids building the message when debug logging is off; a null
    // result is logged too.
    if (logger.isDebugEnabled) logger.debug(decryptString(-670725882, -670725865, 106471568544860L.toInt()) + result, null)

    return result
  }

  /**
   * Returns null inside PortForwardingConfiguration.validPortsRange, otherwise an error carrying
   * both the number and the range so the caller can report them.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? =
    if (portNumber in PortForwardingConfiguration.validPortsRange) null
    else PortForwardingResult.PortOutOfValidRange(
      portNumber,
      PortForwardingConfiguration.validPortsRange
    )

  private fun validateDirectPort(
    ports: List<ForwardedPort>,
    forwardedPort: ForwardedPort,
  ): PortForwardingResult? {
    // require throws IllegalArgumentException for a configuration that is not direct; the dispatch
    // in validatePort keeps this from happening there.
    require(forwardedPort.configuration.isGlobalForwardedPort || forwardedPort.configuration.isPerClientDirectForwardedPort) { decryptString(343839917, -343853048, 84460875713008L.toInt()) + forwardedPort.configuration.javaClass.simpleName }

    val portNumber = forwardedPort.targetPortNumber
    // A range error is returned before the duplicate and cycle checks run.
    validatePortInRange(portNumber)?.let { return it }

    // Any existing backend forward for this number rejects the port before the cycle check is
    // reached.
    val backendForwardedPorts = ForwardedPortsFilter.filterBackendForwardedPorts(ports, portNumber)
    if (backendForwardedPorts.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(portNumber)
    }

    // For example, with portNumber 8080, a direct port with target 8080 and counterpart 3000,
    // together with a reversed port with target 3000 and counterpart 8080, is reported as a cycle.
    if (isBackendCyclicForwarding(ports, portNumber)) {
      return PortForwardingResult.CyclicForwardingError(portNumber)
    }

    return null
  }

  private fun validateReversePort(
    ports: List<ForwardedPort>,
    forwardedPort: ForwardedPort,
  ): PortForwardingResult? {
    require(forwardedPort.configuration.isPerClientReversedForwardedPort) { decryptString(-1123929754, -1123941616, 56284422483002L.toInt()) + forwardedPort.configuration.javaClass.simpleName }

    val portNumber = forwardedPort.targetPortNumber
    validatePortInRange(portNumber)?.let { return it }

    // This mirrors the direct case on the frontend side: an existing frontend forward for the
    // number wins over the cycle check.
    val frontendForwardedPorts = ForwardedPortsFilter.filterFrontendForwardedPorts(ports, portNumber)
    if (frontendForwardedPorts.isNotEmpty()) {
      return PortForwardingResult.PortAlreadyForwarded(portNumber)
    }

    if (isFrontendCyclicForwarding(ports, portNumber)) {
      return PortForwardingResult.CyclicForwardingError(portNumber)
    }

    return null
  }

  private fun validateExposedPort(
    forwardedPort: ForwardedPort,
  ): PortForwardingResult? {
    require(forwardedPort.configuration.isExposedPort) { decryptString(572566635, -572572370, 49208012878132L.toInt()) + forwardedPort.configuration::class.simpleName }

    // Exposed ports get only the range check; no duplicate or cycle rules apply to them.
    return validatePortInRange(forwardedPort.targetPortNumber)
  }

  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    // True when either the backend or the frontend check finds a loop for portNumber.
    return isBackendCyclicForwarding(ports, portNumber) || isFrontendCyclicForwarding(ports, portNumber)
  }

  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val directPorts = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, portNumber)
    // Returning early when either side is empty skips the pairwise scan, which otherwise costs
    // directPorts.size times reversePorts.size calls.
    if (directPorts.isEmpty()) return false

    val reversePorts = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.REVERSED, portNumber)
    if (reversePorts.isEmpty()) return false

    return directPorts.any { directPort ->
      reversePorts.any { reversePort ->
        isPortsCauseCyclicForwarding(directPort, reversePort)
      }
    }
  }

  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    // The roles are swapped compared with the backend check: direct ports are matched by
    // counterpart and reversed ports by target. For example, with portNumber 3000, a direct port
    // with target 8080 and counterpart 3000 and a reversed port with target 3000 and counterpart
    // 8080 form a loop.
    val directPorts = ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.DIRECT, portNumber)
    if (directPorts.isEmpty()) return false

    val reversePorts = ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.REVERSED, portNumber)
    if (reversePorts.isEmpty()) return false

    return directPorts.any { directPort ->
      reversePorts.any { reversePort ->
        isPortsCauseCyclicForwarding(directPort, reversePort)
      }
    }
  }

  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
    // Two ports loop when each one's target equals the other's counterpart; the first comparison
    // only short-circuits.
    if (directPort.targetPortNumber != reversePort.counterpartPortNumber) return false

    return directPort.counterpartPortNumber == reversePort.targetPortNumber
  }

  // Splits length-prefixed chunks of the packed data into the string table, returns the next free slot
  private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    // Each chunk is XORed character by character with key combined with CHUNK_MASKS at position j
    // mod 7, then interned and stored. The character after a chunk gives the next chunk's length,
    // and the loop stops once the offset reaches the end of data.
    var count = start
    var chunkLength = firstLength
    // Starting at -1 lets the pre-increment put the first chunk at 0 and makes later chunks skip
    // their length character.
    var offset = -1
    while (true) {
      offset++
      val chars = data.substring(offset, offset + chunkLength).toCharArray()
      for (j in chars.indices) {
        chars[j] = (chars[j].code xor (key xor CHUNK_MASKS[j % 7])).toChar()
      }
      target[count++] = String(chars).intern()
      offset += chunkLength
      if (offset >= data.length) return count
      chunkLength = data[offset].code
    }
  }

  // Decodes a string of the table on first use and caches it
  private fun decryptString(id: Int, key: Int, seed: Int): String {
    // The slot comes from id and seed mixed with a fixed constant, keeping only the low 16 bits.
    val index = (id xor seed xor 0x1d59) and 0xffff
    decryptedStrings[index]?.let { return it }

    val chars = encryptedStrings[index]!!.toCharArray()
    // The low byte of the first character selects the starting shift from STRING_KEYS.
    val shift = STRING_KEYS[chars[0].code and 0xff]
    val mixed = key xor seed
    // Even and odd positions use separate running keys, taken from the low and second bytes of key
    // xor seed. Each is reduced by shift and wrapped back into 0..255.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) evenKey += 256
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) oddKey += 256
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // The key is rotated right by three within a byte and mixed with the character just
        // produced, so each output depends on the earlier outputs of the same parity.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    val result = String(chars).intern()
    // Caching means later calls for the same slot return this interned instance without repeating
    // the loop.
    decryptedStrings[index] = result
    return result
  }

}
