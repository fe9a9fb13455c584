/*
 * Holds the game's loaded textures, fonts and UI layouts, with one shared instance and static
 * atlas fields. prepare() creates that instance, and must run first. It synchronously loads a
 * small set of atlases through a separate manager and publishes them right away. load() then only
 * queues the main atlases, fonts and Cocos Studio UI json files on assetManager, and it reads CSV
 * data. The caller either updates that manager until done or uses loadSync(), and only then may
 * loadFinish() copy the loaded assets into the static fields. Configuration.poor must already be
 * decided when prepare runs, because configureLoaders reads it.
 */
package com.welnenia.dominoes.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.welnenia.dominoes.data.Classes.Csv;
import com.welnenia.dominoes.data.GameDataCsv;
import com.welnenia.dominoes.loader.CocosUILoader;
import com.welnenia.dominoes.loader.texture.MiniTextureAtlasLoader;
import com.welnenia.dominoes.loader.texture.MiniTextureLoader;
import com.welnenia.dominoes.objects.TipConfig;
import com.welnenia.dominoes.utils.Log;

import org.freyja.libgdx.cocostudio.ui.model.CCExport;

public class Assets{
	/**
	 * Set by prepare(); null before that call.
	 */
	public static Assets instance;
	public AssetManager assetManager;
	/**
	 * Separate manager so the early atlases can be forced to finish without also waiting on
	 * everything queued on assetManager.
	 */
	public AssetManager assetManagerLoading;


	public static TextureAtlas guide;
	public static TextureAtlas kuang;
	public static TextureAtlas pifu;
	public static TextureAtlas tips;
	public static TextureAtlas coins;
	public static TextureAtlas star;
	public static TextureAtlas congratulations;
	public static TextureAtlas design;
	public static TextureAtlas dominoes;
	public static TextureAtlas main;
	public static TextureAtlas designAnimation;

	public static TextureAtlas newUI;
	public static TextureAtlas bgUI1;
	public static TextureAtlas bgUI2;


	/**
	 * Resolves paths against local storage instead of the internal default.
	 */
	public AssetManager assetManagerLocal;


	/**
	 * Static and filled at most once by LoadCsv, so repeated loads reuse the parsed data.
	 */
	private static Csv csv;

	/**
	 * Names under the font/ folder; the fonts array below takes its length and index order from
	 * this list.
	 */
	public static String[] FONT_NAME = { "OPENSANS.fnt",
											   "OPENSANS_BOLD.fnt",
											   "OPENSANS_EXTRABOLD.fnt",
										 	   "OPENSANS_SEMIBOLD.fnt"};

	public BitmapFont[] fonts = new BitmapFont[FONT_NAME.length];

	public ManagerUILoader.ManagerUIParameter managerUIParameter;	
	public PlistAtlas plistAtlas;

	private Assets(){
		assetManager = new AssetManager();
		assetManagerLoading = new AssetManager();
		// Each manager gets its own Cocos Studio loader built on that manager's resolver, so UI
		// json files load through either one.
		assetManager.setLoader(CCExport.class, new CocosUILoader(assetManager.getFileHandleResolver()));
		assetManagerLoading.setLoader(CCExport.class, new CocosUILoader(assetManagerLoading.getFileHandleResolver()));

		assetManagerLocal = new AssetManager(new LocalFileHandleResolver());
	}

	public static void prepare(){
		instance = new Assets();
		instance.configureLoaders();
		// The dominoes atlas is queued here and again in load(). loadFinish later overwrites the
		// static dominoes field with assetManager's copy.
		instance.assetManagerLoading.load("image/designAnimation.atlas", TextureAtlas.class);
		instance.assetManagerLoading.load("image/dominoes.atlas", TextureAtlas.class);
		instance.assetManagerLoading.load("image/newUI.atlas", TextureAtlas.class);
		instance.assetManagerLoading.load("image/bgUI1.atlas", TextureAtlas.class);
		instance.assetManagerLoading.load("image/bgUI2.atlas", TextureAtlas.class);

		// Blocks until all five atlases are loaded, so the get calls below find them ready.
		instance.assetManagerLoading.finishLoading();
		dominoes = instance.assetManagerLoading.get("image/dominoes.atlas", TextureAtlas.class);
		newUI = instance.assetManagerLoading.get("image/newUI.atlas", TextureAtlas.class);
		bgUI1 = instance.assetManagerLoading.get("image/bgUI1.atlas", TextureAtlas.class);
		bgUI2 = instance.assetManagerLoading.get("image/bgUI2.atlas", TextureAtlas.class);
		designAnimation = instance.assetManagerLoading.get("image/designAnimation.atlas", TextureAtlas.class);
	}

	private void configureLoaders(){

		// Only assetManager gets the reduced loaders; assetManagerLoading keeps the default ones.
		// This must run before load() queues anything for the new loaders to apply.
		if(Configuration.poor){

			assetManager.setLoader(Texture.class, new MiniTextureLoader(assetManager.getFileHandleResolver()));
			assetManager.setLoader(TextureAtlas.class, new MiniTextureAtlasLoader(assetManager.getFileHandleResolver()));
		}
	}

	/**
	 * Only queues assets and returns at once. Nothing queued here can be fetched until the manager
	 * reports loading complete.
	 */
	public void load() {




		assetManager.load("image/design.atlas", TextureAtlas.class);
		assetManager.load("image/main.atlas", TextureAtlas.class);
		assetManager.load("image/dominoes.atlas", TextureAtlas.class);
		assetManager.load("image/pifu.atlas", TextureAtlas.class);
		assetManager.load("image/jinbi_fk.atlas", TextureAtlas.class);
		assetManager.load("image/xx_fk.atlas", TextureAtlas.class);
		assetManager.load("image/jiesuan.atlas", TextureAtlas.class);
		assetManager.load("image/tips.atlas", TextureAtlas.class);
		assetManager.load("image/kuang.atlas", TextureAtlas.class);
		assetManager.load("image/guide.atlas", TextureAtlas.class);

		for (int i = 0; i < fonts.length; i++) {
			// Keys are "font/" plus the name, and loadFinish must fetch with exactly the same
			// keys.
			assetManager.load("font/"+FONT_NAME[i], BitmapFont.class);
		}
		assetManager.load("ui/menuNew.json", CCExport.class);
        assetManager.load("ui/gameNew.json", CCExport.class);
        assetManager.load("ui/gameNew3.json", CCExport.class);

        String [] strArr = {"draw", "block", "allfive"};

		// Runs synchronously, unlike the queued assets above.
		LoadCsv();
	}

	public static void LoadCsv(){
		// The null check makes later calls no-ops, so the CSV is parsed only once per process.
		if(csv == null) {
			csv = new Csv();
			GameDataCsv.Load(csv);
		}
	}
	public void loadSync() {
		load();
		assetManager.finishLoading();
	}





	/**
	 * Precondition: assetManager has finished loading. AssetManager.get throws for an asset that
	 * is not loaded yet.
	 */
	public void loadFinish() {
		guide = assetManager.get("image/guide.atlas", TextureAtlas.class);

		kuang = assetManager.get("image/kuang.atlas", TextureAtlas.class);


		pifu = assetManager.get("image/pifu.atlas", TextureAtlas.class);

		coins = assetManager.get("image/jinbi_fk.atlas", TextureAtlas.class);
		
		star = assetManager.get("image/xx_fk.atlas", TextureAtlas.class);
		
		congratulations = assetManager.get("image/jiesuan.atlas", TextureAtlas.class);
		
		tips = assetManager.get("image/tips.atlas", TextureAtlas.class);
		
		design = assetManager.get("image/design.atlas", TextureAtlas.class);
		main = assetManager.get("image/main.atlas", TextureAtlas.class);

        dominoes = assetManager.get("image/dominoes.atlas", TextureAtlas.class);

	    for (int i = 0; i < fonts.length; i++) {
	    	  fonts[i] = assetManager.get("font/"+FONT_NAME[i]);
	    	  // Linear filtering on each font's page texture smooths the glyphs when text is
	    	  // scaled.
	    	  fonts[i].getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, 
		    		Texture.TextureFilter.Linear);
	    }
	    
	    // Runs last, after every static atlas field and font has been assigned.
	    TipConfig.init();
	}

	public static void dispose() {
		Log.log("Assets", "dispose");
	}
}
