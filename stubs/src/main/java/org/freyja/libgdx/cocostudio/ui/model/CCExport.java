// Stand-in for the CocoStudio UI loader's layout model CCExport (org.freyja.libgdx.cocostudio.ui, a libGDX add-on
// that no registry here serves), written from the game's callers: one parsed layout file, a root size and a tree
// of named widgets, as parser/CCParser reads them. It holds no textures or fonts: CocoStudioUIEditor.createGroup
// builds the actors from it.
package org.freyja.libgdx.cocostudio.ui.model;

import com.badlogic.gdx.utils.Array;

public class CCExport {
	/** The file it was read from, for error messages. */
	public final String path;
	public final float width, height;
	public final Array<Widget> children = new Array<Widget>();

	public CCExport (String path, float width, float height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}

	/** One widget of the layout; the fields are the keys of the layout form (see parser/CCParser). */
	public static class Widget {
		public String name;
		/** panel, image, button or label. */
		public String type;
		public float x, y;
		/** NaN when the file gives none (a label then takes its preferred size). */
		public float width = Float.NaN, height = Float.NaN;
		public boolean visible = true, touchable = true;
		/** RRGGBBAA. */
		public String color = "ffffffff";
		/** "<atlasKey>/<region>", or null. */
		public String image, pressed, disabled;
		public String text, font;
		public String fontColor = "ffffffff";
		/** left, center or right. */
		public String align = "center";
		public final Array<Widget> children = new Array<Widget>();
	}
}
