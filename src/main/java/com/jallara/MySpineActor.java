/*
 * Wraps a Spine skeleton and its AnimationState as a scene2d Actor that can also route touches to
 * listeners tied to bones. act advances and applies the animation each frame. draw centers the
 * skeleton on the actor, updates its world transform and renders it, clipped if asked, then
 * restores the batch blend function and the skeleton alpha. hit checks the registered bone areas,
 * stores the matching list index in selectedIndex and returns this actor, and the internal
 * boneClickListener then forwards touch events to the listener at that index. boneNames and
 * clickListeners are parallel lists sharing indices, and boneOffsets can scale a bone's touch box.
 */
package com.jallara;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 将spine显示包装为scence2D的Actor
 */
public class MySpineActor extends Actor {
    protected SkeletonRenderer renderer;
    protected Skeleton skeleton;
    protected AnimationState state;
    /**
     * When true, draw limits rendering to the actor's bounds through clipBegin and clipEnd.
     */
    protected boolean clip;

    //骨骼关联的点击事件
    private ArrayList<ClickListener> clickListeners = new ArrayList<ClickListener>();
    /**
     * Index-aligned with clickListeners: the bone at position i uses the listener at position i.
     */
    private ArrayList<String> boneNames = new ArrayList<String>();
    //判断碰撞的相对于父actor区域的缩放，即点击判定区域
    private HashMap<String,Vector2> boneOffsets = new HashMap<String,Vector2>();
    /**
     * Scratch buffer for the four corner points of a region attachment, stored as x then y.
     */
    private float[] vertices = new float[8];
    private Rectangle boundingBox = new Rectangle();
    /**
     * Index of the bone area matched by the last hit call, or -1 when none matched.
     */
    private int selectedIndex = -1;
    /**
     * Added to the actor in every constructor; it forwards events only while selectedIndex points
     * at a registered listener.
     */
    private ClickListener boneClickListener = new ClickListener(){
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if(MySpineActor.this.selectedIndex >= 0 && MySpineActor.this.selectedIndex < clickListeners.size()){
                ClickListener listener = clickListeners.get(MySpineActor.this.selectedIndex);
                if(listener != null){
                    listener.clicked(event, x, y);
                }
            }
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if(MySpineActor.this.selectedIndex >= 0 && MySpineActor.this.selectedIndex < clickListeners.size()){
                ClickListener listener = clickListeners.get(MySpineActor.this.selectedIndex);
                if(listener != null){
                    listener.touchDown(event, x, y, pointer, button);
                }
                // Claiming the touch only when a bone was hit lets the actor receive the matching
                // touchUp; otherwise the touch is left for other listeners and actors.
                return true;
            }
            return false;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if(MySpineActor.this.selectedIndex >= 0 && MySpineActor.this.selectedIndex < clickListeners.size()){
                ClickListener listener = clickListeners.get(MySpineActor.this.selectedIndex);
                if(listener != null){
                    listener.touchUp(event, x, y, pointer, button);
            }
            }
        }
    };

    public MySpineActor (SkeletonRenderer renderer, SkeletonData skeletonData) {
        this.renderer = renderer;
        this.skeleton = new Skeleton(skeletonData);
        this.state = new AnimationState(new AnimationStateData(skeletonData));
        this.addListener(boneClickListener);
    }

    public MySpineActor (SkeletonRenderer renderer, Skeleton skeleton, AnimationState state) {
        this.renderer = renderer;
        this.skeleton = skeleton;
        this.state = state;
        this.addListener(boneClickListener);
    }

    public MySpineActor (SkeletonRenderer renderer, MySpineStatus status) {
        this.renderer = renderer;
        this.skeleton = status.skeleton;
        this.state = status.animationState;
        this.addListener(boneClickListener);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // update advances animation time by delta and apply then poses the skeleton; draw later
        // moves it to the actor's center.
        this.state.update(delta);
        this.state.apply(this.skeleton);
        this.skeleton.setPosition(this.getX(), this.getY());
    }

    /**
     * A bone that is already registered is ignored, new scale included, so the first registration
     * wins. scale multiplies that bone's touch box width and height about its center.
     */
    public void addBoneClickListener(String boneName, Vector2 scale, ClickListener listener){
        for (int i = 0; i < boneNames.size(); i ++){
            if(boneNames.get(i).equals(boneName)){
                return;
            }
        }
        boneOffsets.put(boneName, scale);
        boneNames.add(boneName);
        clickListeners.add(listener);
    }

    /**
     * Registers without a scale; the bone's box is used as is unless boneOffsets already holds an
     * entry for it.
     */
    public void addBoneClickListener(String boneName, ClickListener listener){
        for (int i = 0; i < boneNames.size(); i ++){
            if(boneNames.get(i).equals(boneName)){
                return;
            }
        }
        boneNames.add(boneName);
        clickListeners.add(listener);
    }

    /**
     * boneOffsets is left as it is, so a bone registered again later keeps its earlier scale
     * entry.
     */
    public void clearBoneClickListeners(){
        this.boneNames.clear();
        this.clickListeners.clear();
    }

    /**
     * Tests bones in registration order, and the first box containing the point wins. A bone's box
     * comes from the first of its slots with an attachment. If that attachment is not a
     * RegionAttachment, the bone is skipped. With no match, Actor.hit decides. As in Actor.hit, a
     * hidden actor is never hit, nor one that is not Touchable.enabled when touchable is true.
     */
    public Actor hit (float x, float y, boolean touchable) {
        Array<Slot> slots = this.skeleton.getSlots();
        // Reset before any early return so a stale index from an earlier hit cannot route events.
        selectedIndex = -1;
        if (touchable && getTouchable() != Touchable.enabled || !isVisible()) return null;
        for(int i =0 ; i < boneNames.size(); i ++){
            String name = boneNames.get(i);
            Bone bone = this.skeleton.findBone(name);
            RegionAttachment region = null;
            for(int attachmentIndex = 0; attachmentIndex < slots.size; attachmentIndex ++){
                Slot slot = slots.get(attachmentIndex);
                if(slot.getBone() == bone && slot.getAttachment() != null){
                    if(slot.getAttachment() instanceof RegionAttachment){
                        region = (RegionAttachment)slot.getAttachment();
                    }
                    break;
                }
            }

            if (region != null) {
                // Writes the attachment's four world-space corners into vertices with stride 2,
                // filling all eight floats.
                region.computeWorldVertices(bone, this.vertices, 0, 2);
                getBoundingRectangle(vertices, boundingBox);
                // Shifts the box by the actor position so it is compared in the same local
                // coordinates as x and y.
                boundingBox.x -= this.getX();
                boundingBox.y -= this.getY();
                if(boneOffsets.containsKey(name)){
                    Vector2 scale = boneOffsets.get(name);
                    float oldWidth = boundingBox.getWidth();
                    float oldHeight = boundingBox.getHeight();
                    float newWidth = oldWidth * scale.x;
                    float newHeight = oldHeight * scale.y;
                    // Grows or shrinks the box about its center. For a 40 by 20 box at (10, 10)
                    // with scale (1.5, 2), the new size is 60 by 40 and the origin moves to 10 -
                    // 10 = 0 on each axis.
                    boundingBox.set(boundingBox.x - (newWidth - oldWidth) / 2,
                                    boundingBox.y - (newHeight - oldHeight) / 2,
                                    newWidth, newHeight);
                }
                touchTemp.set(x, y);
                if(boundingBox.contains(touchTemp)){
                    selectedIndex = i;
                    return this;
                }
            }
        }
        // No bone area matched, so the plain actor bounds decide.
        return  super.hit(x, y, touchable);
    }

    /**
     * Reused point for the containment test in hit.
     */
    public Vector2 touchTemp = new Vector2();

    /**
     * Scans x, y pairs for the min and max of each axis and expects an even length of at least
     * two. Corners (0,0), (4,0), (4,3) and (0,3) give x 0, y 0, width 4, height 3.
     */
    public static void getBoundingRectangle(float[] vertices, Rectangle boundingBox){
        float minX = vertices[0];
        float minY = vertices[1];
        float maxX = vertices[0];
        float maxY = vertices[1];
        for (int i = 2, nn = vertices.length; i < nn; i += 2) {
            if (minX > vertices[i])
                minX = vertices[i];
            if (minY > vertices[i + 1])
                minY = vertices[i + 1];
            if (maxX < vertices[i])
                maxX = vertices[i];
            if (maxY < vertices[i + 1])
                maxY = vertices[i + 1];
        }
        boundingBox.x = minX;
        boundingBox.y = minY;
        boundingBox.width = maxX - minX;
        boundingBox.height = maxY - minY;
    }

    public void draw (Batch batch, float parentAlpha) {
        Color color = this.skeleton.getColor();
        float oldAlpha = color.a;
        // Parent alpha is folded into the skeleton color for this draw only, and oldAlpha is put
        // back at the end.
        this.skeleton.getColor().a *= parentAlpha;
        // The blend function is saved because the renderer may change it for slot blend modes, and
        // it is set back after drawing.
        int blendDst = batch.getBlendDstFunc();
        int blendSrc = batch.getBlendSrcFunc();

        //骨骼放在本actor的中心位置
        this.skeleton.setPosition(this.getX() + this.getWidth() / 2, this.getY() + this.getHeight() / 2);
        // Must follow setPosition so bones and attachments are drawn at the new position.
        this.skeleton.updateWorldTransform();

        //内容裁剪
        if (clip) {
            // Flushing before clipBegin keeps earlier batched drawing outside the clip, and
            // flushing before clipEnd makes the skeleton's drawing land inside it.
            batch.flush();
            clipBegin();
            // A PolygonSpriteBatch goes to the renderer overload for polygon batches; any other
            // Batch uses the plain overload.
            if (batch instanceof PolygonSpriteBatch) {
                this.renderer.draw((PolygonSpriteBatch)batch, skeleton);
            } else {
                this.renderer.draw(batch, skeleton);
            }
            batch.flush();
            clipEnd();
        } else {
            if (batch instanceof PolygonSpriteBatch) {
                this.renderer.draw((PolygonSpriteBatch)batch, skeleton);
            } else {
                this.renderer.draw(batch, skeleton);
            }
        }
        batch.setBlendFunction(blendSrc, blendDst);
        color.a = oldAlpha;
    }

    @Override
    public void setScale (float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        // The skeleton scale follows the actor scale so the rendered skeleton resizes with the
        // actor.
        this.skeleton.setScale(scaleX, scaleY);
    }

    public SkeletonRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(SkeletonRenderer renderer) {
        this.renderer = renderer;
    }

    public Skeleton getSkeleton() {
        return skeleton;
    }

    public void setSkeleton(Skeleton skeleton) {
        this.skeleton = skeleton;
    }

    public AnimationState getAnimationState() {
        return state;
    }

    public void setAnimationState(AnimationState animationState) {
        this.state = animationState;
    }

    /**
     * Loops on track 0 by default.
     */
    public void setAnimation(String name){
        this.setAnimation(name, true);
    }

    public void setAnimation(String name, boolean loop){
        this.setAnimation(name, loop, 0);
    }

    public void setAnimation(String name, boolean loop, int track){
        this.state.setAnimation(track, name, loop);
    }

    public void setClip(boolean clip){
        this.clip = clip;
    }

    /**
     * Sets the AnimationState time scale, where 1 is normal speed and 0 pauses.
     */
    public void setSpeed(float speed){
        this.state.setTimeScale(speed);
    }
}
