/*
 * Stand-in for the Pangle ad SDK's TTAdLoadType (com.bytedance.sdk.openadsdk): the load type the
 * app names.
 */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
