/*
 * Keeps the app's persistent flags, counters and login details in one encrypted preferences store.
 * Getters read with fixed defaults, and setters write through edit().apply(). Whether a film is
 * available depends on three stored values together: the pro flag, the shoot counter and the
 * follow flag. Any write to those keys changes what checkFilmUnlockStatus allows.
 */
package com.talvevex.filmroll.utils

import com.pddstudio.preferences.encrypted.EncryptedPreferences

object UserDefaultUtils {
    /**
     * Built once, when this object is first accessed, with AppManager.currentActivity() as its
     * context; every member below reads and writes through this single instance.
     */
    val encryptedPreferences: EncryptedPreferences =
        EncryptedPreferences.Builder(AppManager.currentActivity()).withEncryptionPassword("ENCRYPTION_PASSWORD_PLACEHOLDER").build()

    val isPrivacyAgreed: Boolean
        get() = encryptedPreferences.getBoolean("isPrivacyAgreed", false)

    //没有数据说明是第一次打开，返回TRUE，有的话返回FALSE
    fun isFirstLaunch(): Boolean {
        // The check sets the flag itself, so only the first call returns true; every later call,
        // even in the same run, returns false.
        if (!encryptedPreferences.getBoolean("isLaunched", false)) {
            encryptedPreferences.edit().putBoolean("isLaunched", true).apply()
            return true
        }
        return false
    }

    /**
     * @Description: 存储当前的版本号
     * @return 已存储的版本与当前版本不同时返回TRUE，并更新存储的版本号
     */
    fun isNewVersion(): Boolean {
        val versionInDB = encryptedPreferences.getString("versionInDB", "")
        // An unset store gives the empty default, which differs from "2.17", so a fresh install
        // returns true once and stores "2.17"; after that every call returns false.
        if (versionInDB == "2.17") {
            return false
        } else {
            encryptedPreferences.edit().putString("versionInDB", "2.17").apply()
            return true
        }
    }

    fun setPrivacyAgreed() {
        encryptedPreferences.edit().putBoolean("isPrivacyAgreed", true).apply()
    }

    /**
     * @Description: 动态储存用户登陆的各项信息，openid、name、token

     * @param: openid, 用户的ID
     * @param: nickname, 用户的昵称
     * @param: token, 用户的tokens
     */
    fun updateLoginInfo(openid: String, nickname: String, token: String) {
        // Each value goes through its own edit and apply, so the three writes are separate rather
        // than one batch.
        encryptedPreferences.edit().putString("wx_openid", openid).apply()
        encryptedPreferences.edit().putString("wx_nickname", nickname).apply()
        encryptedPreferences.edit().putString("token", token).apply()
    }

    fun TurnOnDevMode() {
        encryptedPreferences.edit().putBoolean("isProOn", true).apply()
    }

    val loginOpenID: String?
        get() {
            val openid = encryptedPreferences.getString("wx_openid", "")
            // An empty stored string is reported as null, so callers see a saved empty value the
            // same as one never saved.
            return if (openid != "") openid else null
        }
    val loginToken: String?
        get() {
            val token = encryptedPreferences.getString("token", "")
            return if (token != "") token else null
        }
    val loginNickName: String?
        get() {
            val nickname = encryptedPreferences.getString("wx_nickname", "")
            return if (nickname != "") nickname else null
        }
    val proState: Boolean
        get() = encryptedPreferences.getBoolean("isProOn", false)

    fun updateShootTimes() {
        // Reads the count and writes it back plus one; with nothing stored, the first call saves
        // 1.
        val shootTimes = encryptedPreferences.getInt("shoot_times", 0)
        encryptedPreferences.edit().putInt("shoot_times", shootTimes + 1).apply()
    }

    val shootTimes: Int
        get() = encryptedPreferences.getInt("shoot_times", 0)

    /**
     * Reads 3 when no value has been saved.
     */
    var watermarkState: Int
        get() = encryptedPreferences.getInt("watermarkState", 3)
        set(state) {
            encryptedPreferences.edit().putInt("watermarkState", state).apply()
        }

    var gridState: Boolean
        get() = encryptedPreferences.getBoolean("isGridOn", false)
        set(isOn) {
            encryptedPreferences.edit().putBoolean("isGridOn", isOn).apply()
        }

    var triggerSoundState: Boolean
        get() = encryptedPreferences.getBoolean("isTriggerSoundOn", true)
        set(isOn) {
            encryptedPreferences.edit().putBoolean("isTriggerSoundOn", isOn).apply()
        }

    var darkThemeState: Boolean
        get() = encryptedPreferences.getBoolean("isDarkThemeOn", false)
        set(isOn) {
            encryptedPreferences.edit().putBoolean("isDarkThemeOn", isOn).apply()
        }

    var lightCorrectionState: Boolean
        get() = encryptedPreferences.getBoolean("isLightCorrectionOn", true)
        set(isOn) {
            encryptedPreferences.edit().putBoolean("isLightCorrectionOn", isOn).apply()
        }

    fun setWeiboFollowed() {
        encryptedPreferences.edit().putBoolean("isWeiboFollowed", true).apply()
    }

    val weiboFollowState: Boolean
        get() = encryptedPreferences.getBoolean("isWeiboFollowed", false)

    fun unlockAllFilms() {
        // Overwrites the real count with 3000, above the highest threshold of 1800 below, so every
        // film from 0 to 10 except 4 passes; film 4 still needs the follow flag.
        encryptedPreferences.edit().putInt("shoot_times", 3000).apply()
    }

    val currentFilmNumber: Int
        get() = encryptedPreferences.getInt("current_film_number", 0)

    fun checkFilmUnlockStatus(filmNumber: Int): Boolean {
        // The pro flag unlocks any film number, including numbers outside 0 to 10.
        if (proState) return true
        val shootTimes = shootTimes
        // Thresholds are total shoot counts. With 40 shots, films 0 to 3 pass and film 5 still
        // needs 108. Film 4 depends only on the follow flag, and any other number, negative or
        // above 10, stays locked.
        when (filmNumber) {
            0 -> return true
            1 -> return shootTimes >= 3
            2 -> return shootTimes >= 9
            3 -> return shootTimes >= 36
            4 -> return weiboFollowState
            5 -> return shootTimes >= 108
            6 -> return shootTimes >= 360
            7 -> return shootTimes >= 720
            8 -> return shootTimes >= 1080
            9 -> return shootTimes >= 1440
            10 -> return shootTimes >= 1800
            else -> return false
        }
    }

    fun updateCurrentFilmNumber(number: Int) {
        // A new Films() is built on each call to read filmDesc's size; numbers at or above that
        // size are dropped without notice.
        if (number < Films().filmDesc.size) {
            encryptedPreferences.edit().putInt("current_film_number", number).apply()
        }
    }
}
