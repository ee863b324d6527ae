/*
 * Forwards a lifetime and a server address to ActionState.connect, together with the session,
 * settings and network objects the handler was built with. It does this only when
 * LicenseData.guardFlags returns null. The two Ref holders are shared mutable cells, so each call
 * passes whatever TURN client and socket wrapper they hold at that moment.
 */
package com.intellij.cwm.connection

import com.intellij.cwm.session.config.NetworkContext
import com.intellij.cwm.session.config.SettingsProvider
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.settings.NetworkSettings
import com.jetbrains.codeWithMe.session.SessionFactory
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

import java.net.InetSocketAddress

import kotlin.jvm.internal.Ref

internal class TurnConnectionHandler(
    private val actionState: ActionState,
    private val lifetimeDef: LifetimeDefinition,
    private val sessionState: SessionState,
    private val settingsProvider: SettingsProvider,
    private val factory: HandlerFactory,
    private val networkContext: NetworkContext,
    private val connectionRef: Ref.ObjectRef<TurnClient>,
    private val sessionFactory: SessionFactory,
    private val networkSettings: Lazy<NetworkSettings>,
    private val wrapperRef: Ref.ObjectRef<DatagramSocketWrapper>,
) {

    suspend operator fun invoke(lifetime: Lifetime, serverAddress: InetSocketAddress) {
        val label = LicenseData.guardFlags()
        // A non-null label ends the call before connect runs, so the lazy settings are not created
        // and the refs are not read.
        if (label != null) return
        // configSource() is called again on every invocation. networkSettings.value creates the
        // settings on the first call that passes the check and reuses them on later calls.
        actionState.connect(
            lifetime,
            serverAddress,
            lifetimeDef,
            sessionState,
            settingsProvider.configSource(),
            factory,
            networkContext,
            connectionRef.element,
            sessionFactory,
            networkSettings.value,
            wrapperRef.element,
        )
    }
}
