// Part of the stand-in for the CocoStudio UI loader (org.freyja.libgdx.cocostudio.ui, a libGDX add-on that no
// registry here serves), written from the game's callers: reads one layout file into a CCExport.
//
// The layout form (plain JSON, read with libGDX's JsonReader):
//
//   { "width": 720, "height": 1280,           size of the root Group (y up, origin bottom-left)
//     "children": [ widget, ... ] }
//
//   widget = {
//     "name": "button_play",                   actor name: Group.findActor finds it
//     "type": "panel" | "image" | "button" | "label",
//     "x": 0, "y": 0,                          bottom-left corner in the parent's coordinates (y up); default 0
//     "width": 100, "height": 50,              required except for a label (which then takes its pref size)
//     "visible": true,                         optional, default true
//     "touchable": true,                       optional, default true (false = Touchable.disabled)
//     "color": "ffffffff",                     optional tint RRGGBBAA, default white
//     "image": "newUI/ui_button",              image, button; optional for panel (its background):
//                                              "<atlasKey>/<region>", atlasKey a key of the editor's atlas map
//     "pressed": "newUI/ui_button_down",       button only, optional: region shown while pressed
//     "disabled": "newUI/ui_button_off",       button only, optional: region shown when disabled
//     "text": "Play",                          label text; for a button an optional caption
//     "font": "font/OPENSANS_BOLD.fnt",        label and button caption: a key of the editor's font map
//     "fontColor": "ffffffff",                 optional, default white
//     "align": "center",                       label: left | center | right, default center
//     "children": [ widget, ... ]              panel and button only: added to it, in order (later on top)
//   }
//
// Actors built (CocoStudioUIEditor.createGroup): panel -> Group (drawing its image, if any, under its children);
// image -> Image (the region stretched to width x height); button -> Button (ButtonStyle up/down/disabled from
// image/pressed/disabled; with "text", a centred Label child named "<name>_text"); label -> Label (LabelStyle of
// font and fontColor). Each gets its name, bounds, visibility, touchable and color.
package org.freyja.libgdx.cocostudio.ui.parser;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import org.freyja.libgdx.cocostudio.ui.model.CCExport;

public class CCParser {
	public static CCExport parse (FileHandle file) {
		String path = file.path();
		try {
			JsonValue root = new JsonReader().parse(file);
			CCExport export = new CCExport(path, root.getFloat("width"), root.getFloat("height"));
			readChildren(root, export.children);
			return export;
		} catch (RuntimeException e) {
			throw new GdxRuntimeException("Layout " + path + ": " + e.getMessage(), e);
		}
	}

	private static void readChildren (JsonValue parent, Array<CCExport.Widget> into) {
		JsonValue children = parent.get("children");
		if (children == null) return;
		for (JsonValue value = children.child; value != null; value = value.next)
			into.add(readWidget(value));
	}

	private static CCExport.Widget readWidget (JsonValue value) {
		CCExport.Widget widget = new CCExport.Widget();
		widget.name = value.getString("name", null);
		try {
			readFields(value, widget);
		} catch (IllegalArgumentException e) {
			throw new GdxRuntimeException("widget " + widget.name + ": " + e.getMessage(), e);
		}
		readChildren(value, widget.children);
		if (widget.children.size > 0 && !"panel".equals(widget.type) && !"button".equals(widget.type))
			throw new GdxRuntimeException("widget " + widget.name + " (" + widget.type
				+ ") cannot hold children: only a panel or a button can");
		return widget;
	}

	private static void readFields (JsonValue value, CCExport.Widget widget) {
		widget.type = value.getString("type");
		if (!"panel".equals(widget.type) && !"image".equals(widget.type) && !"button".equals(widget.type)
			&& !"label".equals(widget.type))
			throw new IllegalArgumentException("unknown type " + widget.type);
		widget.x = value.getFloat("x", 0);
		widget.y = value.getFloat("y", 0);
		if (value.has("width") || !"label".equals(widget.type)) widget.width = value.getFloat("width");
		if (value.has("height") || !"label".equals(widget.type)) widget.height = value.getFloat("height");
		widget.visible = value.getBoolean("visible", true);
		widget.touchable = value.getBoolean("touchable", true);
		widget.color = value.getString("color", widget.color);
		widget.image = value.getString("image", null);
		widget.pressed = value.getString("pressed", null);
		widget.disabled = value.getString("disabled", null);
		widget.text = value.getString("text", null);
		widget.font = value.getString("font", null);
		widget.fontColor = value.getString("fontColor", widget.fontColor);
		widget.align = value.getString("align", widget.align);
	}
}
