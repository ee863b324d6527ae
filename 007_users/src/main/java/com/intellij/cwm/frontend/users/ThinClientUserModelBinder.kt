/*
 * Waits for the frontend's app session to the host to come up, then binds the user manager of each
 * open project to the user model of that session's protocol.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.codeWithMe.model.userModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.getProtocol
import com.jetbrains.rdclient.connection.ClientSessionListener

/** Once the frontend's session to the host is up, each open project's [ThinClientUserManager] follows the session's user model. */
internal class ThinClientUserModelBinder : ClientSessionListener {
  override fun appSessionInitialized(lifetime: Lifetime, session: ClientAppSession) {
    // Only projects open at this moment are bound here, and the as? cast skips any manager that
    // isn't a ThinClientUserManager.
    for (project in ProjectManager.getInstance().openProjects) {
      (UserManager.getInstance(project) as? ThinClientUserManager)?.bindWithModel(session.getProtocol().userModel)
    }
  }
}
