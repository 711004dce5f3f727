/*
 * A box drawn on a CanvasDrawer that serves as a label or a button, with an optional image, a
 * background bitmap and text split over several lines. Callers set the bounds and flags, pass
 * touches to handleTouch (which updates pressState and holdCount), and call draw. draw shows the
 * pressed look and then clears pressState, so a press stays visible only while handleTouch keeps
 * setting it. Text colors follow the brightness of the box color and are kept in textRed,
 * textGreen and textBlue.
 */
package jp.ralnoren.PalaceinEngland;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Button/Labelクラス.<br>
 * これ一つでLabel/Buttonのどちらでも大丈夫.
 */
public final class TextWidget {

	/** ハイライト効果無し. */
	public static int MODE_NONE = 0;

	/** テキスト色指定用: 黒色. */
	public static int COLOR_BLACK = 1;
	/** テキスト色指定用: 白色. */
	public static int COLOR_WHITE = 2;
	/** テキスト色指定用: 黄色. */
	public static int COLOR_YELLOW = 3;
	/** テキスト色指定用: 緑色. */
	public static int COLOR_GREEN = 4;
	/** テキスト色指定用: 青色. */
	public static int COLOR_BLUE = 5;
	/** テキスト色指定用: 赤色. */
	public static int COLOR_RED = 6;

	/** 大きさ自動調整. */
	public static int LAYOUT_AUTO = 0;
	/** 枠に合うよう大きさ調整. */
	public static int LAYOUT_FIT = 1;
	/** テキストを中央に配置. */
	public static int LAYOUT_CENTER = 2;

	/** 矩形. */
	public static int SHAPE_RECT = 0;
	/** 丸角矩形. */
	public static int SHAPE_ROUND = 1;

	/** ホールド効果あり. */
	public static int STATE_HELD = 1;

	/**  テキスト内容. */
	public String text = "";
	/**  X座標. */
	public int x = 0;
	/**  Y座標. */
	public int y = 0;
	/**  幅. */
	public int width = 0;
	/**  高さ. */
	public int height = 0;
	/**  赤色度. */
	int red = 255;
	/**  緑色度. */
	int green = 255;
	/**  青色度. */
	int blue = 255;
	/**  アルファ値(未使用). */
	int alpha = 255;
	/**  テキスト赤色度. */
	int textRed = 0;
	/**  テキスト緑色度. */
	int textGreen = 0;
	/**  テキスト青色度. */
	int textBlue = 0;
	/**  押下状態. */
	public int pressState = 0;
	/**  テキストを枠の中央に配置. */
	public boolean centerText = true;
	/**  テキスト色指定(COLOR_*). */
	public int colorIndex = 0;
	/**  テキストサイズ. */
	public int textSize = 36;
	/**  最大テキストサイズ. */
	int maxTextSize = 0;
	/**  テキストを自動サイズ調整. */
	public boolean autoSize = false;
	/**  テキストに変えて画像使用. */
	public boolean hasImage = false;
	/**  画像を背景にする場合. */
	public boolean useImageBackground = false;
	/**  画像の拡縮. */
	public boolean scaleImage = false;
	/**  画像の伸縮. */
	public boolean stretchImage = false;
	/**  ホールド効果. */
	public int highlightMode = 0;
	/**  テキスト表示. */
	public boolean showText = true;
	/**  枠線を表示. */
	public boolean showBorder = false;
	/**  現在選択されているかどうか. */
	public boolean selected = false;
	public boolean clickable = false;
	public boolean targetFlag = false;
	/**  レイアウトモード. */
	public int layoutMode = 0;
	/**  図形(矩形or丸角). */
	public int shapeType = 0;
	/**  メニューが使えるかどうか. */
	public boolean enabled = true;
	public int cursorWidth = 0;
	/**  画像を表示. */
	public Bitmap image;
	/**  背景画像. */
	public Bitmap background;
	/**  画像のX座標. */
	public int imageX = 0;
	/**  画像のY座標. */
	public int imageY = 0;
	/**  画像の幅. */
	public int imageWidth = 0;
	/**   画像の高さ. */
	public int imageHeight = 0;
	private int lastState = 0;
	private int lastIndex = 0;
	/**  ホールド効果用カウンタ. */
	public int holdCount = 0;

	/**
	 * 初期設定.
	 *
	 */
	TextWidget() {
		// デフォルト設定値
		x = -100;
		// Starts at -100,-100 as an 80 by 70 white box until setPosition or setBounds moves it.
		y = -100;
		width = 80;
		height = 70;
		red = 255;
		green = 255;
		blue = 255;
		text = "";
		centerText = true;
	}

	/**
	 * タッチ処理.
	 *
	 * @param x
	 *            比較先X座標
	 * @param y
	 *            比較先Y座標
	 * @param pressed
	 *            true: 押下あり false: 押下なし
	 * @return 領域内に収まっている場合=true 領域外=false
	 */
	public final boolean handleTouch(final int x, final int y, final boolean pressed) {
		// Touch slack beyond the 5-pixel margin is 2 by default and 15 while pressed or in
		// LAYOUT_AUTO, which is the default layoutMode. LAYOUT_FIT gives 0 and wins because it is
		// checked last.
		int pad = 2;
		boolean inside = false;
		if (enabled) {
			if (pressState != 0) {
				pad = 15;
			}
			if (layoutMode == LAYOUT_AUTO) {
				pad = 15;
			}
			if (layoutMode == LAYOUT_FIT) {
				pad = 0;
			}
			// Tests against the box widened by 5 + pad on each side; with x = 100, width = 80 and
			// pad = 15, touches from x = 80 to x = 200 count as inside.
			if ((x >= this.x - 5 - pad) && (y >= this.y - 5 - pad) && (this.x + width >= x - 5 - pad)
					&& (this.y + height >= y - 5 - pad)) {
				if (pressed) {
					pressState = 3;
					// holdCount grows by one per pressed call, up to 15, and only in STATE_HELD
					// mode; releasing or leaving the area resets it.
					if ((highlightMode == STATE_HELD) && (holdCount < 15)) {
						holdCount++;
					}
				} else {
					pressState = 0;
					holdCount = 0;
				}
				// Returns true for any touch inside, pressed or not. A disabled widget returns
				// false and keeps its state.
				inside = true;
			} else {
				holdCount = 0;
				pressState = 0;
			}
		}
		return inside;
	}

	/**
	 * テキスト表示.
	 *
	 * @param canvas
	 *            CanvasDrawerオブジェクト
	 */
	public final void draw(final CanvasDrawer canvas) {
		canvas.useOffset = true;
		// By operator precedence this reads as (empty text and not LAYOUT_FIT) or disabled, so an
		// empty LAYOUT_FIT widget is still drawn.
		if (text.equals("") && layoutMode != LAYOUT_FIT || !enabled) {
			return;
		}
		int dx = x;
		int dy = y;
		int dw = width;
		int dh = height;
		// 押下時
		if (pressState >= 2) {
			// handleTouch sets pressState to 3, so a pressed widget moves 3 pixels up and left and
			// grows by 3, which keeps its right and bottom edges in place.
			dx -= 3;
			dy -= 3;
			dw += 3;
			dh += 3;
		}

		// <影の色を設定>
		int red = this.red - 100;
		int green = this.green - 100;
		int blue = this.blue - 100;
		if (red < 0) {
			red = this.red + 100;
		}
		if (green < 0) {
			green = this.green + 100;
		}
		if (blue < 0) {
			blue = this.blue + 100;
		}
		// 選択中はホールドカウンタをリセット
		if (selected) {
			holdCount = 0;
		}

		// <枠線を描画>
		if (showBorder) {
			canvas.setColor(Color.rgb(255, 200, 0));
			canvas.fillRoundRect(x - 8, y - 8, width + 17, height + 17);
		}
		if (selected) {
			canvas.setColor(Color.rgb(150, 0, 0));
			canvas.fillRoundRect(dx - 3, dy - 3, dw + 11, dh + 11);
		}

		// <矩形or丸角矩形でtextを囲う>
		if (!useImageBackground) {
			// A half-transparent shadow is drawn 2 pixels down and right before the box itself.
			canvas.setColor(Color.argb(128, red, green, blue));
			if (shapeType == SHAPE_RECT) {
				canvas.fillRect(dx + 2, dy + 2, dw + 2, dh + 2);
			} else if (shapeType == SHAPE_ROUND) {
				canvas.fillRoundRect(dx + 2, dy + 2, dw + 2, dh + 2);
			}
			canvas.setColor(Color.rgb(this.red, this.green, this.blue));
			if (shapeType == SHAPE_RECT) {
				canvas.fillRect(dx, dy, dw, dh);
			} else if (shapeType == SHAPE_ROUND) {
				canvas.fillRoundRect(dx, dy, dw, dh);
			}
		} else {
			// Without stretchImage, the source region from 0,0 of the box size is passed; with it,
			// the full bitmap size is passed together with the box size.
			if (!stretchImage) {
				canvas.drawBitmapRegion(background, 0, 0, width, height, x, y);
			} else {
				canvas.drawOffsetBitmap(background, 0, 0, background.getWidth(), background.getHeight(), x, y, width,
						height);
			}
		}

		// <LAYOUT_FITはテキストサイズ自動調整>
		if (layoutMode == LAYOUT_FIT) {
			// For example, a width of 80 gives a textSize of 16.
			textSize = width / 5;
		}
		// 幅に収まるよう文字サイズを自動調整
		if (autoSize) {
			// Starts at a fifth of the width and shrinks when that many characters would overflow.
			// Width 100 with 8 characters gives 20, then 100 / 8 = 12 in integer division, times
			// 1.5, gives 18.
			textSize = width / 5;
			if (textSize * text.length() > width) {
				maxTextSize = (int) (width / text.length() * 1.5f);
				if (textSize > maxTextSize) {
					textSize = (int) (width / text.length() * 1.5f);
				}
			}
		}
		// <テキストサイズ設定と幅の計測>
		canvas.setTextSize(textSize);
		// Half the measured width is used to center the text horizontally.
		final int halfTextWidth = canvas.measureText(text) / 2;
		// <イメージ描画>
		if (hasImage) {
			if (scaleImage) {
				canvas.drawOffsetBitmap(image, imageX, imageY, imageWidth, imageHeight, x + 2, y + 2, width - 7, height
						- 7);
			} else {
				canvas.drawBitmapRegion(image, imageX, imageY, imageWidth, imageHeight,
						x + width / 2 - imageWidth / 2, y + 2);
			}
		}
		// <文字描画>
		if (this.red + this.green + this.blue < 382) {
			canvas.setColor(Color.rgb(205, 205, 205));
			textRed = 205;
			textGreen = 205;
			textBlue = 205;
		} else {
			canvas.setColor(Color.rgb(100, 100, 100));
			textRed = 100;
			textGreen = 100;
			textBlue = 100;
		}

		// テキスト描画
		if (!hasImage) {
			// Without an image the text is drawn twice: first in grey, one pixel down and right,
			// as a shadow, then in the main color.
			if (showText) {
				if (!centerText) {
					canvas.drawText(this.text, x + 3, y + 3);
				} else {
					canvas.drawText(this.text, x + width / 2 - halfTextWidth + 1, y + height / 2 - textSize / 2 + 1);
				}
			}
			if (pressState == 0) {
				if (this.red + this.green + this.blue < 382) {
					canvas.setColor(Color.rgb(255, 255, 255));
					textRed = 255;
					textGreen = 255;
					textBlue = 255;
				} else {
					canvas.setColor(Color.rgb(0, 0, 0));
					textRed = 0;
					textGreen = 0;
					textBlue = 0;
				}
			} else {
				// While pressed the text is tinted: cyan-white on light boxes and dark blue on
				// dark ones.
				if (this.red + this.green + this.blue > 382) {
					canvas.setColor(Color.rgb(200, 255, 255));
					textRed = 200;
					textGreen = 255;
					textBlue = 255;
				} else {
					canvas.setColor(Color.rgb(0, 0, 100));
					textRed = 0;
					textGreen = 0;
					textBlue = 100;
				}
			}
			if (!centerText) {
				canvas.drawText(text, x + 2, y + 2);
			} else {
				canvas.drawText(text, x + width / 2 - halfTextWidth, y + height / 2 - textSize / 2);
			}
		} else {
			if (pressState == 0) {
				if (this.red + this.green + this.blue < 382) {
					if (selected) {
						canvas.setColor(Color.rgb(200, 200, 200));
						textRed = 200;
						textGreen = 200;
						textBlue = 200;
					} else {
						canvas.setColor(Color.rgb(255, 255, 255));
						textRed = 255;
						textGreen = 255;
						textBlue = 255;
					}
				} else if (selected) {
					canvas.setColor(Color.rgb(70, 70, 70));
					textRed = 70;
					textGreen = 70;
					textBlue = 70;
				} else {
					canvas.setColor(Color.rgb(0, 0, 0));
					textRed = 0;
					textGreen = 0;
					textBlue = 0;
				}
			} else if (this.red + this.green + this.blue > 382) {
				canvas.setColor(Color.rgb(255, 200, 200));
				textRed = 255;
				textGreen = 200;
				textBlue = 200;
			} else {
				canvas.setColor(Color.rgb(100, 0, 0));
				textRed = 100;
				textGreen = 0;
				textBlue = 0;
			}
			// A nonzero colorIndex replaces the brightness-based color with one of the COLOR_*
			// values; any other value leaves the color unchanged.
			if (colorIndex > 0) {
				if (colorIndex == COLOR_BLACK) {
					canvas.setColor(Color.rgb(0, 0, 0));
					textRed = 0;
					textGreen = 0;
					textBlue = 0;
				}
				if (colorIndex == COLOR_WHITE) {
					canvas.setColor(Color.rgb(255, 255, 255));
					textRed = 255;
					textGreen = 255;
					textBlue = 255;
				}
				if (colorIndex == COLOR_YELLOW) {
					canvas.setColor(Color.rgb(255, 255, 0));
					textRed = 255;
					textGreen = 255;
					textBlue = 0;
				}
				if (colorIndex == COLOR_GREEN) {
					canvas.setColor(Color.rgb(0, 255, 0));
					textRed = 0;
					textGreen = 255;
					textBlue = 0;
				}
				if (colorIndex == COLOR_BLUE) {
					canvas.setColor(Color.rgb(0, 0, 255));
					textRed = 0;
					textGreen = 0;
					textBlue = 255;
				}
				if (colorIndex == COLOR_RED) {
					canvas.setColor(Color.rgb(255, 0, 0));
					textRed = 255;
					textGreen = 0;
					textBlue = 0;
				}
			}
			boolean splitInThree = false;
			boolean splitInTwo = false;
			int strLength = 0;
			int strEnd = 0;
			int fullTextWidth = canvas.measureText(text);
			// Text wider than twice the box is cut into three parts of length / 3 + 1 characters,
			// and text wider than the box into two halves. Ten characters split as 0-4, 4-8, 8-10,
			// or as 0-5, 5-10.
			if (fullTextWidth > width * 2) {
				splitInTwo = false;
				splitInThree = true;
				strLength = text.length() / 3 + 1;
				// Math.min keeps the second cut inside short text; with 1 character, 2 * 1 would
				// pass the end.
				strEnd = Math.min(strLength * 2, text.length());
			} else {
				if (fullTextWidth > width) {
					splitInThree = false;
					splitInTwo = true;
					strLength = text.length() / 2;
				}
			}

			// テキスト描画(長い場合は複数行に分割)
			if (!centerText) {
				// Lines stack upward from the bottom edge, and the last part sits textSize + 2
				// pixels above y + height.
				if (splitInThree) {
					canvas.drawText(text.substring(0, strLength), x + 2, y + height - textSize * 3 - 3);
					canvas.drawText(text.substring(strLength, strEnd), x + 2, y + height - textSize * 2 - 3);
					canvas.drawText(text.substring(strEnd), x + 2, y + height - textSize - 2);
				} else if (splitInTwo) {
					canvas.drawText(text.substring(0, strLength), x + 2, y + height - textSize * 2 - 3);
					canvas.drawText(text.substring(strLength), x + 2, y + height - textSize - 2);
				} else {
					canvas.drawText(text, x + 2, y + height - textSize - 2);
				}
			} else {
				// In centered mode, split lines start at x + 2 and use drawShadowedText with the
				// stored text color and the paint's current size. A single line is centered and
				// drawn without a shadow.
				if (splitInThree) {
					canvas.drawShadowedText(text.substring(0, strLength), x + 2, y + height - textSize * 3 - 3,
							textRed, textGreen, textBlue, false, canvas.getTextSize());
					canvas.drawShadowedText(text.substring(strLength, strEnd), x + 2, y + height - textSize * 2
							- 3, textRed, textGreen, textBlue, false, canvas.getTextSize());
					canvas.drawShadowedText(text.substring(strEnd), x + 2, y + height - textSize - 2, textRed,
							textGreen, textBlue, false, canvas.getTextSize());
				} else if (splitInTwo) {
					canvas.drawShadowedText(text.substring(0, strLength), x + 2, y + height - textSize * 2 - 3,
							textRed, textGreen, textBlue, false, canvas.getTextSize());
					canvas.drawShadowedText(text.substring(strLength), x + 2, y + height - textSize - 2, textRed,
							textGreen, textBlue, false, canvas.getTextSize());
				} else {
					canvas.drawText(text, x + width / 2 - halfTextWidth, y + height - textSize - 2);
				}
			}
		}
		// Clearing pressState here makes the pressed look last one frame unless handleTouch sets
		// it again.
		pressState = 0;
		canvas.useOffset = false;
	}

	/**
	 * 背景色初期設定.
	 */
	public final void setDefaultColor() {
		// 254 per channel gives a sum of 762, above 382, so such a widget gets dark text.
		red = 254;
		green = 254;
		blue = 254;
		alpha = 255;
	}

	/**
	 * イメージの設定.
	 *
	 * @param bitmap
	 *            作りたい画像本体
	 * @param imageX
	 *            画像のX座標
	 * @param imageY
	 *            画像のY座標
	 * @param imageWidth
	 *            画像の幅
	 * @param imageHeight
	 *            画像の高さ
	 */
	public final void setImage(final Bitmap bitmap, final int imageX, final int imageY, final int imageWidth, final int imageHeight) {
		image = bitmap;
		this.imageX = imageX;
		this.imageY = imageY;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		hasImage = true;
		// Image widgets switch to textSize 14 and take the line-splitting branch of draw.
		textSize = 14;
	}

	/**
	 * テキストサイズ調整(幅).
	 *
	 * @param canvas
	 *            CanvasDrawerオブジェクト
	 */
	public final void measure(final CanvasDrawer canvas) {
		if (text.length() > 0) {
			canvas.setTextSize(textSize);
			// Sets the width to the text's width at the current textSize plus 5 pixels; empty text
			// keeps the old width.
			width = (int) canvas.paint.measureText(text) + 5;
		}
	}

	/**
	 * X,Y座標のセッター.
	 *
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 */
	public final void setPosition(final int x, final int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * 領域のセッター.
	 *
	 * @param x
	 *            X座標
	 * @param y
	 *            Y座標
	 * @param width
	 *            幅
	 * @param height
	 *            高さ
	 */
	public final void setBounds(final int x, final int y, final int width, final int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
