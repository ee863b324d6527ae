// Stand-in for the host IDE's API (not rebuilt): told when plugins load and unload while the IDE runs.
package com.intellij.ide.plugins

import com.intellij.util.messages.Topic

interface DynamicPluginListener {
  fun pluginLoaded(pluginId: String) {}
  fun pluginUnloaded(pluginId: String, isUpdate: Boolean) {}
  fun beforePluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {}
  fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {}
  fun beforePluginUnload(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {}
  fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {}
  companion object { @JvmField val TOPIC: Topic<DynamicPluginListener> = Topic.create("DynamicPluginListener", DynamicPluginListener::class.java) }
}
