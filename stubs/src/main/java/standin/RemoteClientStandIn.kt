// Stand-in host machinery (not rebuilt): a remote client on this machine. It answers the host's account questions from the
// local account service (nobody is signed in here) and SSH agent requests from the local agent at $SSH_AUTH_SOCK.
package standin

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.codeWithMe.model.*
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.*
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.nio.channels.SocketChannel

class RemoteClientStandIn(private val protocol: IProtocol) {
  fun answer() {
    val jba = protocol.jbaInfoModel
    val account = JBAccountInfoService.getInstance()
    val user = account?.userData
    jba.jbaAuthData.set(user?.let { JbaAuthData(JbaUserModel(it.id, it.loginName), account.accessToken) })
    jba.performLogin.setSync { _, _ -> user?.let { LoginResultModel(JbaUserModel(it.id, it.loginName), null) } ?: LoginResultModel(null, "Nobody is signed in") }
    jba.getAvailableLicenses.setSync { _, _ -> LicenseListResultModel(null, "Nobody is signed in") }
    jba.issueTrialLicense.setSync { _, _ -> LicenseListResultModel(null, "Nobody is signed in") }
    jba.issueTrialLicenseDryRun.setSync { _, _ -> LicenseListResultModel(null, "Nobody is signed in") }
    jba.recordAgreementAcceptance.setSync { _, _ -> AgreementAcceptanceResultModel("Nobody is signed in") }
    jba.getServiceConfiguration.setSync { _, _ -> JbaServiceConfigurationModel(System.getProperty("standin.accountUrl", "http://localhost/")) }

    val ssh = protocol.getSshAgentProxyModel()
    val agent = System.getenv("SSH_AUTH_SOCK")
    ssh.enabled.set(agent != null)
    ssh.requestIdentities.setSync { _, _ ->
      val answer = agentCall(agent ?: throw IOException("No SSH agent"), byteArrayOf(11))
      check(answer.readByte().toInt() == 12) { "The agent refused to list its keys" }
      List(answer.readInt()) { SshIdentity(answer.readNBytes(answer.readInt()), answer.readNBytes(answer.readInt())) }
    }
    ssh.signRequest.setSync { _, arg ->
      val body = ByteBuffer.allocate(1 + 4 + arg.publicKey.size + 4 + arg.dataToSign.size + 4)
        .put(13).putInt(arg.publicKey.size).put(arg.publicKey).putInt(arg.dataToSign.size).put(arg.dataToSign).putInt(arg.flags.toInt()).array()
      val answer = agentCall(agent ?: throw IOException("No SSH agent"), body)
      if (answer.readByte().toInt() == 14) SuccessSignRequestResult(answer.readNBytes(answer.readInt())) else FailureSignRequestResult()
    }
  }

  /** One request to the agent at [socket] (length-prefixed message); the answer without its length. */
  private fun agentCall(socket: String, message: ByteArray): DataInputStream =
    SocketChannel.open(StandardProtocolFamily.UNIX).use { ch ->
      ch.connect(UnixDomainSocketAddress.of(socket))
      DataOutputStream(Channels.newOutputStream(ch)).apply { writeInt(message.size); write(message); flush() }
      val input = DataInputStream(Channels.newInputStream(ch))
      DataInputStream(input.readNBytes(input.readInt()).inputStream())
    }
}
