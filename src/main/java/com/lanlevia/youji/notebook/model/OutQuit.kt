/*
 * Holds a nullable result flag and message, both null until assigned.
 */
package com.lanlevia.youji.notebook.model

import androidx.annotation.Keep

@Keep
class OutQuit {
    var result: Boolean? = null
    var msg: String? = null
}
