// Stand-in for the rd framework's generated models (not rebuilt): an intention preview as the client shows it (HTML).
package com.jetbrains.ide.model.popups

class RdIntentionPreviewInfo(val html: String?)
