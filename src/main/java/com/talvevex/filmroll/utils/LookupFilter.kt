package com.talvevex.filmroll.utils

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils

import com.otaliastudios.cameraview.filter.BaseFilter

/**
 * CameraView preview filter that maps every camera colour through a look-up table in GPUImage's
 * format: a 512x512 image of 8x8 tiles, 64x64 each, where the tile is chosen by blue and the
 * position inside it by red and green. The table is given by setImage before the filter is set on
 * the camera; it is uploaded to a texture when CameraView creates the GL program.
 */
class LookupFilter : BaseFilter() {
    /**
     * Kept after the upload so onCopy can pass it on.
     */
    private var lookupBitmap: Bitmap? = null
    /**
     * -1 means no table texture, and the draw hooks and onDestroy check it.
     */
    private var lookupTextureId = -1
    private var lookupTextureLocation = -1

    fun setImage(bitmap: Bitmap) {
        lookupBitmap = bitmap
    }

    /**
     * GPUImage's lookup shader, reading the camera frame through the external texture and the
     * texture coordinate that BaseFilter's default vertex shader passes on.
     */
    override fun getFragmentShader(): String {
        // The varying's name comes from BaseFilter, so this shader links with its vertex shader.
        val coordinate = fragmentTextureCoordinateName
        // Example: blue 0.5 gives blueColor 31.5, so tiles 31 (row 3, column 7) and 32 (row 4,
        // column 0) are mixed half and half. The half-texel offset and the 0.125 - 1/512 span keep
        // samples inside one tile.
        return """
            #extension GL_OES_EGL_image_external : require
            #ifdef GL_FRAGMENT_PRECISION_HIGH
            precision highp float;
            #else
            precision mediump float;
            #endif
            varying vec2 $coordinate;
            uniform samplerExternalOES sTexture;
            uniform sampler2D $LOOKUP_TEXTURE_NAME;
            void main() {
                vec4 textureColor = texture2D(sTexture, $coordinate);
                float blueColor = textureColor.b * 63.0;
                vec2 quad1;
                quad1.y = floor(floor(blueColor) / 8.0);
                quad1.x = floor(blueColor) - (quad1.y * 8.0);
                vec2 quad2;
                quad2.y = floor(ceil(blueColor) / 8.0);
                quad2.x = ceil(blueColor) - (quad2.y * 8.0);
                vec2 texPos1;
                texPos1.x = (quad1.x * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.r);
                texPos1.y = (quad1.y * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.g);
                vec2 texPos2;
                texPos2.x = (quad2.x * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.r);
                texPos2.y = (quad2.y * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.g);
                vec4 newColor1 = texture2D($LOOKUP_TEXTURE_NAME, texPos1);
                vec4 newColor2 = texture2D($LOOKUP_TEXTURE_NAME, texPos2);
                vec4 newColor = mix(newColor1, newColor2, fract(blueColor));
                gl_FragColor = vec4(newColor.rgb, textureColor.a);
            }
        """.trimIndent() + "\n"
    }

    /**
     * Runs on the GL thread once the program is linked: finds the table's sampler and uploads the
     * table bitmap to its own texture.
     */
    override fun onCreate(programHandle: Int) {
        super.onCreate(programHandle)
        lookupTextureLocation = GLES20.glGetUniformLocation(programHandle, LOOKUP_TEXTURE_NAME)
        // With no table set, no texture is made and the draw hooks bind nothing.
        val bitmap = lookupBitmap ?: return
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        lookupTextureId = textures[0]
        // Working on unit 3 leaves the camera texture on unit 0 untouched.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + LOOKUP_TEXTURE_UNIT)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTextureId)
        // LINEAR lets the shader read between table cells. CLAMP_TO_EDGE keeps edge samples from
        // wrapping to the far side.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        // The bitmap is uploaded as it is, but the shader's offsets assume 512x512. Another size
        // misplaces the lookup.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        // Unbinding and making unit 0 active again leaves it ready for CameraView's own binds.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    }

    /**
     * The camera frame is bound to texture unit 0 by CameraView, so the table goes to its own unit.
     */
    override fun onPreDraw(timestampUs: Long, transformMatrix: FloatArray) {
        super.onPreDraw(timestampUs, transformMatrix)
        if (lookupTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + LOOKUP_TEXTURE_UNIT)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTextureId)
            // The sampler is pointed at the table's unit on every frame.
            GLES20.glUniform1i(lookupTextureLocation, LOOKUP_TEXTURE_UNIT)
            // Unit 0 is made active again so the camera frame's bind lands where sTexture reads.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        }
    }

    override fun onPostDraw(timestampUs: Long) {
        super.onPostDraw(timestampUs)
        if (lookupTextureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + LOOKUP_TEXTURE_UNIT)
            // Only the table is unbound. The camera texture is left to super.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (lookupTextureId != -1) {
            GLES20.glDeleteTextures(1, intArrayOf(lookupTextureId), 0)
            // Reset so the draw hooks stop binding a deleted texture.
            lookupTextureId = -1
        }
        lookupTextureLocation = -1
    }

    /**
     * CameraView copies filters for snapshots; the copy gets the same table.
     */
    override fun onCopy(): BaseFilter {
        val copy = LookupFilter()
        // The bitmap is shared, not copied. The copy uploads its own texture in its own onCreate.
        lookupBitmap?.let { copy.setImage(it) }
        return copy
    }

    companion object {
        private const val LOOKUP_TEXTURE_NAME = "sLookupTexture"
        /**
         * Any unit but 0 works here, since 0 holds the camera frame.
         */
        private const val LOOKUP_TEXTURE_UNIT = 3
    }
}
