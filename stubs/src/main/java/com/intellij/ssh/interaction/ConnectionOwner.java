// Stand-in for the host IDE's SSH API (not rebuilt): who opens a connection (the project whose dialogs would ask for passwords).
package com.intellij.ssh.interaction;

public interface ConnectionOwner { com.intellij.openapi.project.Project getProject(); }
