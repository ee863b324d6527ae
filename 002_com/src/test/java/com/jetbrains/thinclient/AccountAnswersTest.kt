/*
 * Connects a project opened in a temporary folder, then acts as the host by calling the client's
 * account and auth endpoints over the frontend session's protocol.
 */
package com.jetbrains.thinclient

import com.jetbrains.rd.ide.model.AuthModel
import com.jetbrains.rd.ide.model.AuthModelRequest
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.jbaInfoModel
import com.jetbrains.rdclient.client.getProtocol
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.ProjectImpl
import standin.ProjectKind
import java.nio.file.Path

// C9: once connected, the client's registered protocol listeners answer the host's account and auth requests.
class AccountAnswersTest {
  @Test
  fun `the host's account and auth requests are answered by the client's listeners`(@TempDir dir: Path) {
    val project = ProjectImpl.open(dir)
    // Exit code 0 means connect succeeded, which the non-null session on the next line relies on.
    assertEquals(0, ProjectKind().launch(project, "connect", emptyList()))
    val protocol = getFrontendAppSessionOrNull()!!.getProtocol()

    // A synchronous call, made as the host would make it; with nobody signed in, the answer
    // carries an error and no licence list.
    val licences = protocol.jbaInfoModel.getAvailableLicenses.sync(GetLicensesParams("PY"))
    assertEquals("Nobody is signed in", licences.errorMessage)  // licensing in force: the stand-in account signs nobody in
    assertNull(licences.licenses)
    assertNull(protocol.jbaInfoModel.jbaAuthData.value)
    // The factory runs only when the protocol has no AuthModel yet.
    val auth = protocol.getOrCreateExtension(AuthModel::class) { AuthModel() }
    assertNull(auth.authRequest.sync(AuthModelRequest("no-such-provider", "token")).authData)
  }
}
