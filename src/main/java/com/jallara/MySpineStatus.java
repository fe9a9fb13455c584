package com.jallara;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;

/**
 * A skeleton together with its animation state, handed to MySpineActor so that an actor can show
 * an already prepared skeleton.
 */
public class MySpineStatus {
    public Skeleton skeleton;
    public AnimationState animationState;
}
