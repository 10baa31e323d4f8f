/*
 * Stand-in for SVGAPlayer's SVGALogger (com.opensource.svgaplayer): passes the player's errors to
 * the injected logger; without one they are dropped.
 */
package com.opensource.svgaplayer.utils.log;

public final class SVGALogger {

    public static final SVGALogger INSTANCE = new SVGALogger();

    private DefaultLogCat logger;

    private SVGALogger() {
    }

    public void injectSVGALoggerImp(DefaultLogCat logger) {
        this.logger = logger;
    }

    public void error(String tag, String message, Throwable error) {
        if (logger != null) {
            logger.error(tag, message, error);
        }
    }
}
