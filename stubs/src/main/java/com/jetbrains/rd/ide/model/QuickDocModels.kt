// Stand-in for the rd framework's generated models (not rebuilt): quick documentation sessions a client opens on the host.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

/** Where the documentation is asked for: the editor and the offset in it. */
data class SessionRequest(val ownerViewId: TextControlId, val atOffset: Int)

/** The documentation of an element: its HTML and where the element is. */
class QuickDocElementInfo(val descriptionHtml: String?, val locationText: String?, val locationIcon: IconModel?)

/** An open documentation session: the first element's documentation, and the documentation of the elements its links lead to. */
class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink = RdCall<String, QuickDocElementInfo?>()
}

class QuickDocHostModel {
  val startQuickDocSession = RdCall<SessionRequest, QuickDocSession?>()
}

val IProtocol.quickDocHostModel: QuickDocHostModel get() = getOrCreateExtension(QuickDocHostModel::class) { QuickDocHostModel() }
