/*
 * Spawns spider sprites over time and draws every live one on each frame, dropping those that have
 * finished. The density setting sets how often a sprite spawns, and the frame mode picks the sheet
 * path a new sprite gets. Both are read again from settings when their change callbacks run. The
 * textures map is keyed by sheet path, so sprites on the same sheet share one TextureEntry and
 * load it once. draw, the settings callbacks and release all hold one static lock, so the lists
 * and settings never change in the middle of a frame.
 */
package com.galreria.funny.spiderfx;

import android.content.Context;
import android.os.SystemClock;

import com.galreria.funny.FunnyEffect;
import com.galreria.funny.FunnySettings;
import com.galreria.funny.TextureEntry;
import com.galreria.funny.spider.R;
import com.galreria.gl.RenderConfig;
import com.galreria.util.ResTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class SpiderRenderer extends FunnyEffect {

	/**
	 * Static, so it is shared by every renderer instance, not only this one.
	 */
	private static final Object LOCK = new Object();

	/**
	 * Maps a frame-mode id to its sheet asset; frameIds holds the same keys so mode 1 can pick one
	 * at random.
	 */
	private HashMap<Integer, String> framePaths = new HashMap<Integer, String>(3);
	private ArrayList<Integer> frameIds = new ArrayList<Integer>(3);

	HashMap<String, TextureEntry> textures = new HashMap<String, TextureEntry>();

	private ArrayList<SpiderSprite> sprites = new ArrayList<SpiderSprite>();
	private int frameMode;
	private int density;
	Random random = new Random();

	private long lastSpawnTime;

	float scale = 1.0f;

	public SpiderRenderer(Context context, RenderConfig config) {
		super(context, config);
		// Ratio of the configured spider width to the 240-pixel sheet cell; for example a 120 px
		// dimension gives 0.5, which scales every drawn quad.
		scale = ResTools.getDimen(R.dimen.funny_spider_width) * 1.0f / 240f;
		framePaths.put(2, "funny/spider_frame_green.png");
		frameIds.add(2);
		framePaths.put(3, "funny/spider_frame_purple.png");
		frameIds.add(3);
		framePaths.put(4, "funny/spider_frame_normal.png");
		frameIds.add(4);
		frameMode = FunnySettings.getFrameMode(context);
		density = FunnySettings.getDensity(context);
	}

	@Override
	public void release() {
		super.release();
		synchronized (LOCK) {
			framePaths.clear();
			frameIds.clear();
			textures.clear();
			sprites.clear();
		}
	}

	@Override
	public void onDensityChanged() {
		synchronized (LOCK) {
			density = FunnySettings.getDensity(context);
		}
	}

	@Override
	public void onFrameModeChanged() {
		synchronized (LOCK) {
			frameMode = FunnySettings.getFrameMode(context);
		}
	}

	private void spawn() {
		boolean genSprite = false;
		// The first call after creation spawns at once instead of waiting a full interval.
		if (lastSpawnTime <= 0) {
			lastSpawnTime = SystemClock.uptimeMillis();
			genSprite = true;
		}
		long duration = Math.abs(SystemClock.uptimeMillis() - lastSpawnTime);
		// Density must be positive, since zero throws ArithmeticException here; density 4 gives
		// one spawn every 1000 ms.
		long spawnDuration = 4000 / density;
		if (duration >= spawnDuration || genSprite) {
			SpiderSprite sprite = new SpiderSprite(this);
			int id = frameMode;
			// mode 1 picks one of the frame colours at random
			if (frameMode == 1) {
				int size = frameIds.size();
				int index = random.nextInt(size);
				id = frameIds.get(index);
			}
			// Modes 2 to 4 map straight to a path; any other value gets a null path from the map.
			sprite.path = framePaths.get(id);
			sprites.add(sprite);
			lastSpawnTime = SystemClock.uptimeMillis();
		}
	}

	@Override
	public void draw(GL10 gl) {
		synchronized (LOCK) {
			spawn();
			// Iterating a copy lets finished sprites be removed from the live list inside the loop
			// without a ConcurrentModificationException.
			ArrayList<SpiderSprite> snapshot = (ArrayList<SpiderSprite>) sprites.clone();
			for (SpiderSprite sprite : snapshot) {
				if (!sprite.finished) {
					sprite.draw(gl);
				} else {
					sprites.remove(sprite);
				}
			}
		}
	}
}
