/*
 * Loads and holds the game's atlases, fonts and UI layouts through libGDX AssetManagers. preload
 * must run first: it builds the single instance, sets up low-res loaders on mainManager when
 * Settings.useLowRes is true, then blocks on preManager for six atlases and stores them in static
 * fields. loadAll queues the remaining assets on mainManager and creates the design session. Once
 * mainManager has finished, bindAssets copies those assets into the static fields, and loadAndWait
 * does the queueing and waiting in one call.
 */
package com.welnenia.dominoes.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.welnenia.dominoes.board.TipLayout;
import com.welnenia.dominoes.loaders.CCExportLoader;
import com.welnenia.dominoes.loaders.AsyncTextureLoader;
import com.welnenia.dominoes.loaders.ScaledTextureAtlasLoader;
import com.welnenia.dominoes.preferences.LevelRegistry;
import com.welnenia.dominoes.preferences.design.DesignTable;

import org.freyja.libgdx.cocostudio.ui.model.CCExport;

public class Assets {

	/**
	 * Set only by preload and null until then, so loadAll, bindAssets and the managers are reached
	 * through it only after preload.
	 */
	public static Assets instance=null;
	private static DesignTable session = null;
	public static TextureAtlas dominoAtlas;
	public static TextureAtlas tipAllFiveAtlas;
	public static TextureAtlas bgAtlas1;
	public static TextureAtlas bgAtlas2;
	public static TextureAtlas newUiAtlas;
	
	
	public static TextureAtlas designAtlas;
	public static TextureAtlas mainAtlas;
	public static TextureAtlas frameAtlas;
	public static TextureAtlas skinAtlas;
	public static TextureAtlas coinAtlas;
	public static TextureAtlas effectAtlas;
	public static TextureAtlas settlementAtlas;
	public static TextureAtlas guideAtlas;
	public static TextureAtlas animationAtlas;
	/**
	 * Font files under font/; the fonts array is sized from this, and index i in both refers to
	 * the same font.
	 */
	public static String[] fontPaths = new String[]{"OPENSANS.fnt","OPENSANS_BOLD.fnt","OPENSANS_EXTRABOLD.fnt","OPENSANS_SEMIBOLD.fnt"};
	public BitmapFont[] fonts;
	public static TextureAtlas tipsAtlas;
	public AssetManager mainManager = new AssetManager();
	public AssetManager preManager = new AssetManager();
	public AssetManager localManager;
	
	/**
	 * Only the first call creates the DesignTable and registers it with LevelRegistry, so running
	 * loadAll again keeps the same bank.
	 */
	public static void createSession() {
		if (session == null) {
			session = new DesignTable();
			LevelRegistry.setLevelBank(session);
		}
	}
	private Assets(){
		fonts = new BitmapFont[fontPaths.length];
		Class<CCExport> clazz = CCExport.class;
		mainManager.setLoader(clazz, new CCExportLoader(mainManager.getFileHandleResolver()));
		preManager.setLoader(clazz, new CCExportLoader(preManager.getFileHandleResolver()));
		localManager = new AssetManager(new LocalFileHandleResolver());
	}
	public static void preload(){
		instance = new Assets();
		// Replaces mainManager's loaders before anything is queued on it, so Settings.useLowRes
		// must be decided by now; preManager keeps its default loaders either way.
		instance.registerLoaders();
		instance.preManager.load("image/designAnimation.atlas",TextureAtlas.class);
		instance.preManager.load("image/dominoes.atlas", TextureAtlas.class);
		instance.preManager.load("image/newUI.atlas", TextureAtlas.class);
		instance.preManager.load("image/bgUI1.atlas", TextureAtlas.class);
		instance.preManager.load("image/bgUI2.atlas", TextureAtlas.class);
		instance.preManager.load("image/tip_allfive1N.atlas", TextureAtlas.class);
		
		// Blocks until all six atlases are loaded, because the get calls below throw for an asset
		// that is not loaded yet.
		instance.preManager.finishLoading();
		dominoAtlas = instance.preManager.get("image/dominoes.atlas", TextureAtlas.class);
		newUiAtlas = instance.preManager.get("image/newUI.atlas", TextureAtlas.class);
		tipAllFiveAtlas = instance.preManager.get("image/tip_allfive1N.atlas", TextureAtlas.class);
		bgAtlas1 = instance.preManager.get("image/bgUI1.atlas", TextureAtlas.class);
		bgAtlas2 = instance.preManager.get("image/bgUI2.atlas", TextureAtlas.class);
		animationAtlas = instance.preManager.get("image/designAnimation.atlas", TextureAtlas.class);
		
	}
	private void registerLoaders(){
		if (Settings.useLowRes) {
			Class<Texture> clazz2 = Texture.class;
			mainManager.setLoader(clazz2, new AsyncTextureLoader(mainManager.getFileHandleResolver()));
			Class<TextureAtlas> clazz3 = TextureAtlas.class;
			mainManager.setLoader(clazz3, new  ScaledTextureAtlasLoader(mainManager.getFileHandleResolver()));
		}
	}
	public void loadAll() {
		mainManager.load("image/design.atlas",TextureAtlas.class);
		mainManager.load("image/main.atlas",TextureAtlas.class);
		// Loaded again on mainManager, separately from the preManager copy; bindAssets then points
		// dominoAtlas at this copy.
		mainManager.load("image/dominoes.atlas", TextureAtlas.class);
		mainManager.load("image/pifu.atlas", TextureAtlas.class);
		mainManager.load("image/jinbi_fk.atlas", TextureAtlas.class);
		mainManager.load("image/xx_fk.atlas", TextureAtlas.class);
		mainManager.load("image/jiesuan.atlas", TextureAtlas.class);
		mainManager.load("image/tips.atlas", TextureAtlas.class);
		mainManager.load("image/kuang.atlas", TextureAtlas.class);
		mainManager.load("image/guide.atlas", TextureAtlas.class);
		for(int i=0;i<fonts.length;i++){
			mainManager.load("font/"+fontPaths[i], BitmapFont.class);
		}
		mainManager.load("ui/menuNew.json",CCExport.class);
		mainManager.load("ui/gameNew.json",CCExport.class);
		mainManager.load("ui/gameNew3.json",CCExport.class);
		 
		createSession();
		
	}
	
	/**
	 * Call only after mainManager has finished everything loadAll queued, or get throws for the
	 * first missing asset; the other atlases bound in preload keep their preManager copies.
	 */
	public void bindAssets(){
		frameAtlas = mainManager.get("image/kuang.atlas", TextureAtlas.class);
		skinAtlas = mainManager.get("image/pifu.atlas", TextureAtlas.class);	
		coinAtlas = mainManager.get("image/jinbi_fk.atlas", TextureAtlas.class);
		effectAtlas = mainManager.get("image/xx_fk.atlas", TextureAtlas.class);
		settlementAtlas = mainManager.get("image/jiesuan.atlas", TextureAtlas.class);
		tipsAtlas = mainManager.get("image/tips.atlas", TextureAtlas.class);
		guideAtlas = mainManager.get("image/guide.atlas", TextureAtlas.class);
		designAtlas=mainManager.get("image/design.atlas", TextureAtlas.class);
		mainAtlas=mainManager.get("image/main.atlas", TextureAtlas.class);
		dominoAtlas=mainManager.get("image/dominoes.atlas", TextureAtlas.class);
		for(int i=0;i < fonts.length;i++){
			fonts[i] = mainManager.get("font/"+fontPaths[i]);
			// Linear filtering for both minification and magnification smooths the glyphs when
			// text is drawn scaled.
			fonts[i].getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		TipLayout.buildTips();
	}
	/**
	 * Blocks the calling thread; a loading screen can call loadAll instead and poll
	 * mainManager.update until it finishes.
	 */
	public void loadAndWait() {
		loadAll();
		mainManager.finishLoading();
	}
	
}
