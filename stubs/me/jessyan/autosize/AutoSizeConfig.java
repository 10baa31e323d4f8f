/*
 * Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize). No screen-size adaptation
 * is done; the app's own BaseResActivity keeps the font scale at 1, so the setting is only kept.
 */
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean excludeFontScale;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        this.excludeFontScale = excludeFontScale;
        return this;
    }
}
