/*
 * Builds a new skeleton, animation state data and animation state from one SkeletonData, so
 * MySpineActor can take the skeleton and state together; each instance has its own pose and
 * tracks.
 */
package com.zenrotor.word.spine.spine;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

public class MySpineStatus {
    public MySpineStatus(SkeletonData skeletondata){
        this.skeletondata = skeletondata;
        skeleton = new Skeleton(skeletondata);
        animationStateData = new AnimationStateData(skeletondata);
        animationState = new AnimationState(animationStateData);
    }
    public SkeletonData skeletondata;
    public Skeleton skeleton;
    public AnimationStateData animationStateData;
    public AnimationState animationState;

}
