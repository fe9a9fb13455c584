// Stand-in for the CocoStudio UI loader's editor CocoStudioUIEditor (org.freyja.libgdx.cocostudio.ui, a libGDX
// add-on that no registry here serves), written from the game's callers: it holds the fonts and texture atlases by
// name (DominoGame.getUiEditor) and builds named scene2d actors from a parsed layout (createGroup). The layout form
// and the actors built for it are described at the top of parser/CCParser.
package org.freyja.libgdx.cocostudio.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.freyja.libgdx.cocostudio.ui.model.CCExport;

import java.util.Map;

public class CocoStudioUIEditor {
	private final Map<String, BitmapFont> fonts;
	private final Map<String, TextureAtlas> atlases;
	/** The folder of the layouts. The layout form names atlas regions, so nothing is read relative to it. */
	private String dirName;

	/** The first and third arguments are slots that the game leaves null; this replacement has no use for them. */
	public CocoStudioUIEditor (Object unused1, Map<String, BitmapFont> fonts, Object unused3,
		Map<String, TextureAtlas> atlases) {
		this.fonts = fonts;
		this.atlases = atlases;
	}

	public void setDirName (String dirName) {
		this.dirName = dirName;
	}

	/** Builds the layout's actors: a root Group of the layout's size holding its widgets in file order. */
	public Group createGroup (CCExport export) {
		Group root = new Group();
		root.setSize(export.width, export.height);
		try {
			for (CCExport.Widget widget : export.children)
				root.addActor(build(widget));
		} catch (RuntimeException e) {
			throw new GdxRuntimeException("Layout " + export.path + ": " + e.getMessage(), e);
		}
		return root;
	}

	private Actor build (CCExport.Widget widget) {
		Actor actor;
		if ("panel".equals(widget.type)) {
			actor = new Panel(widget.image == null ? null : drawable(widget, widget.image));
		} else if ("image".equals(widget.type)) {
			actor = new Image(drawable(widget, widget.image));
		} else if ("button".equals(widget.type)) {
			Button.ButtonStyle style = new Button.ButtonStyle();
			style.up = drawable(widget, widget.image);
			if (widget.pressed != null) style.down = drawable(widget, widget.pressed);
			if (widget.disabled != null) style.disabled = drawable(widget, widget.disabled);
			Button button = new Button(style);
			if (widget.text != null) {
				Label caption = label(widget);
				caption.setName(widget.name + "_text");
				button.add(caption);
			}
			actor = button;
		} else {
			Label label = label(widget);
			if (widget.align.equals("left")) label.setAlignment(Align.left);
			else if (widget.align.equals("right")) label.setAlignment(Align.right);
			else label.setAlignment(Align.center);
			actor = label;
		}
		actor.setName(widget.name);
		if (Float.isNaN(widget.width)) actor.setSize(((Label)actor).getPrefWidth(), ((Label)actor).getPrefHeight());
		else actor.setSize(widget.width, widget.height);
		actor.setPosition(widget.x, widget.y);
		actor.setVisible(widget.visible);
		actor.setTouchable(widget.touchable ? Touchable.enabled : Touchable.disabled);
		actor.setColor(Color.valueOf(widget.color));
		for (CCExport.Widget child : widget.children)
			((Group)actor).addActor(build(child));
		return actor;
	}

	private Label label (CCExport.Widget widget) {
		BitmapFont font = fonts.get(widget.font);
		if (font == null) throw new GdxRuntimeException("widget " + widget.name + ": no font " + widget.font);
		return new Label(widget.text, new Label.LabelStyle(font, Color.valueOf(widget.fontColor)));
	}

	/** The region "<atlasKey>/<region>" of the editor's atlases. */
	private Drawable drawable (CCExport.Widget widget, String image) {
		int slash = image == null ? -1 : image.indexOf('/');
		TextureAtlas atlas = slash < 0 ? null : atlases.get(image.substring(0, slash));
		TextureRegion region = atlas == null ? null : atlas.findRegion(image.substring(slash + 1));
		if (region == null) throw new GdxRuntimeException("widget " + widget.name + ": no region " + image);
		return new TextureRegionDrawable(region);
	}

	/** A panel: a Group that draws its background, if it has one, under its children. */
	static class Panel extends Group {
		private final Drawable background;

		Panel (Drawable background) {
			this.background = background;
		}

		@Override
		protected void drawChildren (Batch batch, float parentAlpha) {
			if (background != null) {
				Color color = getColor();
				batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
				// Without a transform, drawChildren runs with this group's own position in the batch's coordinates.
				if (isTransform()) background.draw(batch, 0, 0, getWidth(), getHeight());
				else background.draw(batch, getX(), getY(), getWidth(), getHeight());
			}
			super.drawChildren(batch, parentAlpha);
		}
	}
}
