/*
 * Combines two inputs, the organisation's provisioned server and the signed-in account's licence,
 * into one published login state. Each input is a state flow that stays null until it is first
 * filled. On construction the manager starts collecting the provisioner's flow and watching both
 * inputs, then refreshes the licence once. computeLoginState waits for both inputs and writes the
 * combined state, and the companion exposes that state as a read-only flow. Subscriptions run as
 * jobs in the manager's scope and are cancelled when their parent is disposed.
 */
package com.intellij.grazie.cloud.license

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Disposer
import com.intellij.platform.ide.provisioner.ProvisionedServiceConfigurationResult
import com.intellij.platform.ide.provisioner.ProvisionedServiceRegistry
import com.intellij.ui.JBAccountInfoService
import com.intellij.ui.LicensingFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

internal val logger: Logger = Logger.getInstance(GrazieLoginManager::class.java)

/**
 * Tracks the organisation's provisioned server, the account and its licence, and publishes the resulting [GrazieLoginState].
 */
class GrazieLoginManager(private val scope: CoroutineScope) {
  // Both inputs stay null until first filled, so waiting on them cannot see a half-computed login
  // state.
  private val enterprise = MutableStateFlow<EnterpriseState?>(null)
  private val license = MutableStateFlow<LicenseState?>(null)
  // Starts as Initializing, the value that callers of state() wait to move past.
  private val loginState = MutableStateFlow<GrazieLoginState>(GrazieLoginState.Initializing)

  /** Set once a login state has been computed. */
  val initialized = AtomicBoolean(false)

  init {
    // Each provisioner result is handed to GrazieLoginManagerClosure1x1, which is given this
    // manager.
    scope.launch { ProvisionedServiceRegistry.configurationFlow(SERVICE_ID).collect(GrazieLoginManagerClosure1x1(this@GrazieLoginManager)) }
    // collectLatest cancels a handler still running for an older value when a newer enterprise or
    // licence value arrives, so only the latest input is acted on.
    scope.launch { enterprise.filterNotNull().collectLatest(GrazieLoginManagerClosure2x1(this@GrazieLoginManager)) }
    scope.launch { license.filterNotNull().collectLatest(GrazieLoginManagerClosure3x1(this@GrazieLoginManager)) }
    refreshLicense()
  }

  private fun refreshLicense() {
    // The licence is refreshed in the manager's scope rather than on the caller's thread.
    scope.launch(block = GrazieLoginManagerClosure4x2(this))
  }

  fun computeEnterpriseState(result: ProvisionedServiceConfigurationResult) {
    // Setting the value wakes the enterprise watcher started at construction.
    enterprise.value = EnterpriseState.of(result)
  }

  fun updateLicense() {
    val account = JBAccountInfoService.getInstance()
    val user = account?.userData
    // Worked cases: no account data gives NoAccount; a signed-in user whose licence check is
    // false, or gives null because no licensing facade exists, gives Unlicensed with the login
    // name; a licensed user without an access token also gives NoAccount.
    license.value = when {
      user == null -> LicenseState.NoAccount
      LicensingFacade.getInstance()?.isLicensed(SERVICE_ID) != true -> LicenseState.Unlicensed(user.loginName)
      else -> account.accessToken?.let { LicenseState.Licensed(it) } ?: LicenseState.NoAccount
    }
  }

  /** Waits for the enterprise and licence states, then combines them; a provisioned server comes first. */
  suspend fun computeLoginState() {
    val enterprise = enterprise.first(GrazieLoginManagerComputeLoginStateEsClosure())
    // Suspends until a licence state has been set at least once.
    val license = license.filterNotNull().first()
    // The enterprise state is checked first, so a configured or failed provisioner overrides any
    // account licence.
    loginState.value = when {
      enterprise is EnterpriseState.Configured -> GrazieLoginState.Enterprise(enterprise.serverUrl, enterprise.accessToken)
      enterprise is EnterpriseState.Failed -> GrazieLoginState.EnterpriseError(enterprise.message)
      license is LicenseState.Licensed -> GrazieLoginState.Cloud(license.accessToken)
      license is LicenseState.Unlicensed -> GrazieLoginState.NoLicense(license.loginName)
      else -> GrazieLoginState.NotLoggedIn
    }
    // The debug line uses the states' toString, which leaves access tokens out.
    logger.debug("Login state: ${loginState.value}")
  }

  /** Recomputes the licence when the host's licence state changes. */
  class LicenseListener : LicensingFacade.LicenseStateListener {
    override fun licenseStateChanged(newState: LicensingFacade?) {
      // A licence change starts a new refreshLicense coroutine on the shared instance.
      getInstance().refreshLicense()
    }
  }

  companion object {
    /** The cloud services' name, for the provisioner and the licence. */
    private const val SERVICE_ID = "grazie.cloud"

    /**
     * The manager is an application-level service, so one instance is shared by all projects.
     */
    fun getInstance(): GrazieLoginManager = ApplicationManager.getApplication().service()

    fun state(): StateFlow<GrazieLoginState> = getInstance().loginState.asStateFlow()

    /** Calls [listener] on every login state until [parent] is disposed. */
    fun subscribe(parent: Disposable, listener: () -> Unit) {
      // The job runs GrazieLoginManagerCompanionSubscribeClosure with the listener in the
      // manager's scope.
      val job = getInstance().scope.launch(block = GrazieLoginManagerCompanionSubscribeClosure(listener))
      // Disposing the parent cancels the job, which ends the listener's calls.
      Disposer.register(parent) { job.cancel() }
    }

    /** Hands every login state to [listener] until [parent] is disposed. */
    fun subscribeWithState(parent: Disposable, listener: (GrazieLoginState) -> Unit) {
      val job = getInstance().scope.launch(block = GrazieLoginManagerCompanionSubscribeWithStateClosure(listener))
      Disposer.register(parent) { job.cancel() }
    }
  }
}
