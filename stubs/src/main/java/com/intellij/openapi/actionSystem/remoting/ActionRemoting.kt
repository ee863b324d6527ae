// Stand-in for the host IDE's API (not rebuilt): where an action runs in remote development, and ids that merge actions.
package com.intellij.openapi.actionSystem.remoting

enum class ActionRemoteBehavior { FrontendOnly, BackendOnly, FrontendThenBackend, Duplicated }
interface ActionWithMergeId { val mergeId: String }
