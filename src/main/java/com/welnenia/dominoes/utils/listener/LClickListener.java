package com.welnenia.dominoes.utils.listener;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that accepts a single press of the first pointer, tracked in isTouched, and runs
 * the touched and effect hooks.
 */
public class LClickListener extends ClickListener {
	protected boolean isTouched;

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		/*如果大于1个手指，就返回*/
		if (pointer > 0) {
			return false;
		}
		// Other pointers are turned away before this: super.touchDown marks the listener pressed
		// until a touch-up, which a refused touch never sends.
		if (!super.touchDown(event, x, y, pointer, button)) {
			return false;
		}
		/*如果已经点击过，并没有释放，就返回*/
		if (isTouched) {
			return false;
		}

		if (!isTouched) {
			touched(event);
			touchDownEffect();
			return true;
		}
		return false;

	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		/*如果大于1个手指，就返回*/
		if (pointer > 0) {
			return;
		}
		/* Release once the pointer is dragged off the target. */
		super.touchDragged(event, x, y, pointer);
		if (event.getTarget().hit(x, y, true) == null) {
			release(event);
		}
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		/*如果大于1个手指，就返回*/
		if (pointer > 0) {
			return;
		}
		super.touchUp(event, x, y, pointer, button);
		// touchUpEffect runs only if the press was not already released by dragging off.
		if (isTouched) {
			touchUpEffect();
		}
        /*手指抬起，点中按钮有效*/
		release(event);
	}

	protected void touched(InputEvent event) {
		/*touch 按下*/
		isTouched = true;
	}

	/**
	 * Returns true only for the first release of a press. Subclasses rely on this to undo press
	 * effects exactly once.
	 */
	public boolean release(Event event) {
		/*touch检查是否激活，否就返回ｆ*/
		if (!isTouched) {
			return false;
		}
		isTouched = false;
		return true;
	}

	public boolean isTouched() {
		return isTouched;
	}

	/**
	 * Empty hooks for subclasses.
	 */
	public void touchDownEffect() {
	}

	public void touchUpEffect() {
	}
}
