/*
 * Shows a modal dialog or a balloon notification for each guest-facing session event. Every dialog
 * takes its title and default text from one bundle, keyed as <key>.title and <key>.text. A
 * caller's text replaces only the body, and onClose runs right after the dialog call returns. The
 * error or information icon depends on which private helper a method uses.
 */
package com.intellij.cwm.frontend.notifications

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import java.text.MessageFormat
import java.util.ResourceBundle

/** What a guest is told when their session ends or changes; each dialog runs [onClose] once it is closed. */
object GuestNotifications {
  /**
   * The bundle loads on first use, so a missing bundle fails only when a message is first needed.
   */
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.GuestNotificationsBundle") }
  /**
   * Parameters fill MessageFormat placeholders such as {0}; the current callers pass none.
   */
  private fun message(key: String, vararg params: Any?) = MessageFormat.format(bundle.getString(key), *params)

  private fun error(messageKey: String, text: String?, onClose: (() -> Unit)?) {
    // For example, showGuestLimitReachedDialog shows guest.limit.reached.text under the title
    // guest.limit.reached.title.
    Messages.showErrorDialog(text ?: message("$messageKey.text"), message("$messageKey.title"))
    // onClose is optional, and it runs after the dialog call returns, not when the dialog opens.
    onClose?.invoke()
  }

  private fun info(messageKey: String, text: String?, onClose: (() -> Unit)?) {
    // Passing a null project shows the dialog without tying it to a project window.
    Messages.showMessageDialog(null as Project?, text ?: message("$messageKey.text"), message("$messageKey.title"), Messages.getInformationIcon())
    onClose?.invoke()
  }

  fun showGuestLimitReachedDialog(onClose: (() -> Unit)? = null) = error("guest.limit.reached", null, onClose)
  fun showNoRetriesLeftDialog(onClose: (() -> Unit)? = null) = error("no.retries.left", null, onClose)
  /**
   * The caller's message always replaces the bundle text; only the title comes from the bundle.
   */
  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)? = null) = error("session.not.found", message, onClose)
  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)? = null) = info("connection.declined", message, onClose)
  fun showFreeSessionEndedDialog(onClose: (() -> Unit)? = null) = info("free.session.ended", null, onClose)
  fun showKickedByHostDialog(onClose: (() -> Unit)? = null) = info("kicked.by.host", null, onClose)
  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)? = null) = info("session.ended.by.host", message, onClose)
  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)? = null) = info("host.exiting", message, onClose)
  fun showCwmErrorDialog(message: String, onClose: (() -> Unit)? = null) = error("error", message, onClose)

  fun showFollowingStoppedNotification(project: Project) {
    // "Shared Session Guest" is the notification group id; the balloon appears in the given
    // project.
    Notification("Shared Session Guest", message("following.stopped.title"), message("following.stopped.text"), NotificationType.INFORMATION)
      .notify(project)
  }
}
