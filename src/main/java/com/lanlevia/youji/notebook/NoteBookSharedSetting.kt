/*
 * Preference keys for the note book; logout clears them all, and login sets LOGIN_SIGN.
 */
package com.lanlevia.youji.notebook

import androidx.annotation.Keep

import com.lanlevia.youji.common.SharedSetting

@Keep
object NoteBookSharedSetting : SharedSetting() {
    const val LAST_REFRESH_TIME = "LAST_REFRESH_TIME"
    const val LOGIN_SIGN = "LOGIN_SIGN"
}
