// Stand-in for the host IDE's API (not rebuilt): marks a notification whose balloon shows all of its text.
package com.intellij.notification.impl;

public interface NotificationFullContent {
}
