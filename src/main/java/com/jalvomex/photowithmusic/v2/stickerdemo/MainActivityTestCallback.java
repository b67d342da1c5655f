/*
 * Empty Controller.Listener implementation that MainActivityTest installs on its Controller.
 */
package com.jalvomex.photowithmusic.v2.stickerdemo;

import control.Controller;

public final class MainActivityTestCallback implements Controller.Listener {
}
