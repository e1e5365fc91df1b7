/*
 * Robolectric tests of SpiderRenderer and SpiderSprite drawn against FakeGl. They cover which
 * sheet each frame mode loads, failures that leave sheets in the failed state with nothing drawn,
 * frame stepping through the sheet's cells, and sprites facing their direction of travel. The
 * renderer helper builds a renderer for a frame mode and draws until its one sheet is ready or
 * failed.
 */
package com.galreria.funny.spiderfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.galreria.funny.FunnySettings;
import com.galreria.funny.TextureEntry;
import com.galreria.gl.FakeGl;
import com.galreria.gl.RenderConfig;
import com.galreria.util.ResTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpiderRendererTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final FakeGl fake = new FakeGl();

	private SpiderRenderer renderer(int frameMode) throws InterruptedException {
		ResTools.init(app);
		FunnySettings.getPreferences(app).edit().putInt(FunnySettings.KEY_FRAME_MODE, frameMode).commit();
		SpiderRenderer renderer = new SpiderRenderer(app, new RenderConfig(1080, 1920));
		// After one draw, the textures map holds the sheet entry waited on below.
		renderer.draw(fake.gl);
		TextureEntry entry = renderer.textures.values().iterator().next();
		fake.drawUntil(() -> entry.state != TextureEntry.STATE_LOADING && entry.state != TextureEntry.STATE_DECODED,
				() -> renderer.draw(fake.gl));
		return renderer;
	}

	private static String only(SpiderRenderer renderer) {
		assertEquals(1, renderer.textures.size());
		return renderer.textures.keySet().iterator().next();
	}

	@Test
	public void frameModeChoosesTheSheet() throws InterruptedException {
		// Mode 4 always gives the normal sheet; mode 1 picks one of three at random, so only
		// membership is checked.
		assertEquals("funny/spider_frame_normal.png", only(renderer(4)));
		assertTrue(Arrays.asList("funny/spider_frame_green.png", "funny/spider_frame_purple.png",
				"funny/spider_frame_normal.png").contains(only(renderer(1))));
	}

	@Test
	public void sheetsThatFailToDecodeOrUploadStayInvisible() throws InterruptedException {
		// Mode 5 maps to no sheet, so the entry is keyed by a null path and fails.
		SpiderRenderer unmapped = renderer(5);
		assertEquals(TextureEntry.STATE_FAILED, unmapped.textures.get(null).state);
		// A later sprite on the failed sheet finishes, so the renderer drops it.
		SpiderSprite sprite = new SpiderSprite(unmapped);
		sprite.draw(fake.gl);
		assertTrue(sprite.finished);
		// From here glGenTextures hands out id 0, so the purple sheet decodes but TextureUtils
		// rejects the upload.
		fake.failUpload = true;
		assertEquals(TextureEntry.STATE_FAILED, renderer(3).textures.get("funny/spider_frame_purple.png").state);
		// Across all three renders, neither failed sheet produced a draw call.
		assertEquals(0, fake.draws);
	}

	@Test
	public void framesStepThroughTheCellsAtSixFps() throws InterruptedException {
		SpiderRenderer renderer = renderer(2);
		// This is cell 0 of a sheet with cells a quarter wide and a third high: u runs 0 to 0.25
		// and v runs 0 to 1/3. The corners follow QuadBuffers order: top-left, bottom-left,
		// bottom-right, top-right.
		float[] first = { 0f, 0f, 0f, 1 / 3f, 0.25f, 1 / 3f, 0.25f, 0f };
		assertTrue(Arrays.equals(first, renderer.texCoords));
		for (int i = 0; i < 4; i++) {
			// 167 ms is about one frame at six per second, so four steps move from cell 0 to cell
			// 4.
			shadowOf(Looper.getMainLooper()).idleFor(167, TimeUnit.MILLISECONDS);
			renderer.draw(fake.gl);
		}
		// Four columns a row, so the fifth frame is the first cell of the second row.
		assertEquals(0f, renderer.texCoords[0], 0f);
		assertEquals(1 / 3f, renderer.texCoords[1], 0f);
	}

	@Test
	public void spritesAreRotatedToTheirHeading() throws InterruptedException {
		SpiderRenderer renderer = renderer(2);
		TextureEntry texture = new TextureEntry();
		texture.bitmap = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
		texture.state = TextureEntry.STATE_READY;
		for (int i = 0; i < 50; i++) {
			SpiderSprite sprite = new SpiderSprite(renderer);
			sprite.texture = texture;
			sprite.computeTrajectory();
			RenderConfig screen = renderer.screen;
			double heading = Math.toDegrees(Math.atan2(screen.toGlY(sprite.toY) - screen.toGlY(sprite.fromY),
					screen.toGlX(sprite.toX) - screen.toGlX(sprite.fromX)));
			// Wraps the difference into -180..180; for example, an angle of 359 against a heading
			// of 1 gives (898 % 360) - 180 = -2, not 358.
			double off = (sprite.angle - heading + 540) % 360 - 180;
			assertEquals(0, off, 5);
		}
	}
}
