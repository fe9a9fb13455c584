/*
 * Builds a bare Actor centred on the given actor but larger, so that it can serve as a wider touch
 * region.
 */
package com.welnenia.dominoes.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/** Actor古有工具类*/
public class ActorUtil {
	
	/**
	 * 获取point的被点击区域
	 * @param padding 需要扩大的宽高
	 */
	public static Actor getTouchArea(Actor point, float padding) {
		Actor touchArea = new Actor();
		// Padding is added once to each dimension, so a 20x20 actor with padding 10 gives 30x30,
		// reaching 5 past each edge.
		touchArea.setSize(point.getWidth() + padding, point.getHeight() + padding);
		touchArea.setOrigin(Align.center);
		touchArea.setPosition(point.getX(Align.center), point.getY(Align.center), Align.center);
		return touchArea;
	}
	
}
