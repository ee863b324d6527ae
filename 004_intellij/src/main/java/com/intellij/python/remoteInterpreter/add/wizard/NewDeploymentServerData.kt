/*
 * Pairs SSH UI data with an SFTP web server configuration derived from it. Each companion factory
 * fills a RemoteCredentialsVerifiableHolder with user, host and port, sets one auth type and its
 * options, wraps it in SshUiData through createSshUiData, and builds the WebServerConfig from that
 * same SshUiData. The connection check and remoteCredentialsWithAuth both derive fresh credentials
 * from newSshUiData on each call rather than storing them.
 */
package com.intellij.python.remoteInterpreter.add.wizard

import com.intellij.credentialStore.Credentials
import com.intellij.openapi.project.Project
import com.intellij.python.remoteInterpreter.add.createSftpWebServerConfig
import com.intellij.python.remoteInterpreter.add.createSshUiData
import com.intellij.python.remoteInterpreter.add.getRemoteCredentialsWithAuth
import com.intellij.remote.AuthType
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.connectionBuilder
import com.intellij.ssh.SshException
import com.intellij.ssh.ui.unified.SshUiData
import com.jetbrains.plugins.webDeployment.config.RemoteCredentialsVerifiableHolder
import com.jetbrains.plugins.webDeployment.config.WebServerConfig

/**
 * The companion factories build webServerConfig from the same newSshUiData, but the public
 * constructor accepts any pair.
 */
class NewDeploymentServerData(val newSshUiData: SshUiData,
                              val webServerConfig: WebServerConfig) {

  companion object {
    fun usingOpenSSHAndAuthAgent(project: Project?, username: String, host: String, port: Int): NewDeploymentServerData {
      // OpenSSH auth gets no secret here: Credentials is given only the username.
      val credentials = createInitialRemoteCredentials(username, host, port).apply { authType = AuthType.OPEN_SSH }
      val newSshUiData = createSshUiData(credentials, false, Credentials(username), false)
      return NewDeploymentServerData(newSshUiData, createSftpWebServerConfig(project, newSshUiData))
    }

    fun usingPasswordAuthentication(project: Project?, username: String, host: String, port: Int,
                                    password: CharArray, savePassword: Boolean): NewDeploymentServerData {
      val credentials = createInitialRemoteCredentials(username, host, port).apply {
        authType = AuthType.PASSWORD
        // savePassword goes both to the holder's store flag and to createSshUiData.
        setStorePassword(savePassword)
      }
      val newSshUiData = createSshUiData(credentials, false, Credentials(username, password), savePassword)
      return NewDeploymentServerData(newSshUiData, createSftpWebServerConfig(project, newSshUiData))
    }

    fun usingKeyPairAuthentication(project: Project?, username: String, host: String, port: Int,
                                   privateKeyFile: String, passphrase: CharArray?, savePassphrase: Boolean): NewDeploymentServerData {
      val credentials = createInitialRemoteCredentials(username, host, port).apply {
        authType = AuthType.KEY_PAIR
        setPrivateKeyFile(privateKeyFile)
        setStorePassphrase(savePassphrase)
      }
      // The last argument is true only when saving was asked for and a passphrase exists; with
      // savePassphrase true and passphrase null it is false, while setStorePassphrase above still
      // received true.
      val newSshUiData = createSshUiData(credentials, false, Credentials(username, passphrase),
                                         savePassphrase && passphrase != null)
      return NewDeploymentServerData(newSshUiData, createSftpWebServerConfig(project, newSshUiData))
    }

    /**
     * Sets only user, host and port; each factory then sets the auth type and its own options.
     */
    private fun createInitialRemoteCredentials(username: String, host: String, port: Int): RemoteCredentialsVerifiableHolder {
      return RemoteCredentialsVerifiableHolder().apply {
        userName = username
        this.host = host
        this.port = port
      }
    }
  }

  /**
   * Recomputed on every read from newSshUiData, so changes to that object show up here.
   */
  val remoteCredentialsWithAuth: RemoteCredentials
    get() = getRemoteCredentialsWithAuth(newSshUiData)


  /**
   * An SshException from the connection attempt propagates to the caller; allowDialogs is
   * forwarded unchanged to connectionBuilder.
   */
  @Throws(SshException::class)
  fun checkCanAuthenticate(project: Project?, allowDialogs: Boolean): Boolean {
    return getRemoteCredentialsWithAuth(newSshUiData).connectionBuilder(project, allowDialogs = allowDialogs).checkCanAuthenticate(true)
  }
}
