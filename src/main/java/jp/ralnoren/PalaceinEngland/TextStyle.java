/*
 * Holds a text size in its own Paint. create sets the size, and getTextSize returns it truncated
 * to int; CanvasDrawer.setTextStyle reads it that way.
 */
package jp.ralnoren.PalaceinEngland;

import android.graphics.Paint;

public final class TextStyle {
  Paint paint = new Paint();

  public static TextStyle create(int textSize) {
    TextStyle textStyle = new TextStyle();
    textStyle.paint.setTextSize(textSize);
    
    return textStyle;
  }

  public final int getTextSize() {
    return (int) paint.getTextSize();
  }
}
