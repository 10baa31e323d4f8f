/*
 * Stand-in for SVGAPlayer's SVGASoundManager (com.opensource.svgaplayer): the app's animations
 * carry no sound, and none is played, so init has nothing to set up.
 */
package com.opensource.svgaplayer;

public final class SVGASoundManager {

    public static final SVGASoundManager INSTANCE = new SVGASoundManager();

    private SVGASoundManager() {
    }

    public void init() {
    }
}
