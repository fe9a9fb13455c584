package com.welnenia.dominoes.loaders;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import org.freyja.libgdx.cocostudio.ui.model.CCExport;
import org.freyja.libgdx.cocostudio.ui.parser.CCParser;

/** Asset loader for a UI layout file ({@link CCExport}); the layout has no dependencies: its atlases and fonts are
 * given to the editor that builds it. */
public class CCExportLoader extends SynchronousAssetLoader<CCExport, CCExportLoader.CCExportParameter> {
	public CCExportLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public CCExport load (AssetManager manager, String fileName, FileHandle file, CCExportParameter parameter) {
		return CCParser.parse(file);
	}

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, CCExportParameter parameter) {
		return null;
	}

	public static class CCExportParameter extends AssetLoaderParameters<CCExport> {
	}
}
