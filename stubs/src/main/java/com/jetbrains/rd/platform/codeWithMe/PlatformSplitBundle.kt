// Stand-in for the rd platform (not rebuilt): its message bundle (not shipped here: a key stands for its text).
package com.jetbrains.rd.platform.codeWithMe

object PlatformSplitBundle {
  /**
   * With params, the key itself is used as the MessageFormat pattern, whereas the real bundle
   * formats the text it looks up.
   */
  @JvmStatic
  fun message(key: String, vararg params: Any?): String =
    if (params.isEmpty()) key else java.text.MessageFormat.format(key, *params)
}
