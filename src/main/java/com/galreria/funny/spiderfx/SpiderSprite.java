/*
 * Animates one spider crossing the screen. On its first draws it gets its sheet through the
 * owner's shared texture map: a background task decodes the bitmap, and the next draw uploads it
 * to GL on the render thread. Once the texture is ready, one random straight path is chosen. Each
 * later draw then steps through the sheet's cells and moves the sprite along the path,
 * interpolating by elapsed time. When durationMs has passed, finished is set and the renderer
 * drops the sprite. Drawing uses the owner's shared vertex buffer, texture-coordinate buffer and
 * texCoords array, so it must stay on the owner's locked draw path.
 */
package com.galreria.funny.spiderfx;

import android.opengl.GLES10;
import android.os.SystemClock;

import com.galreria.funny.TextureEntry;
import com.galreria.gl.TextureUtils;
import com.galreria.util.ThreadManager;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

class SpiderSprite {
	String path;
	TextureEntry texture;
	int x;
	int y;
	int row;
	int rows;
	int column;
	int columns;
	int frameWidth;
	int frameHeight;
	long lastFrameTime;
	long startTime;
	final SpiderRenderer owner;
	int fromX;
	int fromY;
	int toX;
	int toY;
	float angle;
	boolean initialized = false;
	/**
	 * computeTrajectory replaces frameDelayMs with 1000 / fps, which is 166 ms for 6 fps.
	 */
	int fps = 6;
	int frameDelayMs = 50;
	int durationMs = 4000;
	boolean finished = false;

	SpiderSprite(SpiderRenderer owner) {
		this.owner = owner;
	}

	private void startLoading(TextureEntry texture) {
		ThreadManager.execute(new TextureLoader(this, texture));
	}

	/**
	 * The first sprite to ask for a path creates the entry and marks it LOADING, so other sprites
	 * on the same path wait for that one load instead of starting another. The GL upload runs here
	 * because it needs the caller's GL context. A null bitmap or a texture id of 0 or less marks
	 * the entry FAILED.
	 */
	private void resolveTexture(GL10 gl) {
		TextureEntry texture = owner.textures.get(path);
		if (texture == null) {
			texture = new TextureEntry();
			owner.textures.put(path, texture);
			texture.state = TextureEntry.STATE_LOADING;
			startLoading(texture);
		} else {
			if (texture.state == TextureEntry.STATE_DECODED) {
				if (texture.bitmap != null) {
					int id = TextureUtils.loadTexture(gl, texture.bitmap);
					if (id > 0) {
						texture.textureId = id;
						texture.state = TextureEntry.STATE_READY;
						this.texture = texture;
					} else {
						texture.state = TextureEntry.STATE_FAILED;
					}
				} else {
					texture.state = TextureEntry.STATE_FAILED;
				}
			} else if (texture.state == TextureEntry.STATE_READY) {
				this.texture = texture;
			}
			// A sprite on a failed sheet finishes at once, so the renderer removes it.
			if (texture.state == TextureEntry.STATE_FAILED) {
				finished = true;
			}
		}
	}

	public void computeTrajectory() {
		if (!initialized) {
			if (texture != null && texture.bitmap != null) {
				if (texture.state == TextureEntry.STATE_READY) {
					frameWidth = texture.bitmap.getWidth();
					frameHeight = texture.bitmap.getHeight();
					// Counts whole cells across and down the sheet; a 960-pixel-wide sheet gives
					// 960 / 238 = 4 columns.
					columns = frameWidth / 238;
					rows = frameHeight / 178;
					frameDelayMs = 1000 / fps;
					// Values 0, 2, 4, 6 and 8 are even, so the path runs horizontally 5 times in 9
					// and vertically otherwise.
					int value = owner.random.nextInt(9);
					if (value % 2 == 0) {
						// The start height stays within the middle two thirds: for a height of
						// 1200, offset is 200 and fromY falls in [200, 1000), while toY may be
						// anywhere.
						int offsetY = owner.screen.getHeight() / 6;
						fromY = offsetY + owner.random.nextInt(owner.screen.getHeight() - offsetY * 2);
						toY = owner.random.nextInt(owner.screen.getHeight());
						value = owner.random.nextInt(9);
						if (value % 2 == 0) {
							// Starting and ending 240 px past the edges lets the sprite enter and
							// leave fully off-screen.
							fromX = -240;
							toX = owner.screen.getWidth() + 240;
						} else {
							fromX = owner.screen.getWidth() + 240;
							toX = -240;
						}
						double slope = Math.abs((fromY - toY) * 1d / (fromX - toX));
						// Takes tanh of the absolute slope and converts it to degrees; a slope of
						// 1 gives about 43.6.
						angle = (float) Math.toDegrees(Math.tanh(slope));
						int dx = fromX - toX;
						int dy = fromY - toY;
						// Places the base angle by direction of travel: leftward paths are
						// measured from -180, and a rightward path toward larger y is negated.
						if (dx > 0) {
							if (dy < 0) {
								angle = -180.0f + angle;
							} else {
								angle = -180.0f - angle;
							}
						} else {
							if (dy < 0) {
								angle = -angle;
							}
						}
					} else {
						// The start column stays within the middle half: for a width of 800, fromX
						// falls in [200, 600).
						int offsetX = owner.screen.getWidth() / 4;
						fromX = offsetX + owner.random.nextInt(owner.screen.getWidth() - offsetX * 2);
						toX = owner.random.nextInt(owner.screen.getWidth());
						value = owner.random.nextInt(9);
						if (value % 2 == 0) {
							fromY = -180;
							toY = owner.screen.getHeight() + 180;
						} else {
							fromY = owner.screen.getHeight() + 180;
							toY = -180;
						}
						// Here the slope is dx over dy, so the angle is measured off the vertical
						// and offset from plus or minus 90.
						double slope = Math.abs((fromX - toX) * 1d / (fromY - toY));
						angle = (float) Math.toDegrees(Math.tanh(slope));
						int dx = fromX - toX;
						int dy = fromY - toY;
						if (dy > 0) {
							if (dx < 0) {
								angle = 90.0f - angle;
							} else {
								angle = 90.0f + angle;
							}
						} else {
							if (dx < 0) {
								angle = -90.0f + angle;
							} else {
								angle = -90.0f - angle;
							}
						}
					}
					initialized = true;
				}
			}
		}
	}

	public int getFrameOffsetX() {
		return column * 240;
	}

	public int getFrameOffsetY() {
		return row * 180;
	}

	/**
	 * Linear interpolation in long arithmetic: with fromX -240, toX 1320 and t 2000 of 4000, x =
	 * -240 + 1560 * 2000 / 4000 = 540.
	 */
	private void updatePosition() {
		long t = Math.abs(SystemClock.uptimeMillis() - startTime);
		if (t > durationMs) {
			x = toX;
			y = toY;
			finished = true;
		} else {
			x = (int) (fromX + (toX - fromX) * t / durationMs);
			y = (int) (fromY + (toY - fromY) * t / durationMs);
		}
	}

	private void advanceFrame() {
		// The first call marks the start time and shows the first cell; later calls advance only
		// after frameDelayMs, so the position also moves in steps at the frame rate.
		if (lastFrameTime <= 0) {
			lastFrameTime = SystemClock.uptimeMillis();
			startTime = lastFrameTime;
			row = 0;
			column = 0;
			updatePosition();
		} else {
			long duration = Math.abs(SystemClock.uptimeMillis() - lastFrameTime);
			if (duration >= frameDelayMs) {
				column++;
				// Cells run across each row, and a column wrap carries into the next row; with 4
				// columns and 3 rows, cell (3, 0) is followed by (0, 1), and the sheet loops after
				// the last row.
				column = column % columns;
				if (column == 0) {
					row += 1;
				}
				row = row % rows;
				lastFrameTime = SystemClock.uptimeMillis();
				updatePosition();
			}
		}
	}

	public void draw(GL10 gl) {
		// Retried on each draw until the texture is bound or the sprite is marked finished.
		if (texture == null) {
			resolveTexture(gl);
		}
		if (texture != null) {
			if (texture.state == TextureEntry.STATE_READY) {
				if (!initialized) {
					computeTrajectory();
				}
				advanceFrame();
				gl.glPushMatrix();
				gl.glLoadIdentity();
				// x and y are the top-left corner of a 240x180 cell; translating to its centre
				// makes the rotation and scaling pivot there.
				float x0 = x + 240 / 2;
				float y0 = y + 180 / 2;
				gl.glTranslatef(owner.screen.toGlX(x0), owner.screen.toGlY(y0), owner.screen.getGlZ());
				gl.glRotatef(angle, 0, 0, 1);
				gl.glScalef(owner.scale, owner.scale, 1);
				gl.glBindTexture(GLES10.GL_TEXTURE_2D, texture.textureId);
				gl.glVertexPointer(2, GLES10.GL_FLOAT, 0, owner.buffers.getVertexBuffer(240, 180));
				// The buffer is shared by all sprites, so it is refilled for this sprite just
				// before its pointer is set.
				FloatBuffer textureBuffer = owner.buffers.getTexCoordBuffer();
				setTexCoords(textureBuffer);
				gl.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, textureBuffer);
				gl.glDrawArrays(GLES10.GL_TRIANGLE_FAN, 0, 4);
				gl.glPopMatrix();
			}
		}
	}

	/**
	 * Corners go top-left, bottom-left, bottom-right, top-right of the current cell; for column 1
	 * on a 960-pixel sheet, u runs from 0.25 to 0.5.
	 */
	private void setTexCoords(FloatBuffer textureBuffer) {
		int offsetX = getFrameOffsetX();
		int offsetY = getFrameOffsetY();
		int right = offsetX + 240;
		int bottom = offsetY + 180;
		owner.texCoords[0] = offsetX * 1.0f / frameWidth;
		owner.texCoords[1] = offsetY * 1.0f / frameHeight;
		owner.texCoords[2] = offsetX * 1.0f / frameWidth;
		owner.texCoords[3] = bottom * 1.0f / frameHeight;
		owner.texCoords[4] = right * 1.0f / frameWidth;
		owner.texCoords[5] = bottom * 1.0f / frameHeight;
		owner.texCoords[6] = right * 1.0f / frameWidth;
		owner.texCoords[7] = offsetY * 1.0f / frameHeight;
		textureBuffer.clear();
		textureBuffer.put(owner.texCoords);
		// Resetting the position makes GL read the eight values from the start.
		textureBuffer.position(0);
	}

}
