/*
 * Process-wide static settings, mutable by any caller; Skip is offered unless turned off.
 */
package yc;

import java.util.ArrayList;

/**
 * What the host app sets before opening the SDK intro: its pages and whether Skip is offered.
 */
public final class IntroConfig {
    public static ArrayList<IntroSlide> slides = new ArrayList<>();
    public static boolean showSkip = true;
}
