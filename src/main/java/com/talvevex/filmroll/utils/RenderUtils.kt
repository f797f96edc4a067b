/*
 * Turns photos into film-style images with Android bitmaps and GPUImage filters: a colour filter
 * chain from a per-film lookup table, an overlay grain texture, an optional date or film-name
 * caption, and framing with vignette, scratch and overlay textures. The main path is
 * renderPhotoToFrame, which rotates and crops the photo into the frame's view area, may call
 * renderPhoto (filter, then drawGrain, then drawWatermark), and layers the textures on a canvas
 * twice the frame texture's size. Per-film and per-frame settings come from index lookups into
 * Films() and Frames(), so filmNumber and frameNumber must be valid indexes. Resources, fonts and
 * the GPUImage context come from AppManager.currentActivity(), so calls need a current activity.
 */
package com.talvevex.filmroll.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface

import com.talvevex.filmroll.R

import java.text.SimpleDateFormat

import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter

/**
 * Holds no fields; each method works only on its arguments and on the Films, Frames and
 * UserDefaultUtils lookups, so one instance can be reused for any number of photos.
 */
public class RenderUtils {
    /**
     * Blends the grain texture into photo itself through a Canvas, which Android allows only on a
     * mutable bitmap, and returns that same bitmap.
     */
    public fun drawGrain (photo: Bitmap, filmNumber: Int): Bitmap {
        val cv: Canvas = Canvas(photo)
        var grain = getNormalGrainBitmap()
        // Turns the grain sideways for landscape photos, so both images share an orientation
        // before the crop below.
        if (photo.width > photo.height) {
            grain = rotateBitmap(grain,90F)
        }

        val p_portrait = photo.height.toFloat() / photo.width
        val g_portrait = grain.height.toFloat() / grain.width
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0
        // Centre-crops the grain to the photo's height/width ratio so it is not stretched: grain
        // 1000x1500 (ratio 1.5) and photo 1000x2000 (ratio 2) give left = (1000 - 1500/2) / 2 =
        // 125 and right = 875, a 750x1500 source area with ratio 2.
        if (p_portrait > g_portrait) {
            left = ((grain.width - grain.height / p_portrait) / 2).toInt()
            right = (grain.width - left).toInt()
            bottom = grain.height
            top = 0
        } else {
            left = 0
            right = grain.width
            top = ((grain.height - grain.width * p_portrait) / 2).toInt()
            bottom = (grain.height - top)
        }


        val p = Paint()
        p.setXfermode(PorterDuffXfermode(PorterDuff.Mode.OVERLAY))
        // Opacity is a fraction of 255, so a film grain value of 0.4 gives alpha 102.
        p.setAlpha((Films().filmGrainOpacity[filmNumber] * 255).toInt())
        cv.drawBitmap(grain, Rect(left, top, right, bottom), Rect(0, 0, photo.width, photo.height), p)
        return photo
    }

    /**
     * Draws a caption whose text depends on UserDefaultUtils.watermarkState: the film's name for
     * state 1, date formats for states 2 to 4, and nothing for state 0 or a negative film number.
     * Any other state keeps the blank 10x10 bitmap set below, so nothing visible is drawn.
     */
    public fun drawWatermark (photo: Bitmap, filmNumber: Int): Bitmap {
        if (filmNumber < 0) {
            return photo
        }
        if (UserDefaultUtils.watermarkState == 0) {
            return photo
        }
        var bitmap = photo
        // Landscape photos are turned upright first, so the caption always sits at the same corner
        // of an upright image; they are turned back before returning.
        if (photo.height < photo.width) {
            bitmap = rotateBitmap(photo,90F)
        }
        val canvas = Canvas(bitmap)
        val frameW = canvas.width
        val frameH = canvas.height
        val shorterSide: Int
        if (frameH < frameW) {
            shorterSide = frameH
        }
        else {
            shorterSide = frameW
        }


        val options = BitmapFactory.Options()
        // This Options object is not passed to any decode call in this method.
        options.inScaled = false

        val isWB = Films().isWBFilm[filmNumber]

        var captionBitmap: Bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)

        if (UserDefaultUtils.watermarkState == 1) {
            // Widens each space in the film name to three so the LED-style font letters are spaced
            // apart.
            captionBitmap = getTextImageWithFont(Films().filmrolls[filmNumber].realName.replace(" ","   "), "TexasLED.otf", isWB)
        }
        else if (UserDefaultUtils.watermarkState == 2) {
            // SimpleDateFormat without a Locale formats in the device's default locale and time
            // zone, so the date shown is the local date at render time.
            val dateFormat = SimpleDateFormat("yyyy")
            val dateFormat2 = SimpleDateFormat("MM   dd")
            val nowDate = java.util.Date()
            captionBitmap = getTextImageWithFont(dateFormat.format(nowDate) + " '  " + dateFormat2.format(nowDate), "TexasLED.otf", isWB)
        }
        else if (UserDefaultUtils.watermarkState == 3) {
            val dateFormat = SimpleDateFormat("yy")
            val dateFormat2 = SimpleDateFormat("MM")
            val dateFormat3 = SimpleDateFormat("dd")
            val nowDate = java.util.Date()

            val year = dateFormat.format(nowDate)
            val month = dateFormat2.format(nowDate)
            val day = dateFormat3.format(nowDate)

            captionBitmap = getTextImageWithFont("›" + year +"年 " + month + "月 " + day +"日" , "TexasLED.otf", isWB) //今年的 今月 的 今天

        }
        else if (UserDefaultUtils.watermarkState == 4) {
            val dateFormat = SimpleDateFormat("yy")
            val dateFormat2 = SimpleDateFormat("MM")
            val dateFormat3 = SimpleDateFormat("dd")
            val nowDate = java.util.Date()

            val year = dateFormat.format(nowDate)
            val month = dateFormat2.format(nowDate)
            val day = dateFormat3.format(nowDate)

            captionBitmap = getTextImageWithFont(month + " " + day  + " '"  + year, "Digital.ttf", isWB)
        }

        // The caption is scaled to 4.5% of the shorter side, keeping its aspect ratio: a shorter
        // side of 1000 gives 45 px of height, and a 300x60 caption becomes 225x45.
        val h_final = shorterSide.toDouble() * 0.045 //最终时间文本的高度
        val w_final = captionBitmap.width * h_final / captionBitmap.height
        // After the 90-degree turn the caption runs along the long edge, so it is h_final wide and
        // w_final tall, which y below accounts for.
        captionBitmap = rotateBitmap(resizeBitmap(captionBitmap,w_final.toInt(), h_final.toInt()), 90F)


        // The blurred copy of the caption is drawn under it as a glow.
        val blurred = blurImage(captionBitmap)

        val x = (frameW.toDouble() * 0.06).toFloat()
        // Places the turned caption 6% in from the left and with its bottom end 5% of the height
        // above the bottom edge: frameH 2000 and w_final 225 give y = 2000 - 225 - 100 = 1675.
        val y = (frameH.toDouble() -  w_final - frameH.toDouble() * 0.05).toFloat()

        // Black-and-white films get one glow at alpha 204 (80%) with the caption on top. Other
        // films draw glow and caption twice each; repeating a SCREEN draw brightens the result
        // further.
        if (isWB) {
            val p = Paint()
            p.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SCREEN))

            val p2 = Paint()
            p2.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SCREEN))
            p2.setAlpha(204)

            canvas.drawBitmap(blurred, x, y , p2)
            canvas.drawBitmap(captionBitmap, x, y , p)

        }
        else {
            val p = Paint()
            p.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SCREEN))

            canvas.drawBitmap(blurred, x, y , p)
            canvas.drawBitmap(blurred, x, y , p)
            canvas.drawBitmap(captionBitmap, x, y , p)
            canvas.drawBitmap(captionBitmap, x, y , p)
        }




        if (photo.height < photo.width) {
            // Turns a rotated landscape image back; 90 then 270 degrees make a full turn.
            bitmap = rotateBitmap(bitmap,270F)
        }
        return bitmap
    }


    /**
     * Scales each axis on its own, so a mismatched width/height ratio stretches the image;
     * createBitmap with filter = true smooths the scaled pixels.
     */
    public fun resizeBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val matrix = Matrix()
        // 计算缩放比例
        val sx = width.toFloat() / w
        val sy = height.toFloat() / h
        // 取得想要缩放的matrix参数
        matrix.postScale(sx, sy)
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)

    }

    /**
     * Crops to the target ratio around the centre before scaling, so resizeBitmap does not distort
     * the picture.
     */
    public fun resizeBitmapRespectAspectRatio(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val cropped = cropBitmapFixOrientation(bitmap, width.toFloat() / height)
        return resizeBitmap(cropped, width, height)
    }

    /**
     * Treats aspectRatio as short side divided by long side, whatever the bitmap's orientation,
     * and crops the centre to it. 3000x4000 at 0.5 keeps 2000x4000 from x = 500; 4000x3000 at 0.5
     * keeps 4000x2000 from y = 500. If the ratios are equal, the input bitmap itself is returned.
     */
    public fun cropBitmap(bitmap: Bitmap, aspectRatio: Float): Bitmap {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        var offsetX = 0
        var offsetY = 0
        var finalWidth = 0
        var finalHeight = 0
        if (bitmap.width < bitmap.height) {
            if (bitmap.width.toFloat() / bitmap.height.toFloat() > aspectRatio) {

                finalHeight = bitmap.height
                finalWidth = (finalHeight * aspectRatio).toInt()
                offsetX = ((bitmapWidth - finalWidth) /  2)

            }
            else if (bitmap.width.toFloat() / bitmap.height.toFloat() < aspectRatio) {

                finalWidth = bitmap.width
                finalHeight = (finalWidth / aspectRatio).toInt()
                offsetY = ((bitmapHeight - finalHeight) /  2)
            }
            else {
                //do nothing
                return bitmap
            }
        }
        else {
            if (bitmap.height.toFloat() / bitmap.width.toFloat() > aspectRatio) {

                finalWidth = bitmap.width
                finalHeight = (finalWidth * aspectRatio).toInt()
                offsetY = ((bitmapHeight - finalHeight) /  2)
            }
            else if (bitmap.height.toFloat() / bitmap.width.toFloat() < aspectRatio) {

                finalHeight = bitmap.height
                finalWidth = (finalHeight / aspectRatio).toInt()
                offsetX = ((bitmapWidth - finalWidth) /  2)
            }
            else {
                //do nothing
                return bitmap
            }
        }
        return Bitmap.createBitmap(bitmap, offsetX, offsetY, finalWidth, finalHeight)
    }

    /**
     * Unlike cropBitmap, aspectRatio here is always width divided by height. 4000x3000 at ratio
     * 1.0 keeps the centre 3000x3000 from x = 500; a taller-than-target image keeps its width and
     * is trimmed top and bottom. If the ratios are equal, the input itself is returned.
     */
    public fun cropBitmapFixOrientation(bitmap: Bitmap, aspectRatio: Float): Bitmap {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        var offsetX = 0
        var offsetY = 0
        var finalWidth = 0
        var finalHeight = 0

        if (bitmap.width.toFloat() / bitmap.height.toFloat() > aspectRatio) {

            finalHeight = bitmap.height
            finalWidth = (finalHeight * aspectRatio).toInt()
            offsetX = ((bitmapWidth - finalWidth) /  2)

        }
        else if (bitmap.width.toFloat() / bitmap.height.toFloat() < aspectRatio) {

            finalWidth = bitmap.width
            finalHeight = (finalWidth / aspectRatio).toInt()
            offsetY = ((bitmapHeight - finalHeight) /  2)
        }
        else {
            //do nothing
            return bitmap
        }
        return Bitmap.createBitmap(bitmap, offsetX, offsetY, finalWidth, finalHeight)
    }

    /**
     * Returns a new bitmap; width and height swap for turns of 90 or 270 degrees.
     */
    public fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * Mirrors left to right with a negative x scale; createBitmap places the result at the origin,
     * so the size stays w x h.
     */
    public fun flipBitmapHorizontally(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val matrix = Matrix()
        matrix.postScale(-1f, 1f)
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
    }

    public fun flipBitmapVertically(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val matrix = Matrix()
        matrix.postScale(1f, -1f)
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true)
    }

    /**
     * Turning off inScaled keeps the resource at its stored pixel size instead of scaling it to
     * screen density. The !! throws NullPointerException if decoding yields null; the loaders
     * below do the same.
     */
    public fun getGrainBitmap(): Bitmap {
        val options = BitmapFactory.Options()
        options.inScaled = false
        return BitmapFactory.decodeResource(AppManager.currentActivity().baseContext.resources, R.mipmap.film_grain, options)!!
    }

    public fun getNormalGrainBitmap(): Bitmap {
        val options = BitmapFactory.Options()
        options.inScaled = false
        return BitmapFactory.decodeResource(AppManager.currentActivity().baseContext.resources, R.mipmap.grain_normal, options)!!
    }

    public fun getLutBitmap(filmNumber: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inScaled = false
        return BitmapFactory.decodeResource(AppManager.currentActivity().baseContext.resources, Films().filmrolls[filmNumber].lut, options)!!
    }

    public fun getFadeLutBitmap(): Bitmap {
        val options = BitmapFactory.Options()
        options.inScaled = false
        return BitmapFactory.decodeResource(AppManager.currentActivity().baseContext.resources, R.mipmap.fade_lut, options)!!
    }

    public fun getOriginBitmapFromResource(resource: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inScaled = false
        return BitmapFactory.decodeResource(AppManager.currentActivity().baseContext.resources, resource, options)!!
    }

    public fun getScratchBitmap(): Bitmap {
        // Picks one of four scratch textures at random, so repeated renders of the same photo
        // differ.
        val number: Int = (0..3).random()
        val bitmap: Bitmap
        when (number) {
            0 -> bitmap = getOriginBitmapFromResource(R.mipmap.scratch_texture_1)
            1 -> bitmap = getOriginBitmapFromResource(R.mipmap.scratch_texture_2)
            2 -> bitmap = getOriginBitmapFromResource(R.mipmap.scratch_texture_3)
            3 -> bitmap = getOriginBitmapFromResource(R.mipmap.scratch_texture_4)
            else -> bitmap = getOriginBitmapFromResource(R.mipmap.scratch_texture_1)
        }
        return bitmap
    }


    /**
     * Returns null when the frame has no overlay entry or its texture list is empty; otherwise
     * returns one texture chosen at random.
     */
    public fun getOverlayBitmap(frameNumber: Int): Bitmap? {
        val overlay = Frames().overlays[frameNumber] ?: return null
        val textures = overlay.textures
        if (textures.size > 0) {
            val randomNumber = (0..(textures.size - 1)).random()
            return getOriginBitmapFromResource(textures[randomNumber])
        }
        return null

    }

    /**
     * Photo rendering goes through here, so changing which group is returned changes every
     * filtered photo.
     */
    public fun getFilter(filmNumber: Int):GPUImageFilterGroup {
        return getChromeFilter(filmNumber) //群组滤镜
    }

    /**
     * GPUImageFilterGroup runs its filters in the order they are added: vibrance, vignette, the
     * film's lookup table, then the per-film saturation.
     */
    public fun getRawFilter(filmNumber: Int):GPUImageFilterGroup {
        val group = GPUImageFilterGroup() //群组滤镜

        val LUT = GPUImageLookupFilter()
        LUT.setBitmap(getLutBitmap(filmNumber))

        val VIBRANCE = GPUImageVibranceFilter()
        VIBRANCE.setVibrance(0.05F)

        val VIGNET = GPUImageVignetteFilter()
        VIGNET.setVignetteStart(0.2F)
        VIGNET.setVignetteEnd(1.5F)
        VIGNET.setVignetteCenter(PointF(0.5F,0.5F))


        val SATURATION = GPUImageSaturationFilter()
        SATURATION.setSaturation(Films().saturation[filmNumber])

        group.addFilter(VIBRANCE)
        group.addFilter(VIGNET)
        group.addFilter(LUT)
        group.addFilter(SATURATION)

        return group
    }

    /**
     * Filter order is white balance, vignette, lookup table, highlight curve, saturation, an
     * optional shadow curve, then a light blur.
     */
    public fun getChromeFilter(filmNumber: Int):GPUImageFilterGroup {
        val group = GPUImageFilterGroup() //群组滤镜

        val LUT = GPUImageLookupFilter()
        LUT.setBitmap(getLutBitmap(filmNumber))

        val VIGNET = GPUImageVignetteFilter()
        VIGNET.setVignetteStart(0.3F)
        VIGNET.setVignetteEnd(1.8F)
        VIGNET.setVignetteCenter(PointF(0.5F,0.5F))

        val CURVE_RGB = GPUImageToneCurveFilter()
        val CURVE_BLACKROLLDOWN = GPUImageToneCurveFilter()
        // Maps input white to 0.96, so the brightest tones never reach pure white.
        CURVE_RGB.setRgbCompositeControlPoints(arrayOf(PointF(0.0f,0.0f),
                PointF(1F,0.96F)))
        // Lifts pure black to 0.06 while the midpoint moves only from 0.5 to 0.4941, fading
        // shadows without shifting midtones much.
        CURVE_BLACKROLLDOWN.setRgbCompositeControlPoints(arrayOf(PointF(0.0f,0.06f),
                PointF(0.5F,0.4941F),
                PointF(1F,1F)))

        val SATURATION = GPUImageSaturationFilter()
        SATURATION.setSaturation(Films().saturation[filmNumber])

        val WHITEBALANCE = GPUImageWhiteBalanceFilter()
        WHITEBALANCE.setTemperature(Films().temperature[filmNumber].toFloat())
        WHITEBALANCE.setTint(Films().tint[filmNumber].toFloat())

        // A small blur smooths the result after the lookup and the curves.
        val ANTIALIASING = GPUImageGaussianBlurFilter()
        ANTIALIASING.setBlurSize(0.3F)


        group.addFilter(WHITEBALANCE)
        group.addFilter(VIGNET)
        group.addFilter(LUT)
        group.addFilter(CURVE_RGB)
        group.addFilter(SATURATION)
        if (Films().shouldAntiBlack[filmNumber]) {
            group.addFilter(CURVE_BLACKROLLDOWN)
        }
        group.addFilter(ANTIALIASING)

        return group
    }

    /**
     * Runs the GPU filter first, then grain, then the caption, so grain and caption are not
     * altered by the colour filter. renderPhotoToFrame passes watermark = false.
     */
    public fun renderPhoto(bitmap: Bitmap,filmNumber: Int,watermark: Boolean = true):Bitmap {
        val gpuImage = GPUImage(AppManager.currentActivity())
        gpuImage.setFilter(getFilter(filmNumber))
        var photo = gpuImage.getBitmapWithFilterApplied(bitmap)
        photo = drawGrain(photo,filmNumber)
        if (watermark && UserDefaultUtils.watermarkState != 0) {
            photo = drawWatermark(photo,filmNumber)
        }

        return photo
    }

    /**
     * Returns null for a null vignette or a blend mode other than "overlay" or "hardlight".
     * renderPhotoToFrame asserts the result with !!, so a frame's vignette must use one of these
     * two modes.
     */
    public fun renderVignetteToPhoto(photo: Bitmap, vignette: Frames.frameVignette?): Bitmap? {
        if (vignette == null) {
            return null
        }
        val gpuImage = GPUImage(AppManager.currentActivity())
        if (vignette.blendMode == "overlay") {
            val overlayFilter = GPUImageOverlayBlendFilter()
            overlayFilter.setBitmap(getOriginBitmapFromResource(vignette.texture))
            gpuImage.setFilter(overlayFilter)
            return gpuImage.getBitmapWithFilterApplied(photo)!!
        }
        else if (vignette.blendMode == "hardlight") {
            val overlayFilter = GPUImageHardLightBlendFilter()
            overlayFilter.setBitmap(getOriginBitmapFromResource(vignette.texture))
            gpuImage.setFilter(overlayFilter)
            return gpuImage.getBitmapWithFilterApplied(photo)!!
        }
        return null
    }

    /**
     * Colour-dodge blends the first scratch texture over the whole photo, which brightens where
     * the texture is light.
     */
    public fun renderScratchToPhoto(photo: Bitmap): Bitmap {

        val gpuImage = GPUImage(AppManager.currentActivity())
        val overlayFilter = GPUImageColorDodgeBlendFilter()
        overlayFilter.setBitmap(getOriginBitmapFromResource(R.mipmap.scratch_texture_1))
        gpuImage.setFilter(overlayFilter)
        return gpuImage.getBitmapWithFilterApplied(photo)!!

    }

    /**
     * Layering order on the canvas: background colour, filtered and fitted photo with its
     * vignette, scratches over the photo for some frames, frame texture, optional overlay, and
     * scratches over the whole canvas for the other frames. The last drawn covers the rest.
     */
    public fun renderPhotoToFrame(photo: Bitmap, filmNumber: Int, frameNumber: Int,isFilterOn: Boolean = false):Bitmap {
        val frame = Frames().frames[frameNumber]

        //第一步，判断横竖
        var isPortrait = false
        // isPortrait is set when the photo is wider than tall; such photos are turned upright to
        // match the frame, except for square frames (aspectRatio 1).
        if (photo.height < photo.width) {
            isPortrait = true
        }
        if (frame.aspectRatio == 1F) {isPortrait = false}
        var uprightPhoto: Bitmap

        if (isPortrait) {
            uprightPhoto = rotateBitmap(photo,90F)
        }
        else {uprightPhoto = photo}

        //第二步，判断帧的作用范围
        val frameBitmap = getOriginBitmapFromResource(frame.texture)
        // The canvas is twice the frame texture's size, and viewscopeRect is in thousandths of it:
        // a 500x700 texture gives a 1000x1400 canvas, and a left value of 100 puts the photo's
        // left edge at 100 px.
        val canvasSize = Point(frameBitmap.width *2,frameBitmap.height * 2)
        var photoRect = RectF(
                canvasSize.x.toFloat() * frame.viewscopeRect.left / 1000F,
                canvasSize.y.toFloat() * frame.viewscopeRect.top / 1000F,
                canvasSize.x.toFloat() * frame.viewscopeRect.right / 1000F,
                canvasSize.y.toFloat() * frame.viewscopeRect.bottom / 1000F)
        //第三步，修改照片比例以适应帧
        var fittedPhoto = resizeBitmapRespectAspectRatio(uprightPhoto,photoRect.width().toInt(),photoRect.height().toInt())
        //第三步半，视情况渲染滤镜到照片
        if (isFilterOn) {
            fittedPhoto = renderPhoto(fittedPhoto,filmNumber,false)
        }
        //第四步，制作画布，填充背景颜色
        val canvasBitmap = Bitmap.createBitmap(canvasSize.x,canvasSize.y, Bitmap.Config.ARGB_8888)
        val cv: Canvas = Canvas(canvasBitmap)
        // Only a white default gets a white background; black and every other colour give black.
        if (frame.defaultBgColor == Color.BLACK) {
            cv.drawARGB(255,0,0,0)
        } else if (frame.defaultBgColor == Color.WHITE) {
            cv.drawARGB(255,255,255,255)
        }
        else {
            cv.drawARGB(255,0,0,0)
        }
        //第五步渲染passepartout到照片
        if (frame.vignette != null) {
            // The vignette is blended into the photo alone, before it is placed, so it follows the
            // photo's area rather than the whole frame.
            fittedPhoto = renderVignetteToPhoto(fittedPhoto,frame.vignette)!!
        }

        // The source rect matches fittedPhoto's size, because it was resized to these same
        // truncated dimensions.
        val photoSrcRect = Rect(0,0,photoRect.width().toInt(),photoRect.height().toInt())
        //第六步，将照片合并到画布上
        cv.drawBitmap(fittedPhoto,photoSrcRect,photoRect,null)

        //第七步 有些只在照片上加划，别的不加
        if (frame.isScratchOnlyOverlayPhoto) {
            val scratch = getScratchBitmap()
            val p2 = Paint()

            p2.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SCREEN))
            // Random strength from 20 to 200 of 255 varies the scratches between renders.
            p2.setAlpha((20..200).random())
            cv.drawBitmap(scratch,Rect(0,0,scratch.width,scratch.height),photoRect,p2)
        }

        // clipBounds of a fresh canvas covers the whole bitmap, so the frame texture is stretched
        // over the full doubled canvas and covers whatever it draws opaquely.
        cv.drawBitmap(frameBitmap,Rect(0,0,frameBitmap.width,frameBitmap.height),cv.clipBounds,null)

        //第八步，渲染overlay到画布
        if (Frames().overlays[frameNumber] != null) {
            val overlay = Frames().overlays[frameNumber]!!
            val bitmap = getOverlayBitmap(frameNumber)
            if (bitmap != null) {

                // A null Paint draws normally; only "overlay" mode blends.
                var p2: Paint? = null
                if (overlay.blendMode == "overlay") {
                    p2 = Paint()
                    p2.setXfermode(PorterDuffXfermode(PorterDuff.Mode.OVERLAY))
                }
                // Overlay area values are fractions of the canvas: left 0.1 on a 1000-px canvas
                // starts at 100 px.
                val overlayRect = Rect((cv.width * overlay.area.left).toInt(),(cv.height * overlay.area.top).toInt(),(cv.width * overlay.area.right).toInt(),(cv.height * overlay.area.bottom).toInt())

                cv.drawBitmap(bitmap,Rect(0,0,bitmap.width,bitmap.height),overlayRect,p2)

            }
        }

        if (frame.isScratchOnlyOverlayPhoto == false) {
            val scratch = getScratchBitmap()
            val p2 = Paint()

            p2.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SCREEN))
            p2.setAlpha((20..200).random())
            cv.drawBitmap(scratch,Rect(0,0,scratch.width,scratch.height),cv.clipBounds,p2)
        }

        //旋转回原来的方向
        if (isPortrait) {
            // Turns the finished frame back so a landscape photo comes out landscape again.
            return rotateBitmap(canvasBitmap,-90F)
        }
        else {
            return canvasBitmap
        }

    }

    /**
     * Draws text in an asset font from the fonts folder: white for black-and-white films, orange
     * otherwise. Digital.ttf uses size 40 instead of 50 to fit the same 60-px-high bitmap.
     */
    public fun getTextImageWithFont(text: String, fontFileName: String,isWB:Boolean): Bitmap {//1.创建Paint对象
        val paint = Paint()
        paint.setTypeface(Typeface.createFromAsset(AppManager.currentActivity().assets, "fonts/" + fontFileName))// assets字体字库的名字
        paint.setTextSize(50F)
            if (fontFileName == "Digital.ttf") {
                paint.setTextSize(40F)
            }



        if (isWB) {
                paint.setColor(Color.argb(255,255,255, 255))
        }
        else {
                paint.setColor(Color.argb(255, 237, 112, 50))
        }
//得到所需文字绘制图片的宽
        val canvasBitmap = Bitmap.createBitmap(paint.measureText(text).toInt()+10,60, Bitmap.Config.ARGB_8888)
        val cv = Canvas(canvasBitmap)

        // Baseline at y = 50 leaves 10 px below it in the 60-px bitmap for descenders.
        cv.drawText(text, 0f, 50f, paint)//调整text的位置
        return canvasBitmap
    }

    /**
     * Gaussian blur through GPUImage, used for the caption's glow in drawWatermark.
     */
    public fun blurImage(image: Bitmap): Bitmap {
        val gpuImage = GPUImage(AppManager.currentActivity())
        val blurFilter = GPUImageGaussianBlurFilter()
        blurFilter.setBlurSize(0.3F)
        gpuImage.setFilter(blurFilter)
        return gpuImage.getBitmapWithFilterApplied(image)
    }

}
