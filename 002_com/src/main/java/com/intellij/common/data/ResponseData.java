package com.intellij.common.data;

/** The data of a web service answer; reached by keyed reflection. */
public class ResponseData {
}
