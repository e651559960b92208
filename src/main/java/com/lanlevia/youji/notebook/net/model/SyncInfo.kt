/*
 * Holds a result flag, false by default, and a message text.
 */
package com.lanlevia.youji.notebook.net.model

import androidx.annotation.Keep

@Keep
class SyncInfo {
    var result = false
    var msg: String = "未知"

}
