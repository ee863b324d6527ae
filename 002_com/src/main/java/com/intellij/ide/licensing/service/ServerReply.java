package com.intellij.ide.licensing.service;

/** The licence service's answer to a session action; reached by keyed reflection. */
public class ServerReply {
}
