/*
 * Wraps a Spine skeleton in a scene2d actor so it can sit on a stage and animate. The constructor
 * loads skeleton data from the internal file path stored in name. It then builds a fresh Skeleton
 * and AnimationState and borrows the renderer shared through DominoGame. Each frame, act advances
 * the state, and draw poses the skeleton, moves it to the actor's x and y and renders it.
 */
package com.welnenia.dominoes.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.welnenia.dominoes.DominoGame;
import com.welnenia.dominoes.spine.MAtlasAttachmentLoader;

public class AniActor extends Actor {

	private AnimationState animationState;// 动画状态(通过动画状态可以使动画切换)
	private Skeleton      skeleton;        // 骨头架子
	// 用来绘制spine动画
	SkeletonRenderer renderer;

	/**
	 * Read only in initSkeleton, which runs from the constructors after field initializers, so the
	 * json scale is 1 when the skeleton data is read.
	 */
	private float scale = 1;

	public AniActor(Actor obj, String skeletonFileName) {

		if (obj != null) {
			// getX(1) and getY(1) give obj's center (1 is the center alignment), so the skeleton
			// root is drawn over the middle of obj.
			setPosition(obj.getX(1), obj.getY(1));
			setSize(obj.getWidth(), obj.getHeight());
			setOrigin(obj.getOriginX(), obj.getOriginY());
		}

		this.name = skeletonFileName;

		initSkeleton();

		// Stops this overlay from catching input meant for actors beneath it; the other
		// constructor leaves the actor touchable.
		setTouchable(Touchable.disabled);
	}

	public AniActor(String skeletonFileName) {
		this.name = skeletonFileName;
		initSkeleton();
	}

	private void initSkeleton() {

		renderer = DominoGame.getSkeletonRenderer();
		SkeletonJson json = DominoGame.getSkeletonBinary();
		json.setScale(scale);
		SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal(this.name));
		AnimationStateData animationStateData = new AnimationStateData(skeletonData);
		animationState = new AnimationState(animationStateData);
		skeleton = new Skeleton(skeletonData);
		skeleton.setPosition(x, y);

		MAtlasAttachmentLoader.prefix = "";
	}

	public void setAnimation(String name, boolean loop) {
		// Resets to the setup pose first, so bone transforms left by the previous animation do not
		// leak into the new one on track 0.
		skeleton.setToSetupPose();
		animationState.setAnimation(0, name, loop);
	}

	public AnimationState getState() {
		return animationState;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// A hidden actor's animation time stays frozen instead of advancing unseen.
		if (isVisible()) {
			animationState.update(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!isVisible()) return;
		super.draw(batch, parentAlpha);

		// 将render.draw之前的blend src,dest保存下来，画完之后再重新set回去，不然会影响其它对象的显示
		int blendSrcFunc = batch.getBlendSrcFunc();
		int blendDstFunc = batch.getBlendDstFunc();
		int blendSrcFuncAlpha = batch.getBlendSrcFuncAlpha();
		int blendDstFuncAlpha = batch.getBlendDstFuncAlpha();

		// The order matters: the state poses the bones, then world transforms are computed from
		// that pose at the new position.
		animationState.apply(skeleton);

		skeleton.setPosition(x, y);

		skeleton.updateWorldTransform();

		skeleton.setColor(getColor());

		// The batch must be a PolygonSpriteBatch, or this cast throws.
		renderer.draw((PolygonSpriteBatch) batch, skeleton);

		batch.setBlendFunctionSeparate(blendSrcFunc, blendDstFunc, blendSrcFuncAlpha, blendDstFuncAlpha);
	}

}
