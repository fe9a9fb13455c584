// Part of the stand-in for the CocoStudio UI loader (org.freyja.libgdx.cocostudio.ui, a libGDX add-on that no
// registry here serves), written from the game's callers: CCScene.parse reads a layout file (the game passes its
// internal path, e.g. "ui/objects/ads.json") and builds its actors with the editor.
package org.freyja.libgdx.cocostudio.ui.parser.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.freyja.libgdx.cocostudio.ui.CocoStudioUIEditor;
import org.freyja.libgdx.cocostudio.ui.parser.CCParser;

public class CCScene {
	public static Group parse (CocoStudioUIEditor editor, String path) {
		return editor.createGroup(CCParser.parse(Gdx.files.internal(path)));
	}
}
