package com.intellij.cwm.action

/** The value kept in the helper field that the licence steps read before each reflective call. */
class ActionHelper
