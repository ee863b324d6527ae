// Stand-in for the rd framework's generated UI-automation models (not rebuilt): a control the host describes for the client to show.
package com.jetbrains.ide.model.uiautomation

open class BeControl
