package com.intellij.ide.consent.ui;

/** Which page of the account's web service a consent or feedback dialog leads to; reached by keyed reflection. */
public class ConsentPage {
}
