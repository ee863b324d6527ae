package com.intellij.ide.consent.account;

/** The signed-in account user a consent is asked of; reached by keyed reflection. */
public class AccountUser {
}
