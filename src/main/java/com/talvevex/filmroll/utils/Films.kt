/*
 * Builds a fixed catalog of seventeen film looks each time a Films object is created, filling
 * every field with literal values in the init block. Each film gets one filmroll record, plus one
 * entry in each of the parallel arrays for description text, filter settings and preview image
 * ids. Index i in every array describes the same film as filmrolls[i]. For example, index 9 is
 * Ilford HP5+ and is true in both filmroll.isWB and isWBFilm. Adding, removing or reordering a
 * film therefore means editing every array at the same position.
 */
package com.talvevex.filmroll.utils

import com.talvevex.filmroll.R

/**
 * Has no methods beyond its init block, and each instance builds its own arrays and filmroll
 * objects.
 */
class Films {

    /**
     * Mutable record for one film whose defaults point at the Kodak Gold 200 images, the same ones
     * index 1 receives.
     */
    class filmroll {
        var realName: String = ""
        var shortName: String = ""
        /**
         * True only for indices 9 and 11 in the table, matching isWBFilm at those indices.
         */
        var isWB: Boolean = false
        /**
         * pic and lut each hold a mipmap resource id, and each film gets its own pair.
         */
        var pic: Int = R.mipmap.kodak_gold200
        var lut: Int = R.mipmap.kg2_lut

        /**
         * Overwrites all five fields and returns the same object, so a fresh filmroll() can be
         * configured and stored in a single expression.
         */
        fun init(realName: String, shortName: String, isWB: Boolean, pic: Int, lut: Int): filmroll {
            this.realName = realName
            this.shortName = shortName
            this.isWB = isWB
            this.pic = pic
            this.lut = lut
            return this
        }
    }

    /**
     * Seventeen slots, indices 0 to 16, each set to its film in init.
     */
    val filmrolls: Array<filmroll>
    /**
     * One text per film in filmrolls order, each starting with a short category label, then " / ",
     * then the description.
     */
    val filmDesc: Array<String>

    //Filter Params
    val filmGrainOpacity: Array<Float>
    /**
     * Elements mix Double and Int literals (index 0 is 1.5, index 4 is 2), so the array is
     * Array<Any>; read each element through Number, e.g. (x as Number).toFloat(), not with a cast
     * to one concrete type.
     */
    val filmBlurRadius: Array<Any>
    /**
     * Entries are mostly Float, but index 3 is the Double 1.4, which is why this array is also
     * typed Any.
     */
    val filmGrainScale: Array<Any>
    /**
     * Small offsets around zero, from -0.1 at index 1 up to 0.1 at indices 9 and 13 and 0.09 at
     * index 16.
     */
    val exposure: Array<Float>
    val contrast: Array<Float>
    val saturation: Array<Float>
    /**
     * temperature and tint are Int arrays while the other scalar settings are Float; temperature
     * ranges from 4800 to 5600 and tint from -15 to 30.
     */
    val temperature: Array<Int>
    val tint: Array<Int>
    /**
     * Values run from 0.05 to 0.16, the highest being HP5+ at index 9.
     */
    val sharpeness: Array<Float>
    /**
     * Zero for several films; the nonzero entries lie between 0.1 and 0.2.
     */
    val fade: Array<Float>
    val isWBFilm: Array<Boolean>
    /**
     * False at indices 1, 2, 9, 11, 14, 15 and 16 and true everywhere else, including both films
     * flagged in isWBFilm being false here.
     */
    val shouldAntiBlack: Array<Boolean>

    //Photos for Preview
    val previewPhotos: Array<Array<Int>>

    init {
        // Every slot of a val array needs an element up front, so default records fill all
        // seventeen before the indexed assignments below replace each one.
        filmrolls = Array(17) { filmroll() }
        // realName is the full label and shortName the compact one, e.g. "Fuji Superia 100" and
        // "Superia 100".
        filmrolls[0] = filmroll().init("Fuji Superia 100", "Superia 100", false, R.mipmap.fuji_superia100, R.mipmap.fs1_lut)
        filmrolls[1] = filmroll().init("Kodak Gold 200", "Gold 200", false, R.mipmap.kodak_gold200, R.mipmap.kg2_lut)
        filmrolls[2] = filmroll().init("Agfa Vista 800", "Vista 800", false, R.mipmap.agfa_vista800, R.mipmap.av8_lut)
        filmrolls[3] = filmroll().init("Fuji Color 100", "Color 100", false, R.mipmap.fuji_color100, R.mipmap.fc1_lut)
        filmrolls[4] = filmroll().init("Fuji Reala 500D", "Reala 500D", false, R.mipmap.fuji_reala500d, R.mipmap.fr5_lut)
        filmrolls[5] = filmroll().init("Agfa Ultra 50", "Ultra 50", false, R.mipmap.agfa_ultra50, R.mipmap.au5_lut)
        filmrolls[6] = filmroll().init("Lomography 800", "Lomo 800", false, R.mipmap.lomography_800, R.mipmap.lm8_lut)
        filmrolls[7] = filmroll().init("Kodak Portra 160", "Portra 160", false, R.mipmap.kodak_portra160, R.mipmap.kp1_lut)
        filmrolls[8] = filmroll().init("Kodak Vision3", "Vision3", false, R.mipmap.kodak_vision3, R.mipmap.kv3_lut)
        filmrolls[9] = filmroll().init("Ilford HP5+ 400", "HP5 400", true, R.mipmap.ilford_hp5, R.mipmap.ih5_lut)
        filmrolls[10] = filmroll().init("Fuji Velvia 50", "Velvia 50", false, R.mipmap.fuji_velvia50, R.mipmap.fv5_lut)
        filmrolls[11] = filmroll().init("Kodak Tri-X 400", "TRIX 400", true, R.mipmap.kodak_trix400, R.mipmap.kt4_lut)
        filmrolls[12] = filmroll().init("Kodak Ektar 100", "Ektar 100", false, R.mipmap.kodak_ektar100, R.mipmap.ke1_lut)
        filmrolls[13] = filmroll().init("Kodachrome", "Chrome", false, R.mipmap.kodachrome, R.mipmap.kc_lut)
        filmrolls[14] = filmroll().init("Kodak Elite 100", "Elite 100", false, R.mipmap.kodak_elite100, R.mipmap.ke1_cp_lut)
        filmrolls[15] = filmroll().init("CineStill 800T", "CStill 800", false, R.mipmap.cstill_800, R.mipmap.cs8_lut)
        filmrolls[16] = filmroll().init("FPack 300", "FPack 300", false, R.mipmap.fpack_300, R.mipmap.fpack300_lut)

        // Order must follow filmrolls, since nothing ties a text to its film except its position.
        filmDesc = arrayOf("全能卷 / 暗调层次丰富，绿色表现力绝佳，日光下呈现淡淡的的富士绿，适合日常快照。",
                "全能卷 / 感光材料中含有金元素的胶片，暖光下拍摄会有淡淡的金色。",
                "雾霾卷 / 成像色彩对比度较低，因褪色效果明显，拍出的效果有种雾霾的感觉。",

                "业务卷 / Superia 100 停产后推出的替代款，色彩清晰自然，适合人像拍摄。",
                "电影卷 / 综合素质优秀的电影胶片，色彩饱满，色调温暖浓郁，适合任意环境下拍摄。",
                "过饱和卷 / 全世界色彩最饱和的胶片，适合阴天、雾天等色彩反差较低的环境下拍摄。",

                "夜拍卷 / 复古配方胶卷，反差强烈，夜间呈现特别的黄绿色调，适合夜间拍摄。",
                "人像卷 / 全世界最好的人像胶片，肤色表现较好，色彩饱和度低，适合日光下拍摄。",
                "电影卷 / 最受好莱坞导演喜爱的专业电影胶片，用来拍摄过许多大片，适合任意环境下拍摄。",

                "纪实黑白卷 / 最适合纪实、人文摄影的黑白胶片，颗粒粗犷锐利，颜色层次分明。",
                "风光卷 / 世界顶级自然风光胶片，色彩鲜艳生动，尤其适合在下午的日光下拍摄。",
                "黑白卷 / 全世界卖的最好的黑白胶卷，广受摄影师喜爱的胶片，色彩过渡平滑。",

                "风光卷 / 颗粒最细腻的底片，色彩鲜艳锐利，反差明显，红色表现绝佳。",
                "传奇卷 / 色彩复古浓郁，绿色锐利独特，肤色表现绝佳。适合人像、纪实拍摄。",
                "电影卷 / 爆炸般的色彩和高对比，正片负冲可得到王家卫《春光乍泄》同款色彩。",
                "夜拍卷 / 适合钨丝灯般暖光下拍摄，拍摄霓虹灯效果很不错，色调呈现偏蓝色荧光。",
                "撕拉片 / 灵感来自撕拉片，成像有淡淡的粉色，适合白天拍摄，和相纸中的 FPack 组合使用可以模拟真实撕拉片的体验。")

        // 1f at index 6 is the strongest value and 0.2f at index 16 the weakest.
        filmGrainOpacity = arrayOf(0.9f, 0.7f, 0.7f, 0.9f, 0.8f, 0.8f, 1f, 0.8f, 0.8f, 0.9f, 0.8f, 0.9f, 0.5f, 0.9f, 0.9f, 0.9f, 0.2f)
        filmBlurRadius = arrayOf(1.5, 1.3, 1.4, 1.5, 2, 1, 1.2, 1, 1, 2,
                1, 1, 1, 1, 1.5, 1.5, 2.5)
        filmGrainScale = arrayOf(1.4f, 1.2f, 1.2f, 1.4, 1.3f, 1.3f, 1.3f, 1f, 1.2f, 1.4f,
                1.4f, 1.3f, 1.2f, 1.2f, 1.2f, 1.4f, 1.3f, 1.3f)
        exposure = arrayOf(0.0f, -0.1f, 0.0f, 0.0f, 0.0f, 0.0f, 0f, 0.0f, 0.0f, 0.1f,
                0.0f, 0.0f, 0.0f, 0.1f, 0.0f, 0.0f, 0.09f)
        // Values from 0.8 to 1.2, with 1.0 meaning most films keep their contrast value at one.
        contrast = arrayOf(0.9f, 0.8f, 1.0f, 1.0f, 1.0f, 1.0f, 1f, 1.1f, 1.0f, 1.1f,
                0.9f, 1.0f, 0.95f, 0.98f, 1.0f, 1.0f, 1.2f)
        saturation = arrayOf(0.9f, 0.9f, 1.0f, 1.0f, 1.0f, 0.8f, 0.9f, 0.9f, 0.9f, 1.0f,
                0.8f, 1.0f, 1.0f, 0.9f, 0.8f, 1f, 1f)
        temperature = arrayOf(5300, 5000, 5300, 5500, 4800, 5600, 5000, 5000, 5200, 5000,
                4900, 5000, 4800, 5600, 5000, 5000, 5000)

        tint = arrayOf(0, 0, 0, 0, 30, 0, 0, 20, 0, 0,
                5, 0, 0, 0, 0, 0, -15)
        sharpeness = arrayOf(0.06f, 0.06f, 0.05f, 0.06f, 0.1f, 0.1f, 0.15f, 0.05f, 0.15f, 0.16f,
                0.15f, 0.15f, 0.1f, 0.15f, 0.05f, 0.05f, 0.05f)
        fade = arrayOf(0.2f, 0.2f, 0.0f, 0.2f, 0.1f, 0.1f, 0.1f, 0.1f, 0f, 0f,
                0.15f, 0f, 0.2f, 0.2f, 0f, 0f, 0f)
        // Duplicates the isWB flag stored in each filmroll, so both must be changed together.
        isWBFilm = arrayOf(false, false, false, false, false, false, false, false, false, true,
                false, true, false, false, false, false, false)
        shouldAntiBlack = arrayOf(true, false, false, true, true, true, true, true, true, false,
                true, false, true, true, false, false, false)
        // Rows hold three or four image ids each, so callers must use each row's own size rather
        // than a fixed count. Row 15 lists its images as 3, 2, 1, so display order follows the
        // array, not the suffix.
        previewPhotos = arrayOf(
                arrayOf(R.mipmap.fujisuperia100_1, R.mipmap.fujisuperia100_2, R.mipmap.fujisuperia100_3, R.mipmap.fujisuperia100_4),
                arrayOf(R.mipmap.kodakgold200_1, R.mipmap.kodakgold200_2, R.mipmap.kodakgold200_3, R.mipmap.kodakgold200_4),
                arrayOf(R.mipmap.agfavista800_1, R.mipmap.agfavista800_2, R.mipmap.agfavista800_3),

                arrayOf(R.mipmap.fujicolor100_1, R.mipmap.fujicolor100_2, R.mipmap.fujicolor100_3),
                arrayOf(R.mipmap.fujireala500d_1, R.mipmap.fujireala500d_2, R.mipmap.fujireala500d_3, R.mipmap.fujireala500d_4),
                arrayOf(R.mipmap.agfaultra50_1, R.mipmap.agfaultra50_2, R.mipmap.agfaultra50_3, R.mipmap.agfaultra50_4),

                arrayOf(R.mipmap.lomography800_1, R.mipmap.lomography800_2, R.mipmap.lomography800_3),
                arrayOf(R.mipmap.kodakportra160_1, R.mipmap.kodakportra160_2, R.mipmap.kodakportra160_3),
                arrayOf(R.mipmap.kodakvision3250d_1, R.mipmap.kodakvision3250d_2, R.mipmap.kodakvision3250d_3),

                arrayOf(R.mipmap.ilfordhp5_1, R.mipmap.ilfordhp5_2, R.mipmap.ilfordhp5_3, R.mipmap.ilfordhp5_4),
                arrayOf(R.mipmap.fujivelvia50_1, R.mipmap.fujivelvia50_2, R.mipmap.fujivelvia50_3),
                arrayOf(R.mipmap.kodaktrix400_1, R.mipmap.kodaktrix400_2, R.mipmap.kodaktrix400_3),

                arrayOf(R.mipmap.kodakektar100_1, R.mipmap.kodakektar100_2, R.mipmap.kodakektar100_3),
                arrayOf(R.mipmap.kodachrome_1, R.mipmap.kodachrome_2, R.mipmap.kodachrome_4),
                arrayOf(R.mipmap.kodakelite100_1, R.mipmap.kodakelite100_2, R.mipmap.kodakelite100_3),
                arrayOf(R.mipmap.cs8_3, R.mipmap.cs8_2, R.mipmap.cs8_1),
                arrayOf(R.mipmap.frame_preview_fpack_1, R.mipmap.frame_preview_fpack_2, R.mipmap.frame_preview_fpack_3)
        )
    }
}
