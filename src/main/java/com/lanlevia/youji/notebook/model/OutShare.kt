/*
 * Holds a nullable result flag, message and URL, all null until assigned.
 */
package com.lanlevia.youji.notebook.model

import androidx.annotation.Keep

@Keep
class OutShare {
    var result: Boolean? = null
    var msg: String? = null
    var url: String? = null
}
