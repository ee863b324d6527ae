/*
 * Builds a scrollable control-center tab that shows and edits a connection's settings: an enable
 * checkbox with a reset link, ping readouts with delay editors, transport and wire state rows with
 * drop buttons, and one numeric row per connection config property. getControl must run first.
 * Inside its lifetime it gets the model from the subclass, starts the model's updaters and stores
 * the model in _model, which every panel builder reads through model. Each panel binds to reactive
 * properties of that model, so values and visibility follow the model through callbacks tied to
 * the same lifetime. Subclasses supply the model, the two drop actions and any extra panels, while
 * the companion's decodeString supplies the literal strings.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigIntProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit
import org.jetbrains.annotations.ApiStatus

@Suppress("LeakingThis")
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {

    /**
     * Holds a model only while the lifetime given to getControl is alive. The bracket sets it when
     * the lifetime opens and clears it when the lifetime ends.
     */
    private var _model: ConnectionConfigInternalWidgetModel? = null
    /**
     * Non-null view of _model for all panel builders and callbacks. When _model is null, error()
     * throws IllegalStateException. That happens before getControl has run or after its lifetime
     * has ended, including in callbacks that fire late.
     */
    protected val model: ConnectionConfigInternalWidgetModel
        get() = _model ?: error(decodeString(1011336120 + (-30962).toChar().code, 1011336120 + 18979, 8380492551498L.toInt()))

    /**
     * Reads availability from the application-level ConnectionConfigurationWidgetService. A
     * missing service is a hard RuntimeException, and its message includes the service class name,
     * its class loader and the current ClientId, which may be null.
     */
    open fun isAvailable(project: Project): Boolean {
        val serviceClass = ConnectionConfigurationWidgetService::class.java
        val service = ApplicationManager.getApplication().getService(serviceClass)
            ?: throw RuntimeException(
                StringBuilder()
                    .append(decodeString(1584374160 + 7135, 1584374160 + 1677, 82387647062766L.toInt()))
                    .append(serviceClass.name)
                    .append(decodeString(1584374160 + 7132, -1584374160 - -7767, 82387647062766L.toInt()))
                    .append(serviceClass.classLoader)
                    .append(decodeString(1584374160 + 7133, 1584374160 + 644, 82387647062766L.toInt()))
                    .append(ClientId.currentOrNull)
                    .append(')')
                    .toString()
            )
        return service.isAvailable
    }

    /**
     * Called once per getControl, inside the lifetime bracket. The returned model is used with
     * that same lifetime for its subscriptions and for every binding below.
     */
    abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel

    /**
     * Runs when the transport row's button is clicked. What dropping does is left to the subclass.
     */
    abstract fun dropTransport(project: Project)

    /**
     * Runs when the wire row's button is clicked. What dropping does is left to the subclass.
     */
    abstract fun dropWire(project: Project)

    /**
     * The bracket comes before any panel is built because the builders below read model. If the
     * lifetime is still alive, the opening block runs at once and sets _model. If the lifetime has
     * already ended, the opening block does not run and the first model access throws.
     */
    open fun getControl(lifetime: Lifetime, project: Project): BeControl {
        lifetime.bracketIfAlive(
            {
                // Gets the model, starts its proxy-state subscription and its wire stats updater
                // under the same lifetime, and only then publishes it to _model.
                val model = getModel(lifetime, project)
                model.subscribeOnProxyState(lifetime)
                model.startWireStatsUpdater(lifetime)
                _model = model
            },
            {
                // Runs when the lifetime ends, so later reads of model fail instead of using a
                // model whose subscriptions have stopped.
                _model = null
            }
        )

        return scrollablePanel(scrollbarPolicy = BeScrollbarPolicy.VERTICAL) {
            // All three panels are built once up front. Switching between them only changes
            // visibility, so they are never rebuilt.
            val enableTogglePanel = verticalGrid {
                enableTogglePanel(lifetime)
            }

            val disabledTextPanel = verticalGrid {
                disabledTextPanel()
            }

            val connectionPanel = verticalGrid {
                pingPanel(lifetime)
                connectionStatePanel(lifetime, project)
                connectionConfigPanel(lifetime)

                addAdditionalPanels(this, lifetime, project)
            }

            // A null value counts as disabled. For example, false or null shows the disabled text
            // and hides the connection panel, while true does the reverse.
            model.enabledProperty.advise(lifetime) { enabled ->
                disabledTextPanel.setVisibility(enabled == null || enabled == false)
                connectionPanel.setVisibility(enabled == true)
            }

            verticalGrid {
                row { enableTogglePanel }
                row { disabledTextPanel }
                row { connectionPanel }
            }.withMargin(15, 20, 20, 20)
        }
    }

    /**
     * Hook for subclasses to add rows. It runs inside the connection panel's grid, so any added
     * rows are shown and hidden together with that panel. The default adds nothing.
     */
    open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {

    }

    /**
     * Top row: a checkbox bound to model.enabledProperty, with the reset link placed beside it in
     * the same grid row.
     */
    private fun VerticalGridBuilder.enableTogglePanel(lifetime: Lifetime) {
        row {
            verticalGrid(decodeString(83229450 - (-18413).toChar().code, 83229450 - (-8619).toChar().code, 37082830806378L.toInt())) {
                newRowChild {
                    checkbox(
                        PlatformSplitBundle.message(decodeString(-115865880 + -(-9280).toChar().code, 115865880 + (-8866).toChar().code, 99411197129910L.toInt())),
                        model.enabledProperty,
                        lifetime
                    )
                }
                // existingRowChild places the link in the row started by newRowChild above, not on
                // a new line.
                existingRowChild {
                    createResetButton(lifetime)
                }
            }
        }
    }

    /**
     * Message shown while the connection is disabled, indented by DISABLED_LABEL_MARGIN_LEFT.
     */
    private fun VerticalGridBuilder.disabledTextPanel() {
        row {
            label(PlatformSplitBundle.message(decodeString(1747425240 - 31553, -1747425240 - -(-29530).toChar().code, 118233607127822L.toInt())))
                .withMargin(start = DISABLED_LABEL_MARGIN_LEFT)
        }
    }

    /**
     * True only when the service is enabled and at least one stored property of componentState
     * differs from its default. Properties whose name is listed in propertiesExpandState are left
     * out of the comparison, so changing only those never makes the reset link appear. It throws
     * the same kind of RuntimeException as isAvailable if the service is missing.
     */
    private fun requireReset(): Boolean {
        val serviceClass = ConnectionConfigurationWidgetService::class.java
        val service = ApplicationManager.getApplication().getService(serviceClass)
            ?: throw RuntimeException(
                StringBuilder()
                    .append(decodeString(924567780 - (-4859).toChar().code, -924436710 + -(-7387).toChar().code, 3587222176854L.toInt()))
                    .append(serviceClass.name)
                    .append(decodeString(924567780 - (-4856).toChar().code, 924567780 - (-10241).toChar().code, 3587222176854L.toInt()))
                    .append(serviceClass.classLoader)
                    .append(decodeString(924567780 - (-4857).toChar().code, -924436710 + -(-988).toChar().code, 3587222176854L.toInt()))
                    .append(ClientId.currentOrNull)
                    .append(')')
                    .toString()
            )
        // Example: service enabled and every compared property still at its default means
        // isEqualToDefault is true, so the result is false and the link hides. Change one compared
        // property and the result becomes true.
        return service.isEnabled &&
            !model.componentState.isEqualToDefault { property ->
                propertiesExpandState.none { state ->
                    state == property.name
                }
            }
    }

    /**
     * Applies filter to the BaseState's stored properties, then checks that each one left equals
     * its default. If the filter leaves no properties, all() returns true. The default filter
     * keeps every property.
     */
    private fun BaseState.isEqualToDefault(filter: (StoredProperty<Any>) -> Boolean = { true }): Boolean {
        return __getProperties().filter(filter).all { it.isEqualToDefault() }
    }

    /**
     * Creates the reset link. Clicking it calls model.resetConfiguration. Its visibility is
     * recomputed whenever the enabled flag, either ping delay or any connection config property
     * changes.
     */
    private fun createResetButton(lifetime: Lifetime): BeLink {
        val resetLink = link(
            PlatformSplitBundle.message(decodeString(1916636610 - 3598, 1916636610 - (-31901).toChar().code, 96836249264161L.toInt())),
            lifetime = lifetime
        ) {
            model.resetConfiguration()
        }
        // When the enabled flag changes, the link shows only if enabled is true and requireReset()
        // agrees. Null or false hides it.
        model.enabledProperty.advise(lifetime) { enable ->
            resetLink.setVisibility(enable == true && requireReset())
        }

        // For either ping delay, an empty text after a change shows the link whatever
        // requireReset() says. Otherwise requireReset() decides.
        model.delayPingDirectProperty.subscribeOnChange(lifetime) { durationEntry ->
            resetLink.setVisibility(durationEntry.value.isEmpty() || requireReset())
        }
        model.delayPingUiProperty.subscribeOnChange(lifetime) { durationEntry ->
            resetLink.setVisibility(durationEntry.value.isEmpty() || requireReset())
        }
        // Each connection config property gets its own subscription, and each one recomputes
        // visibility from requireReset() alone.
        model.connectionConfigProperties.forEach {
            it.subscribeOnChange(lifetime) {
                resetLink.setVisibility(requireReset())
            }
        }
        // Sets the visibility from the current state once, when the link is created.
        resetLink.setVisibility(requireReset())

        return resetLink
    }

    /**
     * Ping section inside a collapsible panel. Its first expanded state comes from
     * componentState.pingPanelExpanded.
     */
    private fun VerticalGridBuilder.pingPanel(lifetime: Lifetime) {
        row {
            verticalGrid(decodeString(-258601110 + -(-5632).toChar().code, 258601110 + (-8944).toChar().code, 21092325751502L.toInt())) {
                createPingRow(lifetime, PingKind.DIRECT)
                createPingRow(lifetime, PingKind.UI)
            }.inCollapsiblePanel(
                PlatformSplitBundle.message(decodeString(-258601110 + -(-5633).toChar().code, -258601110 + -(-15784).toChar().code, 21092325751502L.toInt())),
                model.componentState.pingPanelExpanded
            ).also {
                // Writes each expand or collapse back into componentState, so the next build of
                // the tab opens the panel the same way.
                it.isExpanded().advise(lifetime) { expanded ->
                    model.componentState.pingPanelExpanded = expanded
                }
            }
        }
    }

    /**
     * Adds one row for the given ping kind: a description, the live ping value in monospace, a
     * label, the delay text box with validation, and a unit combobox. The when expressions pick
     * the matching pair of model properties for the kind.
     */
    private fun SpanGridBuilder.createPingRow(lifetime: Lifetime, kind: PingKind) {
        val property = when (kind) {
            PingKind.DIRECT -> model.pingsDirectProperty
            PingKind.UI -> model.pingUiProperty
        }
        // The check runs while the row is built, before the text box binds. For example, "12.5"
        // and "abc" fail toLongOrNull and become empty, while "250" is kept.
        val delayProperty = when (kind) {
            PingKind.DIRECT -> model.delayPingDirectProperty
            PingKind.UI -> model.delayPingUiProperty
        }.also {
            // The text field only holds numbers; clear a value that is not one.
            if (it.value.value.toLongOrNull() == null) {
                it.value.set("")
            }
        }

        // The description is indented by SUB_ITEM_MARGIN_LEFT so it lines up under the collapsible
        // panel's header.
        newRowChild {
            label(kind.getDescription()).withSubItemMargin()
        }
        existingRowChild {
            label(property, lifetime = lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
                .withMinSize(50)
                .withMargin(start = 20)
        }
        existingRowChild {
            label(PlatformSplitBundle.message(decodeString(-128972880 - -3099, -128972880 - -4558, 49318980504685L.toInt()))).withMargin(start = 25)
        }
        existingRowChild {
            // The text box edits the delay text directly. The validation rule object is given this
            // tab instance.
            textBox(delayProperty.value, lifetime)
                .withValidationRule(lifetime, ConnectionConfigInternalWidgetTabCreatePingRowClosure4x1(this@ConnectionConfigInternalWidgetTab))
                .withMargin(start = 5)
        }
        existingRowChild {
            // The combobox edits the unit of the same delay property, so the text box holds the
            // number and the combobox holds its unit.
            durationUnitComboBox(lifetime, delayProperty)
        }
    }

    /**
     * Transport and wire state section. Its collapsed state is read from and written back to
     * componentState.connectionStatePanelExpanded, the same way as the ping panel.
     */
    private fun VerticalGridBuilder.connectionStatePanel(lifetime: Lifetime, project: Project) {
        row {
            verticalGrid(decodeString(-1048166790 - -30389, -1048166790 - -32307, 135002658892424L.toInt())) {
                transportPanel(lifetime, project)
                wirePanel(lifetime, project)
            }.inCollapsiblePanel(
                PlatformSplitBundle.message(decodeString(-1048166790 - -30382, -1048166790 - -(-20884).toChar().code, 135002658892424L.toInt())),
                model.componentState.connectionStatePanelExpanded
            ).also {
                it.isExpanded().advise(lifetime) { expanded ->
                    model.componentState.connectionStatePanelExpanded = expanded
                }
            }
        }
    }

    /**
     * Transport row: a label, the live transport speed state, and a button that calls the
     * subclass's dropTransport with the tab's project.
     */
    private fun SpanGridBuilder.transportPanel(lifetime: Lifetime, project: Project) {
        newRowChild {
            label(PlatformSplitBundle.message(decodeString(-1486858080 - 18219, -1486858080 - -3470, 37605246783188L.toInt())))
                .withSubItemMargin()
        }
        // With BeSizingType.Fill this cell takes the row's spare width, which pushes the button to
        // the far end of the row.
        existingRowChild(BeSizingType.Fill) {
            label(model.transportSpeedStateProperty, lifetime = lifetime)
                .withCustomTextStyle(BeFontStyle.MONOSPACE)
        }
        existingRowChild {
            button(
                PlatformSplitBundle.message(decodeString(-502915590 - -26999, 502915590 - (-10558).toChar().code, 57393145108691L.toInt())),
                lifetime
            ) {
                dropTransport(project)
            }.withMargin(start = 20)
        }
    }

    /**
     * Wire row: a label, the live wire connection state, and a button that calls dropWire. Its
     * layout matches the transport row except that no cell here uses Fill sizing.
     */
    private fun SpanGridBuilder.wirePanel(lifetime: Lifetime, project: Project) {
        newRowChild {
            label(PlatformSplitBundle.message(decodeString(839765490 - (-27494).toChar().code, -839765490 - -(-13952).toChar().code, 37208141424379L.toInt())))
                .withSubItemMargin()
        }
        existingRowChild {
            label(model.wireConnectionStateProperty, lifetime = lifetime)
                .withCustomTextStyle(BeFontStyle.MONOSPACE)
        }
        existingRowChild {
            button(
                PlatformSplitBundle.message(decodeString(-1946782710 - 31220, 1946782710 + 30390, 135405487105466L.toInt())),
                lifetime
            ) {
                dropWire(project)
            }.withMargin(start = 20)
        }
    }

    /**
     * Collapsible section that lists the connection config properties. Its expanded state is read
     * from and written back to componentState.connectionConfigPanelExpanded.
     */
    private fun VerticalGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
        row {
            verticalGrid(decodeString(-1434692220 - -(-28192).toChar().code, 1434692220 - (-28456).toChar().code, 54089383459017L.toInt())) {
                connectionControlPanel(lifetime)
            }.inCollapsiblePanel(
                PlatformSplitBundle.message(decodeString(-1434692220 - -(-28189).toChar().code, -1434692220 - -23269, 54089383459017L.toInt())),
                model.componentState.connectionConfigPanelExpanded
            ).also {
                it.isExpanded().advise(lifetime) { expanded ->
                    model.componentState.connectionConfigPanelExpanded = expanded
                }
            }
        }
    }

    /**
     * Forwards to the SpanGridBuilder overload of connectionConfigPanel. The two overloads share a
     * name, and Kotlin picks one by receiver type.
     */
    private fun SpanGridBuilder.connectionControlPanel(lifetime: Lifetime) {
        connectionConfigPanel(lifetime)
    }

    /**
     * Adds one row per entry, in the order of model.connectionConfigProperties. An empty list
     * leaves the section empty.
     */
    private fun SpanGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
        for (property in model.connectionConfigProperties) {
            addConnectionConfigProperty(lifetime, property)
        }
    }

    /**
     * Each row holds the property's name, a text box bound to its string value, and a trailing
     * control chosen by the property's type.
     */
    private fun SpanGridBuilder.addConnectionConfigProperty(lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
        newRowChild {
            label(property.name).withSubItemMargin()
        }

        // Same rule as the ping delays: a value that toLongOrNull rejects is reset to empty before
        // the text box binds.
        if (property.value.value.toLongOrNull() == null) {
            // The text field only holds numbers; clear a value that is not one.
            property.value.set("")
        }
        existingRowChild {
            textBox(property.value, lifetime)
                .withValidationRule(lifetime, ConnectionConfigInternalWidgetTabAddConnectionConfigPropertyClosure2x1(this@ConnectionConfigInternalWidgetTab))
                .withMargin(start = 10)
        }

        // Duration properties get a unit combobox. Int properties get a fixed label built from
        // suffix, wrapped in a fresh Property that nothing else changes. Any other subtype fails
        // with error() while the tab is being built, so a new property type needs its own branch
        // here.
        val control: BeControl = when (property) {
            is ConnectionConfigDurationProperty -> durationUnitComboBox(lifetime, property)
            is ConnectionConfigIntProperty -> label(Property(property.suffix), lifetime)
            else -> error(decodeString(-147715890 + -(-16107).toChar().code, -147715890 + -(-27992).toChar().code, 104612370651183L.toInt()))
        }

        existingRowChild {
            control.withMargin(start = 5)
        }
    }

    /**
     * Turns text-box content into a validation result. Examples: "abc" fails toIntOrNull and
     * returns the first failure. "-5" parses but is negative and returns the second. "0" and "250"
     * pass. "3000000000" is beyond Int range, so toIntOrNull returns null and it fails as not a
     * number, even though toLongOrNull accepts it.
     */
    internal fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
        val intValue = valueString.toIntOrNull()
            ?: return ValidationCheckResult(decodeString(1926073650 + (-23443).toChar().code, 1926073650 + (-17352).toChar().code, 119230218268168L.toInt()))
        if (intValue < 0) {
            return ValidationCheckResult(decodeString(1926073650 + (-23450).toChar().code, -1926073650 + -(-28103).toChar().code, 119230218268168L.toInt()))
        }
        // A passing result carries no message and the validationPassed state.
        return ValidationCheckResult(null, null, ValidationStates.validationPassed)
    }

    /**
     * Combobox bound to property.unit, offering
     * ConnectionConfigInternalWidgetModel.durationUnitValues. Each option is shown as a label from
     * shorten(), and the control is capped at 150 in width.
     */
    private fun durationUnitComboBox(lifetime: Lifetime, property: ConnectionConfigDurationProperty): BeControl {
        return combobox(
            property.unit,
            lifetime,
            ConnectionConfigInternalWidgetModel.durationUnitValues,
        ) { unit ->
            label(unit.shorten())
        }
            .withMargin(start = 5)
            .withMaxSize(150)
    }

    /**
     * Shared indent for the first cell of sub-rows, so labels in every section line up.
     */
    protected fun BeControl.withSubItemMargin() = withMargin(start = SUB_ITEM_MARGIN_LEFT)

    /**
     * Milliseconds get their own short text. Every other unit shows its enum name, for example
     * SECONDS.
     */
    @NlsSafe
    private fun DurationUnit.shorten(): String {
        return when (this) {
            DurationUnit.MILLISECONDS -> decodeString(756798180 - 30544, -756798180 - -30881, 24744063337478L.toInt())
            else -> name
        }
    }

    /**
     * Names compared by exact equality against componentState property names in requireReset.
     * Properties named here never count toward showing the reset link.
     */
    private val propertiesExpandState = arrayOf(
        decodeString(-2490330 - -(-20870).toChar().code, 2490330 - (-273).toChar().code, 108310482841892L.toInt()),
        decodeString(-2490330 - -(-20869).toChar().code, 2490330 - (-18309).toChar().code, 108310482841892L.toInt()),
        decodeString(-2490330 - -(-20868).toChar().code, 2490330 - (-24594).toChar().code, 108310482841892L.toInt()),
        decodeString(-2490330 - -(-20867).toChar().code, 2490330 - (-17523).toChar().code, 108310482841892L.toInt()),
    )

    companion object {
        private const val SUB_ITEM_MARGIN_LEFT = 20
        private const val DISABLED_LABEL_MARGIN_LEFT = 27

        // Filled once by the init block below and only read afterwards, through decodeString.
        private val encodedStrings: Array<String?>
        // Lazy cache of decoded results with 44 slots, the same size as the table built in init. A
        // slot outside 0..43 makes the array access throw.
        private val decodedStrings = arrayOfNulls<String>(44)

        // Unpacks two blocks of length-prefixed chunks, each chunk masked with its block's key.
        init {
            val strings = arrayOfNulls<String>(44)
            var count = 0
            var packed = ""
            // The first block starts with a chunk length of 17 and key 48. Later chunk lengths are
            // read from the packed data itself.
            var chunkLength = 17
            var key = 48
            var position = -1
            var lastBlock = false
            while (true) {
                position++
                val chars = packed.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    // The mask repeats every seven characters and is combined with the current
                    // block's key before the character is XORed.
                    val mask = when (index % 7) {
                        0 -> 44
                        1 -> 113
                        2 -> 53
                        3 -> 79
                        4 -> 47
                        5 -> 53
                        else -> 23
                    }
                    chars[index] = (chars[index].code xor (key xor mask)).toChar()
                    index++
                } while (index < chars.size)
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < packed.length) {
                    // The character right after a chunk gives the next chunk's length, and the
                    // loop goes on within the same block.
                    chunkLength = packed[position].code
                    continue
                }
                // When a block runs out, the loop switches once to a second block with chunk
                // length 73 and key 33, then stops after that block.
                if (lastBlock) {
                    break
                }
                packed = ""
                chunkLength = 73
                key = 33
                position = -1
                lastBlock = true
            }
            encodedStrings = strings
        }

        // Decodes the string in the selected slot on first use and caches it.
        private fun decodeString(index: Int, seed: Int, salt: Int): String {
            // Slot chosen from the caller's index and salt, XORed with a fixed constant and kept
            // to 16 bits. It must land within the 44 table entries.
            val slot = (index xor salt xor 0x5f84) and 0xffff
            // Each slot is decoded at most once. Later calls return the cached string.
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The low byte of the first stored character selects an offset from this fixed
                // 256-entry table, and that offset is subtracted from both starting keys.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 117
                    1 -> 194
                    2 -> 99
                    3 -> 108
                    4 -> 14
                    5 -> 136
                    6 -> 22
                    7 -> 218
                    8 -> 86
                    9 -> 119
                    10 -> 248
                    11 -> 0
                    12 -> 29
                    13 -> 42
                    14 -> 40
                    15 -> 167
                    16 -> 38
                    17 -> 144
                    18 -> 10
                    19 -> 116
                    20 -> 78
                    21 -> 132
                    22 -> 176
                    23 -> 49
                    24 -> 69
                    25 -> 226
                    26 -> 101
                    27 -> 151
                    28 -> 215
                    29 -> 46
                    30 -> 122
                    31 -> 125
                    32 -> 31
                    33 -> 212
                    34 -> 73
                    35 -> 252
                    36 -> 239
                    37 -> 155
                    38 -> 241
                    39 -> 209
                    40 -> 89
                    41 -> 13
                    42 -> 37
                    43 -> 179
                    44 -> 3
                    45 -> 15
                    46 -> 79
                    47 -> 245
                    48 -> 137
                    49 -> 196
                    50 -> 205
                    51 -> 186
                    52 -> 236
                    53 -> 158
                    54 -> 200
                    55 -> 147
                    56 -> 77
                    57 -> 177
                    58 -> 53
                    59 -> 113
                    60 -> 100
                    61 -> 229
                    62 -> 165
                    63 -> 203
                    64 -> 123
                    65 -> 1
                    66 -> 70
                    67 -> 43
                    68 -> 243
                    69 -> 121
                    70 -> 244
                    71 -> 131
                    72 -> 129
                    73 -> 27
                    74 -> 162
                    75 -> 255
                    76 -> 168
                    77 -> 106
                    78 -> 74
                    79 -> 84
                    80 -> 112
                    81 -> 254
                    82 -> 237
                    83 -> 228
                    84 -> 185
                    85 -> 35
                    86 -> 231
                    87 -> 223
                    88 -> 102
                    89 -> 82
                    90 -> 55
                    91 -> 249
                    92 -> 28
                    93 -> 160
                    94 -> 81
                    95 -> 51
                    96 -> 114
                    97 -> 206
                    98 -> 150
                    99 -> 159
                    100 -> 65
                    101 -> 227
                    102 -> 107
                    103 -> 19
                    104 -> 36
                    105 -> 83
                    106 -> 184
                    107 -> 8
                    108 -> 145
                    109 -> 219
                    110 -> 146
                    111 -> 238
                    112 -> 217
                    113 -> 88
                    114 -> 16
                    115 -> 191
                    116 -> 57
                    117 -> 63
                    118 -> 97
                    119 -> 216
                    120 -> 211
                    121 -> 156
                    122 -> 201
                    123 -> 247
                    124 -> 96
                    125 -> 234
                    126 -> 32
                    127 -> 109
                    128 -> 134
                    129 -> 118
                    130 -> 182
                    131 -> 135
                    132 -> 192
                    133 -> 76
                    134 -> 20
                    135 -> 169
                    136 -> 130
                    137 -> 90
                    138 -> 202
                    139 -> 188
                    140 -> 71
                    141 -> 85
                    142 -> 253
                    143 -> 11
                    144 -> 126
                    145 -> 66
                    146 -> 220
                    147 -> 246
                    148 -> 59
                    149 -> 30
                    150 -> 225
                    151 -> 128
                    152 -> 25
                    153 -> 152
                    154 -> 94
                    155 -> 161
                    156 -> 4
                    157 -> 41
                    158 -> 72
                    159 -> 153
                    160 -> 98
                    161 -> 133
                    162 -> 115
                    163 -> 92
                    164 -> 17
                    165 -> 250
                    166 -> 149
                    167 -> 124
                    168 -> 75
                    169 -> 141
                    170 -> 21
                    171 -> 187
                    172 -> 105
                    173 -> 91
                    174 -> 44
                    175 -> 189
                    176 -> 240
                    177 -> 180
                    178 -> 104
                    179 -> 242
                    180 -> 198
                    181 -> 111
                    182 -> 181
                    183 -> 33
                    184 -> 2
                    185 -> 61
                    186 -> 47
                    187 -> 95
                    188 -> 183
                    189 -> 163
                    190 -> 54
                    191 -> 193
                    192 -> 224
                    193 -> 26
                    194 -> 170
                    195 -> 157
                    196 -> 154
                    197 -> 233
                    198 -> 6
                    199 -> 166
                    200 -> 60
                    201 -> 9
                    202 -> 213
                    203 -> 175
                    204 -> 103
                    205 -> 58
                    206 -> 139
                    207 -> 232
                    208 -> 56
                    209 -> 110
                    210 -> 7
                    211 -> 148
                    212 -> 39
                    213 -> 190
                    214 -> 23
                    215 -> 222
                    216 -> 143
                    217 -> 207
                    218 -> 45
                    219 -> 208
                    220 -> 230
                    221 -> 48
                    222 -> 18
                    223 -> 138
                    224 -> 251
                    225 -> 172
                    226 -> 64
                    227 -> 80
                    228 -> 127
                    229 -> 204
                    230 -> 67
                    231 -> 197
                    232 -> 12
                    233 -> 52
                    234 -> 214
                    235 -> 68
                    236 -> 62
                    237 -> 120
                    238 -> 140
                    239 -> 34
                    240 -> 87
                    241 -> 195
                    242 -> 50
                    243 -> 199
                    244 -> 178
                    245 -> 171
                    246 -> 174
                    247 -> 142
                    248 -> 5
                    249 -> 221
                    250 -> 235
                    251 -> 164
                    252 -> 24
                    253 -> 210
                    254 -> 93
                    else -> 173
                }
                // seed XOR salt gives two key bytes: the low byte for even positions and the next
                // byte for odd positions. Each has the offset subtracted and wraps into 0..255.
                // For example, a low byte of 10 with an offset of 30 gives -20, which becomes 236.
                val mixed = seed xor salt
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                // After each character is decoded, its key is rotated right by three bits within a
                // byte and XORed with the decoded character. Each character therefore depends on
                // every earlier one at the same parity, so decoding must start at index 0.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interned before caching, so every caller gets the same String instance for the
                // slot.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
