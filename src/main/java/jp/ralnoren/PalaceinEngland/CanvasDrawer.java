/*
 * Draws game graphics onto an Android Canvas: text in several styles, bitmaps, rectangles and
 * circles, with color channels clamped to 0–255 before they reach the one shared Paint. Most calls
 * add offsetX and offsetY to their coordinates, but when useOffset is true they zero those offsets
 * through pushOffset, draw at raw coordinates, and restore them with popOffset. The saved flag
 * records that scaleCanvas has scaled the canvas; the text and clipped fill methods restore the
 * unscaled state, draw, and then reapply scaleX and scaleY. Below API 14 the canvas is obtained in
 * lockCanvas and posted in unlockCanvas, so a frame's drawing belongs between those two calls.
 */
package jp.ralnoren.PalaceinEngland;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.SurfaceHolder;

public final class CanvasDrawer {
  /**
   * Surface the canvas is locked from and posted to; it stays null when the no-argument
   * constructor is used.
   */
  private SurfaceHolder holder = null;

  /**
   * Offsets held by pushOffset for popOffset; only one level is kept, so a second pushOffset
   * before popOffset would overwrite them with zeros.
   */
  public int savedOffsetX;

  public int savedOffsetY;

  /**
   * The color constants hold 24-bit RGB values with no alpha byte.
   */
  public static int CYAN         = 0xffff;

  public static int BLACK        = 0x0;
  public static int BLUE         = 0xff;
  public static int MAGENTA      = 0xff00ff;

  public static int GRAY         = 0x808080;
  public static int GREEN_DARK   = 0x008000;

  public static int LIME         = 0x00ff00;
  public static int MAROON       = 0x800000;
  public static int NAVY         = 0x80;
  public static int OLIVE        = 0x808000;
  public static int PURPLE       = 0x800080;
  public static int RED          = 0xff0000;
  public static int SILVER       = 0xc0c0c0;
  public static int TEAL         = 0x008080;
  public static int WHITE        = 0xffffff;
  public static int YELLOW       = 0xffff00;

  public int state = 0;

  /**
   * Target of all drawing; lockCanvas assigns it only below API 14, and otherwise it must already
   * be assigned, because lockCanvas returns false while it is null.
   */
  public Canvas canvas;
  /**
   * One Paint is shared by every draw call, so the color, text size, stroke and style set by one
   * call carry over to the next.
   */
  public Paint paint;
  public String label = "";
  public int offsetX;
  public int offsetY;

  /**
   * When true, the drawing methods that check it draw with the offsets zeroed rather than applied.
   */
  public boolean useOffset = false;

  /**
   * Clip applied on each successful lockCanvas; both constructors set it to 0,0 to 800,480.
   */
  public Rect clipRect;

  public int logicalWidth = 800;
  public int logicalHeight = 800;

  /**
   * Makes drawBitmap double every destination coordinate and size.
   */
  boolean doubleSize = false;
  /**
   * True while the scaling from scaleCanvas is in force; only restoreCanvas clears it.
   */
  boolean saved = false;

  /**
   * Scale that the text and clipped fill methods reapply after drawing unscaled.
   */
  float scaleX = 1;
  float scaleY = 1;

  int screenWidth = 0;
  int screenHeight = 0;

  // Temporarily clears the drawing offset; popOffset puts the saved one back.
  public final void pushOffset() {
    savedOffsetX = offsetX;
    savedOffsetY = offsetY;
    offsetX = 0;
    offsetY = 0;
  }

  public final void popOffset() {
    offsetX = savedOffsetX;
    offsetY = savedOffsetY;
  }

  /**
   * Scales only when not already scaled, so repeated calls don't compound: two calls with 2,2
   * leave the scale at 2, not 4. The pivot is x2,y2.
   */
  public final void scaleCanvas(float x, float y, int x2, int y2) {
    if (!saved) {
      canvas.scale(x, y, x2, y2);
      saved = true;
    }
  }

  public final void drawText(String string, int x, int y) {
    if (useOffset) {
      pushOffset();
    }
    // Android draws text from its baseline, so adding the text size puts the baseline one
    // text-size below y.
    canvas.drawText(string, x + offsetX, y + paint.getTextSize() + offsetY, paint);
    if (useOffset) {
      popOffset();
    }
  }

  /**
   * Same as drawText, but it sets the text size first; the color is whatever the Paint already
   * holds.
   */
  public final void drawColoredText(String string, int x, int y, int textSize) {
    if (useOffset) {
      pushOffset();
    }
    setTextSize(textSize);
    canvas.drawText(string, x + offsetX, y + paint.getTextSize() + offsetY, paint);
    if (useOffset) {
      popOffset();
    }
  }

  /**
   * Unless isGameText is set, the scaled state is undone for the draw and reapplied afterwards, so
   * such text ignores the game scale. Negative channels go to 0 here, and values over 255 are
   * clamped in setColorRgb.
   */
  public final void drawTextWithColor(String string, int x, int y, int r, int g, int b, int textSize, boolean isGameText) {
    // Must be read before restoreCanvas clears saved, or the scale would not be reapplied at the
    // end.
    boolean savedScale = saved;

    if (isGameText==false) {
      if (saved) {
        restoreCanvas();
        saveCanvas();
      }
    }

    setTextSize(textSize);

    if (r < 0) {
      r = 0;
    }

    if (g < 0) {
      g = 0;
    }

    if (b < 0) {
      b = 0;
    }

    setColorRgb(r, g, b);



    drawColoredText(string, x, y, textSize);

    if (isGameText==false) {
      if (savedScale) {
        scaleCanvas(scaleX, scaleY, offsetX, offsetY);
      }
    }
  }

  public final void drawShadowedText(String string, int x, int y, int r, int g, int b, boolean centered, int textSize) {
    if (useOffset) {
      pushOffset();
    }

    setTextSize(textSize);

    if (centered) {
      // Centering shifts x left by half the measured width: a 100-pixel string at x=200 starts at
      // 150. Centered text then skips offsetX below.
      x -= paint.measureText(string) / 2f;
    }

    int shadowColor = 0;

    // Dark text gets a white shadow and other text a black one: r=g=b=40 sums to 120 and gives
    // white, while 60,60,60 sums to 180 and gives black.
    if (r+g+b < 150) {
      shadowColor = 255;
    }

    setColorRgb(shadowColor, shadowColor, shadowColor);

    boolean savedScale = saved;

    if (saved) {
      restoreCanvas();
      saveCanvas();
    }

    if (centered) {
      // The shadow sits one pixel to the right of the text and is drawn first, so the text covers
      // it.
      canvas.drawText(string, x + 1, y + paint.getTextSize() + offsetY, paint);
    }
    else {
      canvas.drawText(string, x + 1 + offsetX, y + paint.getTextSize() + offsetY, paint);
    }

    setColorRgb(r, g, b);

    if (centered) {
      canvas.drawText(string, x, y + paint.getTextSize() + offsetY, paint);
    }
    else {
      canvas.drawText(string, x + offsetX, y + paint.getTextSize() + offsetY, paint);
    }

    if (useOffset) {
      popOffset();
    }

    if (savedScale) {
      scaleCanvas(scaleX, scaleY, offsetX, offsetY);
    }
  }

  public final void drawStrokedText(String string, int x, int y, int textSize) {
    if (useOffset) {
      pushOffset();
    }

    setTextSize(textSize);

    // Stroked text is always centered on x by half its measured width.
    x -= paint.measureText(string) / 2;

    setColorRgb(0, 0, 0);

    boolean savedScale = saved;

    if (saved) {
      restoreCanvas();
      saveCanvas();
    }

    // A 6-pixel black stroke pass draws the outline, then a white fill pass goes over it; the
    // stroke width is left at 5 and the style at FILL for later calls.
    paint.setStrokeWidth(6);
    paint.setStyle(Paint.Style.STROKE);

    canvas.drawText(string, x, y + paint.getTextSize() + offsetY, paint);
    paint.setStrokeWidth(5);
    paint.setStyle(Paint.Style.FILL);

    setColorRgb(255, 255, 255);   
    canvas.drawText(string, x, y + paint.getTextSize() + offsetY, paint);

    if (useOffset) {
      popOffset();
    }

    if (savedScale) {
      scaleCanvas(scaleX, scaleY, offsetX, offsetY);
    }
  }

  public final void setTextSize(int textSize) {
    paint.setTextSize(textSize);
  }

  public final int getAscent() {
    return (int) paint.ascent();
  }

  public final int getTextSize() {
    return (int) paint.getTextSize();
  }

  final void drawBitmapRegion(Bitmap image, int x, int y, int w, int h, int dx, int dy) {
    try {
      if (useOffset) {
        pushOffset();
      }

      // Skips empty regions and ones lying wholly left of or above the origin: dx=-10 with w=8
      // gives dx+w=-2, and nothing is drawn.
      if (dx+w > 0 && dy+h > 0 && w > 0 && h > 0) {
        Rect src_rect = new Rect(x, y, x + w, y + h);
        Rect dst_rect = new Rect(offsetX + dx, offsetY + dy, dx + w + offsetX, dy + h + offsetY);

        canvas.drawBitmap(image, src_rect, dst_rect, paint);
      }

      if (useOffset) {
        popOffset();
      }
    }
    catch (Exception e) {
      System.out.println("drawi:" + e);
    }
  }

  final void drawBitmap(Bitmap image, int width, int height, int dx, int dy) {
    // Draws the top-left width×height part of the bitmap, so the bitmap must be at least that
    // large. Smaller bitmaps, empty sizes and placements wholly left of or above the origin draw
    // nothing.
    if (image.getWidth() >= width && image.getHeight() >= height) {
      if (dx+width > 0 && dy+height > 0 && width > 0 && height > 0) {
        if (useOffset) {
          pushOffset();
        }

        try {
          if (doubleSize) {
            // In double-size mode the source rectangle starts at the top-left corner, as below, and
            // every destination coordinate is doubled.
            drawScaledBitmap(image, 0, 0, width, height, dx * 2, dy * 2, width * 2, height * 2);
          }
          else {
            Rect src_rect = new Rect(0, 0, width, height);
            Rect dst_rect = new Rect(offsetX + dx, offsetY + dy, dx + width + offsetX, dy + height + offsetY);

            canvas.drawBitmap(image, src_rect, dst_rect, paint);
          }

          if (useOffset) {
            popOffset();
          }
        }
        catch (Exception e) {
          System.out.println("drawi反転選択:" + e + "mx:" + 0 + "my:" + 0 + "w:" + width + "h:" + height + "i:" + 0 + "x:" + dx + "y:" + dy);
        }
      }
    }
  }

  /**
   * Maps source rect sx,sy,sw,sh onto destination dx,dy,dw,dh, stretching as needed, and always
   * adds the current offsets without checking useOffset. Exceptions are printed instead of thrown.
   */
  public final void drawScaledBitmap(Bitmap image, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
    try {
      Rect src_rect = new Rect(sx, sy, sx + sw, sy + sh);
      Rect dst_rect = new Rect(offsetX + dx, offsetY + dy, dx + dw + offsetX, dy + dh + offsetY);
      canvas.drawBitmap(image, src_rect, dst_rect, paint);
    }
    catch (Exception e) {
      System.out.println("drawScaledImage:" + e);
    }
  }

  /**
   * Like drawScaledBitmap, but it honours useOffset and lets exceptions propagate.
   */
  public final void drawOffsetBitmap(Bitmap image, int sx, int sy, int sw, int sh, int dx, int dy, int dw, int dh) {
    if (useOffset) {
      pushOffset();
    }

    Rect src_rect = new Rect(sx, sy, sx + sw, sy + sh);
    Rect dst_rect = new Rect(offsetX + dx, offsetY + dy, dx + dw + offsetX, dy + dh + offsetY);
    canvas.drawBitmap(image, src_rect, dst_rect, paint);

    if (useOffset) {
      popOffset();
    }
  }

  public final void fillRect(int x, int y, int width, int height) {
    // Anti-aliasing is off for the fill and is set back on afterwards, whatever its earlier
    // setting was.
    paint.setAntiAlias(false);

    if (useOffset) {
      pushOffset();
    }

    paint.setStyle(Paint.Style.FILL);
    canvas.drawRect(offsetX + x, offsetY + y, offsetX + x + width, offsetY + y + height, paint);
    paint.setAntiAlias(true);

    if (useOffset) {
      popOffset();
    }
  }

  public final void fillRoundRect(int x, int y, int width, int height) {
    if (useOffset) {
      pushOffset();
    }

    paint.setStyle(Paint.Style.FILL);
    // Corners use a 5-pixel radius on both axes.
    canvas.drawRoundRect(new RectF(offsetX + x, offsetY + y, offsetX + x + width, offsetY + y + height), 5f, 5f, paint);

    if (useOffset) {
      popOffset();
    }
  }

  /**
   * Each channel and alpha is clamped to 0–255 and a negative size to 0: alpha 300 becomes 255 and
   * width -5 becomes 0. The fill uses the given alpha, and the Paint is left at the opaque version
   * of the same color.
   */
  final void drawBorderedRect(int x, int y, int width, int height, int red, int green, int blue, int alpha) {
    if (alpha < 0) {
      alpha = 0;
    }
    if (alpha > 255) {
      alpha = 255;
    }
    if (width < 0) {
      width = 0;
    }
    if (height < 0) {
      height = 0;
    }
    if (red < 0) {
      red = 0;
    }
    if (green < 0) {
      green = 0;
    }
    if (blue < 0) {
      blue = 0;
    }
    if (red > 255) {
      red = 255;
    }
    if (green > 255) {
      green = 255;
    }
    if (blue > 255) {
      blue = 255;
    }
    setColor(Color.argb(alpha, red, green, blue));
    fillRect(x, y, width, height);
    setColor(Color.argb(255, red, green, blue));
  }

  /**
   * Same as drawBorderedRect, but unless useClipRect is set the fill is drawn unscaled and the
   * scale is reapplied afterwards.
   */
  final void drawBorderedRectClipped(int x, int y, int width, int height, int red, int green, int blue, int alpha, boolean useClipRect) {
    boolean savedScale = saved;

    if (useClipRect == false) {
      if (saved) {
        restoreCanvas();
        saveCanvas();
      }
    }

    if (alpha < 0) {
      alpha = 0;
    }

    if (alpha > 255) {
      alpha = 255;
    }

    if (width < 0) {
      width = 0;
    }

    if (height < 0) {
      height = 0;
    }

    if (red < 0) {
      red = 0;
    }

    if (green < 0) {
      green = 0;
    }

    if (blue < 0) {
      blue = 0;
    }

    if (red > 255) {
      red = 255;
    }

    if (green > 255) {
      green = 255;
    }

    if (blue > 255) {
      blue = 255;
    }

    setColor(Color.argb(alpha, red, green, blue));
    fillRect(x, y, width, height);
    setColor(Color.argb(255, red, green, blue));

    if (useClipRect==false) {
      if (savedScale) {
        scaleCanvas(scaleX, scaleY, offsetX, offsetY);
      }
    }
  }

  final void fillColoredRect(int x, int y, int w, int h, int r, int g, int b) {
    // A negative x or y is moved to 0 without shrinking the size, so x=-10 with w=50 fills 0 to
    // 50. A negative width or height draws nothing.
    if (x < 0) {
      x = 0;
    }

    if (y < 0) {
      y = 0;
    }

    if (w >= 0 && h >= 0) {
      setColorRgb(r, g, b);
      fillRect(x, y, w, h);
    }
  }

  /**
   * Same as fillColoredRect, but always drawn unscaled, with any scale reapplied afterwards.
   */
  final void fillColoredRectClipped(int x, int y, int w, int h, int r, int g, int b) {
    boolean savedScale = saved;

    if (saved) {
      restoreCanvas();
      saveCanvas();
    }

    if (x < 0) {
      x = 0;
    }

    if (y < 0) {
      y = 0;
    }

    if (w >= 0 && h >= 0) {
      setColorRgb(r, g, b);
      fillRect(x, y, w, h);
    }

    if (savedScale) {
      scaleCanvas(scaleX, scaleY, offsetX, offsetY);
    }
  }

  public final void drawHaloText(String text, int x, int y, int color, int textSize) {
    setTextSize(textSize);

    // Ascent is negative and drawText adds the text size, so the top of the text lands near y. x
    // is centered on the measured width, and offsetX is subtracted here because drawText adds it
    // back when useOffset is off.
    int newY = y + getAscent();

    int newX = x - measureText(text) / 2 - offsetX;

    boolean savedScale = saved;

    if (saved) {
      restoreCanvas();
      saveCanvas();
    }

    // Argument order is red, green, blue, alpha: the eight one-pixel copies form a dark halo
    // behind the light text, both with the alpha given as color.
    setColorArgb(115, 40, 90, color);

    drawText(text, newX - 1, newY);
    drawText(text, newX + 1, newY);

    drawText(text, newX, newY - 1);
    drawText(text, newX, newY + 1);

    drawText(text, newX + 1, newY - 1);
    drawText(text, newX + 1, newY + 1);

    drawText(text, newX - 1, newY + 1);
    drawText(text, newX - 1, newY - 1);

    setColorArgb(255, 180, 230, color);

    // The main text is drawn last, so it sits on top of the halo.
    drawText(text, newX, newY);

    if (savedScale) {
      scaleCanvas(scaleX, scaleY, offsetX, offsetY);
    }
  }

  /**
   * The center is shifted by the offsets; useOffset is not consulted.
   */
  public final void fillCircle(int x, int y, int radius) {
    paint.setStyle(Paint.Style.FILL);

    canvas.drawCircle(offsetX + x, offsetY + y, radius, paint);
  }

  public final int measureText(String text) {
    return (int) paint.measureText(text);
  }

  public final void setTextStyle(TextStyle textStyle) {
    paint.setTextSize(textStyle.getTextSize());
  }

  public final void setColor(int color) {
    paint.setColor(color);
  }

  /**
   * Each channel is clamped to 0–255 before use: 300,-5,128 becomes 255,0,128.
   */
  public final void setColorRgb(int red, int green, int blue) {
    if (red < 0) {
      red = 0;
    }

    if (green < 0) {
      green = 0;
    }

    if (blue < 0) {
      blue = 0;
    }

    if (red > 255) {
      red = 255;
    }

    if (green > 255) {
      green = 255;
    }

    if (blue > 255) {
      blue = 255;
    }

    paint.setColor(Color.rgb(red, green, blue));
  }

  /**
   * Parameter order is red, green, blue, alpha, unlike Color.argb, and all four are clamped to
   * 0–255.
   */
  public final void setColorArgb(int red, int green, int blue, int alpha) {
    if (red < 0) {
      red = 0;
    }

    if (green < 0) {
      green = 0;
    }

    if (blue < 0) {
      blue = 0;
    }

    if (alpha < 0) {
      alpha = 0;
    }

    if (red > 255) {
      red = 255;
    }

    if (green > 255) {
      green = 255;
    }

    if (blue > 255) {
      blue = 255;
    }

    if (alpha > 255) {
      alpha = 255;
    }

    paint.setColor(Color.argb(alpha, red, green, blue));
  }

  @SuppressLint("NewApi")
  public final boolean lockCanvas() {
    // Below API 14 the canvas is locked from the holder; otherwise the existing canvas field is
    // used. Returns false when canvas is null; otherwise it clips to clipRect and returns true.
    if (Build.VERSION.SDK_INT < 14) {
      canvas = holder.lockCanvas();
    }

    if (canvas != null) {
      canvas.clipRect(clipRect);
      return true;
    }
    else {
      return false;
    }
  }

  @SuppressLint("NewApi")
  public final void unlockCanvas() {
    // Posts the canvas back to the holder only below API 14, matching the lock done in lockCanvas.
    if (Build.VERSION.SDK_INT < 14) {
      holder.unlockCanvasAndPost(canvas);
    }
  }

  /**
   * Saves only while no scale is in force; it does not set saved, which only scaleCanvas does.
   */
  public final void saveCanvas() {
    if (!saved) {
      canvas.save();
    }
  }

  /**
   * Restores only when scaled, popping the matching save and clearing saved so that scaleCanvas
   * may scale again.
   */
  public final void restoreCanvas() {
    if (saved) {
      canvas.restore();
      saved = false;
    }
  }

  /**
   * Defaults are anti-aliased black 12-pixel text and an 800×480 clip.
   */
  public CanvasDrawer(SurfaceHolder holder) {
    this.holder = holder;

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setTextSize(12);
    paint.setColor(Color.rgb(0, 0, 0));

    clipRect = new Rect();
    clipRect.left = 0;
    clipRect.top = 0;
    clipRect.right = 800;
    clipRect.bottom = 480;

    offsetX = 0;
    offsetY = 0;
  }

  /**
   * Same defaults without a holder, so the canvas field has to be assigned directly.
   */
  public CanvasDrawer() {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setTextSize(12);
    paint.setColor(Color.rgb(0, 0, 0));

    clipRect = new Rect();
    clipRect.left = 0;
    clipRect.top = 0;
    clipRect.right = 800;
    clipRect.bottom = 480;

    offsetX = 0;
    offsetY = 0;
  }
}
