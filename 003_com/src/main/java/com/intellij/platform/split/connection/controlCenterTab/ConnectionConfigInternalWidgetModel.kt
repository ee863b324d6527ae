/*
 * Builds the model behind a connection-settings widget: it turns ping counts into padded text for
 * display, keeps editable duration settings in step with a saved widget state, and feeds delay
 * settings to the transport of each connection. During construction, saved values are copied into
 * the editable properties. After that, edits are written back to the state and sent on to the
 * transport settings, the one-side delay property or the UI delay processor. An enabled flag is
 * kept in step with a shared widget service and a message-bus topic. Text shown to the user comes
 * from an encoded table held in the companion and decoded on first use.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.mapIntoUiProperty
import com.intellij.openapi.rd.util.launchChildOnUi
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionPropertyFactory
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigDurationStateProperty
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.transport.config.defaults.TransportSettings
import com.intellij.platform.split.connection.wire.WireAvailability
import com.intellij.platform.split.connection.wire.client.storage.WireStorage
import com.intellij.util.application
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.adviseNotNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.ApiStatus
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Subclasses supply the ping sources, the saved state, the wire storage and any extra settings.
 * Base initializers and the init block call these overrides while the base constructor runs, so an
 * override must not depend on subclass fields.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetModel(
  protected val lifetime: Lifetime,
  private val project: Project
) {
  /**
   * Starts from the service's flag, and the init block writes every later change back to the
   * service.
   */
  val enabledProperty: IProperty<Boolean> = Property(
    service<ConnectionConfigurationWidgetService>().isEnabled
  )

  abstract fun getDirectPings(project: Project): IPropertyView<Int>

  abstract fun getUiPings(project: Project): IPropertyView<Int>

  /**
   * Each ping count becomes display text on the UI side and stays bound to the model lifetime.
   */
  val pingsDirectProperty: IPropertyView<String> = getDirectPings(project).mapIntoUiProperty(lifetime) {
    delayPresentation(it)
  }

  val pingUiProperty: IPropertyView<String> = getUiPings(project).mapIntoUiProperty(lifetime) {
    delayPresentation(it)
  }

  /**
   * Holds the converted direct-ping delay that is pushed to transports. The init block sends it to
   * the current client's transport, and the connect handler in wireConnectionStateProperty sends
   * it to each wire.
   */
  private val delayPingDirectOneSideProperty: IProperty<Duration> = Property(Duration.ZERO)

  /**
   * An entry that does not convert to a duration is ignored, so the last valid delay stays in
   * effect.
   */
  val delayPingDirectProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime = lifetime,
    name = decryptString(1159707360 + 21816, 1159707360 + 29136, 105801064614747L.toInt()),
    initialUnit = DurationUnit.MILLISECONDS
  ) { durationEntry ->
    durationEntry.toKotlinDurationOrNull()?.let { onDirectPingDelayChanged(it) }
  }

  val delayPingUiProperty: ConnectionConfigDurationProperty = ConnectionPropertyFactory.createDurationProperty(
    lifetime = lifetime,
    name = decryptString(1159707360 + 21819, -1159707360 - 31682, 105801064614747L.toInt()),
    initialUnit = DurationUnit.MILLISECONDS
  ) { durationEntry ->
    durationEntry.toKotlinDurationOrNull()?.let { onUiPingDelayChanged(it) }
  }

  /**
   * Only these two properties are reset alongside connectionConfigProperties, but they are never
   * part of that overridable list.
   */
  private val _pingDelayProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    delayPingDirectProperty,
    delayPingUiProperty
  )

  abstract val componentState: ConnectionConfigurationWidgetState

  val transportSpeedStateProperty: IProperty<String> = Property("")

  /**
   * When the current client has no wire, this logs an error and returns a fixed NO_WIRE value, and
   * no connect handlers are attached to any wire.
   */
  val wireConnectionStateProperty: IPropertyView<String> = run {
    val wireStorage = getWireStorage()
    val currentWire = wireStorage.findWire(ClientSessionsUtil.getCurrentSession(application).clientId)
    if (currentWire == null) {
      logger.error(decryptString(1159707360 + 21818, 1159707360 + 28387, 105801064614747L.toInt()))
      Property(WireAvailability.NO_WIRE.toString())
    }
    else {
      // Push the current one-side delay to every wire once it gets connected
      wireStorage.allWires().forEach { entry ->
        entry.connection().transport().connected.advise(lifetime) { connected ->
          if (connected && service<ConnectionConfigurationWidgetService>().isEnabled) {
            // This runs only while the widget is enabled and only when the transport exposes a
            // delay control.
            entry.connection().transport().transportControl()?.delayController()?.setDelay(delayPingDirectOneSideProperty.value)
          }
        }
      }
      // The current client's transport state is shown as its string form.
      currentWire.connection().transport().stateProperty().mapIntoUiProperty(lifetime) { connectionState ->
        connectionState.toString()
      }
    }
  }

  /**
   * The three lazy settings write valid edits straight into the global TransportSettings.
   */
  private val connectionIdleTimeoutProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      TransportSettings.connectionIdleTimeout
    ) { durationEntry ->
      durationEntry.toKotlinDurationOrNull()?.let { TransportSettings.connectionIdleTimeout = it }
    }
  }

  private val pingsIntervalProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      TransportSettings.pingsInterval
    ) { durationEntry ->
      durationEntry.toKotlinDurationOrNull()?.let { TransportSettings.pingsInterval = it }
    }
  }

  private val transportLifetimeTerminationDelayProperty by lazy {
    ConnectionPropertyFactory.createDurationProperty(
      lifetime,
      TransportSettings.transportLifetimeTerminationDelay
    ) { durationEntry ->
      durationEntry.toKotlinDurationOrNull()?.let { TransportSettings.transportLifetimeTerminationDelay = it }
    }
  }

  /**
   * Building this array during construction forces the three lazy properties to be created
   * immediately.
   */
  private val _connectionConfigProperties: Array<ConnectionConfigProperty<*>> = arrayOf(
    connectionIdleTimeoutProperty,
    pingsIntervalProperty,
    transportLifetimeTerminationDelayProperty
  )

  /**
   * Subclasses may override this to add or replace settings, and resetConfiguration then follows
   * the overridden list.
   */
  open val connectionConfigProperties: Array<ConnectionConfigProperty<*>> get() = _connectionConfigProperties

  /**
   * The array is rebuilt on every read, so it always reflects the current override.
   */
  private val _allConfigProperties: Array<ConnectionConfigProperty<*>>
    get() = _pingDelayProperties + connectionConfigProperties

  /**
   * Each state pushed on the topic is traced and copied into enabledProperty, which in turn
   * updates the service.
   */
  fun subscribeOnProxyState(lifetime: Lifetime) {
    application.messageBus.subscribe(
      lifetime, ConnectionConfigurationWidgetInternalListener.TOPIC, object : ConnectionConfigurationWidgetInternalListener {
      private val traceText = unmask("", 87, intArrayOf(74, 80, 77, 7, 92, 40, 55))

      override fun onStateChanged(state: Boolean) {
        logger.trace { "$traceText$state" }
        enabledProperty.set(state)
      }
    })
  }

  /**
   * Every 500 ms a UI child task refreshes the wire stats. The loop stops once the given lifetime
   * cancels the coroutine, because delay and isActive both honour cancellation.
   */
  fun startWireStatsUpdater(lifetime: Lifetime) {
    lifetime.launchNonUrgentBackground {
      while (isActive) {
        launchChildOnUi(action = ConnectionConfigInternalWidgetModelStartWireStatsUpdaterClosure1x1(this@ConnectionConfigInternalWidgetModel))
        delay(500)
      }
    }
  }

  /**
   * Properties already at their default are skipped, so only changed settings go through reset.
   */
  open fun resetConfiguration() {
    _allConfigProperties.forEach { property ->
      if (!property.isDefault) {
        property.reset()
      }
    }
  }

  /**
   * For each of the five duration settings, value and unit edits are mirrored into the matching
   * field of componentState.
   */
  private fun subscribeStateOnPropertiesChange() {
    delayPingDirectProperty.updateStatePropertyOnChange(
      lifetime = lifetime,
      stateProperty = componentState.delayPingDirect
    )

    delayPingUiProperty.updateStatePropertyOnChange(
      lifetime = lifetime,
      stateProperty = componentState.delayPingUi
    )

    connectionIdleTimeoutProperty.updateStatePropertyOnChange(
      lifetime = lifetime,
      stateProperty = componentState.connectionIdleTimeout
    )

    pingsIntervalProperty.updateStatePropertyOnChange(
      lifetime = lifetime,
      stateProperty = componentState.pingsInterval
    )

    transportLifetimeTerminationDelayProperty.updateStatePropertyOnChange(
      lifetime = lifetime,
      stateProperty = componentState.transportLifetimeTerminationDelay
    )
  }

  /**
   * Restores the five settings from componentState, copying the number as text together with its
   * unit.
   */
  private fun applyValuesFromState() {
    delayPingDirectProperty.applyStateProperty(
      property = componentState.delayPingDirect
    )

    delayPingUiProperty.applyStateProperty(
      property = componentState.delayPingUi
    )

    connectionIdleTimeoutProperty.applyStateProperty(
      property = componentState.connectionIdleTimeout
    )

    pingsIntervalProperty.applyStateProperty(
      property = componentState.pingsInterval
    )

    transportLifetimeTerminationDelayProperty.applyStateProperty(
      property = componentState.transportLifetimeTerminationDelay
    )
  }

  @Suppress("FunctionName")
  private fun onDirectPingDelayChanged(newValue: Duration) {
    delayPingDirectOneSideProperty.set(newValue.toTransportDelay())
  }

  @Suppress("FunctionName")
  private fun onUiPingDelayChanged(newValue: Duration) {
    uiThreadDelayProcessor.setDelay(newValue)
  }

  /**
   * The processor's coroutines run in the model lifetime's scope, and the init block starts its
   * loop.
   */
  private val uiThreadDelayProcessor = ConnectionWidgetDelayableUiProcessor(lifetime.coroutineScope)

  abstract fun getWireStorage(): WireStorage

  /**
   * Values of 1000 or more are divided into seconds: 1500 passes 1.5 to the format and pads the
   * result to 5 characters. Smaller values stay whole: 42 becomes "  42", padded to 4, and each
   * branch then adds its own suffix from the table.
   */
  private fun delayPresentation(valueMs: Int): String {
    return if (valueMs >= 1000) {
      String.format(
        decryptString(-2076410940 - (-24081 and 0xFFFF), -2076410940 - (-22908 and 0xFFFF), 117598281024152L.toInt()),
        valueMs / 1000.0
      ).padStart(5) + decryptString(-2076410940 - (-24079 and 0xFFFF), -2076410940 - (-7737 and 0xFFFF), 117598281024152L.toInt())
    }
    else {
      valueMs.toString().padStart(4) + decryptString(-2076410940 - (-24080 and 0xFFFF), 2076410940 + (-15689 and 0xFFFF), 117598281024152L.toInt())
    }
  }

  companion object {
    /**
     * Seven masks, picked by character index modulo 7.
     */
    private val STRING_TABLE_MASKS = intArrayOf(103, 29, 109, 72, 102, 9, 81)

    /**
     * 256 entries, indexed by the low byte of an encoded string's first character.
     */
    private val STRING_KEY_OFFSETS = intArrayOf(
      28, 92, 149, 148, 153, 40, 91, 62, 228, 233,
      9, 24, 19, 3, 186, 214, 177, 114, 160, 65,
      244, 140, 175, 78, 26, 51, 102, 245, 66, 209,
      107, 173, 129, 67, 218, 34, 242, 165, 250, 31,
      15, 222, 189, 33, 147, 138, 225, 72, 25, 94,
      170, 124, 196, 2, 255, 176, 131, 230, 243, 152,
      142, 0, 150, 73, 123, 16, 164, 42, 49, 179,
      5, 226, 200, 41, 46, 157, 81, 187, 106, 141,
      229, 162, 127, 18, 53, 154, 35, 112, 11, 76,
      111, 23, 117, 246, 4, 1, 182, 235, 227, 248,
      134, 247, 183, 197, 192, 239, 137, 90, 95, 125,
      203, 52, 195, 43, 68, 84, 105, 20, 128, 166,
      202, 30, 130, 223, 13, 63, 75, 126, 237, 254,
      251, 217, 118, 110, 113, 115, 204, 221, 212, 252,
      163, 8, 6, 238, 60, 224, 27, 241, 101, 207,
      194, 249, 188, 93, 12, 32, 208, 158, 57, 174,
      10, 83, 220, 253, 132, 61, 121, 56, 133, 108,
      116, 85, 185, 231, 211, 39, 45, 58, 74, 146,
      215, 240, 210, 135, 54, 143, 180, 184, 97, 119,
      36, 120, 219, 38, 96, 199, 151, 167, 98, 99,
      37, 190, 145, 87, 232, 55, 144, 86, 139, 29,
      64, 122, 205, 71, 181, 216, 80, 172, 89, 103,
      17, 109, 201, 48, 69, 79, 100, 47, 213, 136,
      155, 104, 191, 88, 198, 22, 21, 169, 171, 159,
      82, 59, 178, 206, 14, 70, 7, 161, 156, 50,
      77, 234, 236, 168, 193, 44
    )

    /**
     * The table holds 27 encoded entries; decryptedStrings caches each decoded one in the same
     * slot.
     */
    private val encryptedStrings: Array<String?> = loadStringTable()

    private val decryptedStrings = arrayOfNulls<String>(27)

    private val logger = logger<Companion>()

    /**
     * Leaves the five units from milliseconds to days for the unit choosers.
     */
    val durationUnitValues: List<DurationUnit> = DurationUnit.entries.filter {
      it != DurationUnit.NANOSECONDS && it != DurationUnit.MICROSECONDS
    }

    // XORs every char with the key combined with a position-dependent mask
    private fun unmask(segment: String, key: Int, masks: IntArray): String {
      val chars = segment.toCharArray()
      var index = 0
      // Because this is a do-while loop, the body runs once before the index is checked.
      do {
        chars[index] = (chars[index].code xor (key xor masks[index % 7])).toChar()
        index++
      }
      while (index < chars.size)
      return String(chars).intern()
    }

    // Splits the two packed blocks into length-prefixed segments and unmasks each of them
    private fun loadStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(27)
      var count = 0
      var data = ""
      // The first segment has a fixed length, and each later segment is preceded by one character
      // whose code gives its length.
      var segmentLength = 8
      var key = 39
      var secondBlock = false
      var position = 0
      while (true) {
        table[count++] = unmask(data.substring(position, position + segmentLength), key, STRING_TABLE_MASKS)
        position += segmentLength
        if (position < data.length) {
          segmentLength = data[position].code
          position++
          continue
        }
        if (secondBlock) {
          return table
        }
        // When the first block runs out, decoding switches to the second block with a new key and
        // first length, and the table is returned when the second block ends.
        data = ""
        segmentLength = 13
        key = 54
        position = 0
        secondBlock = true
      }
    }

    // Decodes a string of the table on first use and caches the result
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot is a 16-bit value taken from index, seed and a constant, and it selects both the
      // cache entry and the table entry.
      val slot = (index xor seed xor 0xffff9b46.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      val offset = STRING_KEY_OFFSETS[chars[0].code and 0xff]
      val mixed = key xor seed
      // Even and odd positions use separate running keys taken from the low and second bytes of
      // key xor seed, each reduced by the offset and wrapped into 0..255. For example, 10 minus 30
      // gives -20, and adding 256 gives 236.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // After each decoded character the key is rotated right by 3 within a byte and mixed
          // with that character, so every character depends on those decoded before it.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Caching by slot means each entry is decoded at most once.
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }

  /**
   * Saved values are applied first, and mirroring of later edits into the state starts only after
   * that.
   */
  init {
    applyValuesFromState()
    subscribeStateOnPropertiesChange()
    uiThreadDelayProcessor.launchUiDelaysProcessor()

    // adviseNotNull skips null values, so the service always receives a real Boolean.
    enabledProperty.adviseNotNull(lifetime) { enabled ->
      service<ConnectionConfigurationWidgetService>().isEnabled = enabled
    }

    // When the current client has no transport control, the change is logged and dropped.
    // Otherwise the delay is applied only while the widget is enabled.
    delayPingDirectOneSideProperty.advise(lifetime) { delay ->
      val wireStorageHolder = getWireStorage().findTransportControl(
        ClientSessionsUtil.getCurrentSession(application).clientId
      ) ?: run {
        logger.info(decryptString(-1385803110 + 7272, 1385803110 - 1801, 4352187692124L.toInt()))
        return@advise
      }
      if (service<ConnectionConfigurationWidgetService>().isEnabled) {
        wireStorageHolder.delayController().setDelay(delay)
      }
    }
  }

  protected fun ConnectionConfigDurationProperty.applyStateProperty(
    property: ConnectionConfigDurationStateProperty
  ) {
    // The duration is copied as its decimal text, because the editable value is a string.
    value.set(property.value.toString())
    unit.set(property.unit)
  }

  protected fun ConnectionConfigDurationProperty.updateStatePropertyOnChange(
    lifetime: Lifetime,
    stateProperty: ConnectionConfigDurationStateProperty
  ) {
    subscribeOnChange(lifetime) { durationEntry ->
      stateProperty.value = durationEntry.value.toLongOrNull() ?: 0L
      stateProperty.unit = durationEntry.unit
    }
  }
}
