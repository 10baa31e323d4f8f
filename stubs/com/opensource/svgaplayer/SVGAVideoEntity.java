/*
 * Stand-in for SVGAPlayer's SVGAVideoEntity (com.opensource.svgaplayer): what SVGAParser read from
 * an animation's movie.spec: its size, frame rate and frame count. Sprites and images are not kept,
 * since nothing here draws them.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    final double width;
    final double height;
    final int fps;
    final int frames;

    SVGAVideoEntity(double width, double height, int fps, int frames) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.frames = frames;
    }
}
