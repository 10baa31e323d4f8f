/*
 * Stand-in for the Pangle ad SDK's TTAdConstant (com.bytedance.sdk.openadsdk): the values the app
 * names.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    public enum RitScenes {
        GAME_GIFT_BONUS
    }

    private TTAdConstant() {
    }
}
