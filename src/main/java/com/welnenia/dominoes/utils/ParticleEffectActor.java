/*
 * Puts a libGDX ParticleEffect into a scene2d stage: the effect starts on construction, act
 * centres it on the actor and advances it while visible, draw renders it, and dispose frees it.
 */
package com.welnenia.dominoes.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

public class ParticleEffectActor extends Actor implements Disposable {

    public ParticleEffect particleEffect;

    public ParticleEffectActor(ParticleEffect particleEffect) {
        this.particleEffect = particleEffect;
        this.particleEffect.start();
    }

    /**
     * Size comes from the named emitter's largest high scale per axis; a zero height takes the
     * width, so X 40/50 with Y 0/0 gives 50 by 50.
     */
    public ParticleEffectActor(ParticleEffect particleEffect, String names) {
        this.particleEffect = particleEffect;

        ParticleEmitter particleEmitter = particleEffect.findEmitter(names);
        float width, height;
        width = particleEmitter.getXScale().getHighMax();
        width = width > particleEmitter.getXScale().getHighMin() ? width : particleEmitter.getXScale().getHighMin();
        height = particleEmitter.getYScale().getHighMax();
        height = height > particleEmitter.getYScale().getHighMin() ? height : particleEmitter.getYScale().getHighMin();
        height = height == 0 ? width : height;

        setSize(width, height);
        this.particleEffect.start();
    }

    @Override
    public void act(float delta) {
        // Exceptions are printed and swallowed so one failing effect does not break the stage's
        // act pass.
        try {
            super.act(delta);
            if (!isVisible()) {
                return;
            }
            particleEffect.setPosition(getX() + getWidth()/2f, getY() + getHeight()/2f);
            particleEffect.update(delta);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Drawing an effect can change the batch's blend function, so the previous one is saved
        // and restored for later actors.
        int dstFun = batch.getBlendDstFunc();
        int srcFun = batch.getBlendSrcFunc();

        particleEffect.draw(batch);

        batch.setBlendFunction(srcFun, dstFun);

    }

    @Override
    public void dispose() {
        particleEffect.dispose();
    }


}
