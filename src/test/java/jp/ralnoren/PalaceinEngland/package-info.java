/** The game's tests draw with Android's own graphics, so that real images are decoded and drawn. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package jp.ralnoren.PalaceinEngland;

import org.robolectric.annotation.GraphicsMode;
