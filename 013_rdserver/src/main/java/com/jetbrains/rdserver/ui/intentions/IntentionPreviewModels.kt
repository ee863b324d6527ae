package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo

/** The preview as the client shows it. */
fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo = RdIntentionPreviewInfo((this as? IntentionPreviewInfo.Html)?.content)
