/*
 * Holds empty hooks for an animation's start, each int value and its end; subclasses override only
 * the hooks they need.
 */
package com.didi.map.sdk.assistant.animation;

public class AnimationCallback {
    public void onStart() {
    }

    public void onUpdate(int value) {
    }

    public void onEnd() {
    }
}
