/*
 * Stand-in for the Pangle ad SDK's LocationProvider (com.bytedance.sdk.openadsdk): a location the
 * app may give the SDK; the app gives none.
 */
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
}
