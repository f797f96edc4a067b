package com.talvevex.filmroll.utils

import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF

import com.talvevex.filmroll.R

/**
 * Catalogue of the paper frames. frames, desc and overlays are indexed by the same frame
 * position, so entry i of each array describes frames[i].
 */
class Frames {

    /**
     * The passe-partout drawn over the photo before it is put into the frame. blendMode is
     * "overlay" or "hardlight", the two modes RenderUtils.renderVignetteToPhoto handles.
     */
    class frameVignette(val blendMode: String, val texture: Int)

    /**
     * Textures laid over the whole framed canvas; one of them is picked at random for each render.
     * blendMode "overlay" blends them in, any other value draws them plainly. area holds fractions
     * of the canvas, 0..1 on each side.
     */
    class frameOverlay(val textures: Array<Int>, val blendMode: String, val area: RectF)

    /**
     * One frame entry. aspectRatio is the photo's width over height. viewscopeRect is where the
     * photo sits, in thousandths of the texture's width and height. defaultBgColor is the canvas
     * colour under the photo: white, or black for any other value. isScratchOnlyOverlayPhoto puts
     * the scratches on the photo only instead of over the whole canvas.
     */
    class frame {
        var name: String = ""
        var icon: Int = R.mipmap.frame_icon_white
        var texture: Int = R.mipmap.frame_texture_white
        /**
         * 0.75 is 3 wide by 4 high, a portrait photo. 1f is square.
         */
        var aspectRatio: Float = 0.75f
        /**
         * The default covers the whole texture. For Rect(100, 75, 900, 825) on a 2000×2000
         * texture, the photo spans x 200 to 1800 and y 150 to 1650, which is 1600×1500.
         */
        var viewscopeRect: Rect = Rect(0, 0, 1000, 1000)
        /**
         * Only Color.WHITE gives a white canvas; any other value gives black.
         */
        var defaultBgColor: Int = Color.WHITE
        /**
         * Null means no passe-partout is drawn.
         */
        var vignette: frameVignette? = null
        var isScratchOnlyOverlayPhoto: Boolean = false

        /**
         * Sets every field and returns this, so a new entry can be built and stored in one
         * expression.
         */
        fun init(name: String, icon: Int, texture: Int, aspectRatio: Float, viewscopeRect: Rect,
                 defaultBgColor: Int, vignette: frameVignette?, isScratchOnlyOverlayPhoto: Boolean): frame {
            this.name = name
            this.icon = icon
            this.texture = texture
            this.aspectRatio = aspectRatio
            this.viewscopeRect = viewscopeRect
            this.defaultBgColor = defaultBgColor
            this.vignette = vignette
            this.isScratchOnlyOverlayPhoto = isScratchOnlyOverlayPhoto
            // Returning this lets each arrayOf entry be built in one expression.
            return this
        }
    }

    /**
     * frames, desc and overlays all have four entries; a shorter desc or overlays array would fail
     * at that index.
     */
    val frames: Array<frame>
    val desc: Array<String>
    /**
     * Null means the frame has no overlay at all.
     */
    val overlays: Array<frameOverlay?>

    init {
        // Adding a frame means appending an entry at the same index in frames, desc and overlays.
        frames = arrayOf(
                frame().init("Paper White", R.mipmap.frame_icon_white, R.mipmap.frame_texture_white, 0.75f,
                        Rect(100, 75, 900, 825), Color.WHITE, frameVignette("overlay", R.mipmap.vignette_overlay), true),
                frame().init("Film Black", R.mipmap.frame_icon_black, R.mipmap.frame_texture_black, 0.6666667f,
                        Rect(50, 33, 950, 967), Color.BLACK, frameVignette("hardlight", R.mipmap.vignette_hardlight), false),
                frame().init("Square", R.mipmap.frame_icon_square, R.mipmap.frame_texture_square, 1f,
                        Rect(100, 100, 900, 900), Color.WHITE, null, false),
                // Gray is neither white nor black, so the canvas under this photo is drawn black.
                frame().init("FPack", R.mipmap.frame_icon_fpack, R.mipmap.frame_texture_fpack, 0.8f,
                        Rect(100, 80, 900, 800), Color.GRAY, null, true)
        )

        // The order follows frames: entry i describes frames[i].
        desc = arrayOf("白色相纸 / 经典白边相纸，上方带有淡淡的漏光，适合日常记录。",
                "黑色底片 / 黑色胶片边框，带有灰尘与划痕质感，适合夜景与街拍。",
                "方形相纸 / 1:1 方形白边相纸，简洁干净，适合静物与人像。",
                "撕拉片 / 模拟撕拉片的边缘，和胶片中的 FPack 300 组合使用效果更佳。")

        // The FPack overlay has no textures, so RenderUtils.getOverlayBitmap returns null for it
        // and nothing is drawn.
        overlays = arrayOf(
                frameOverlay(arrayOf(R.mipmap.overlay_light_leak_1, R.mipmap.overlay_light_leak_2), "overlay", RectF(0f, 0f, 1f, 0.5f)),
                frameOverlay(arrayOf(R.mipmap.overlay_dust), "normal", RectF(0f, 0f, 1f, 1f)),
                null,
                frameOverlay(arrayOf(), "overlay", RectF(0f, 0f, 1f, 1f))
        )
    }
}
