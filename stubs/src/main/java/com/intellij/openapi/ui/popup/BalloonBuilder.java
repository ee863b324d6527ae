// Stand-in for the host IDE's API (not rebuilt): builds a balloon.
package com.intellij.openapi.ui.popup;

public interface BalloonBuilder {
  Balloon createBalloon();
}
