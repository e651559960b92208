/*
 * Holds a nullable result flag and message, plus a list of users with id, permission, phone number
 * and nickname.
 */
package com.lanlevia.youji.notebook.model

import androidx.annotation.Keep
import java.math.BigInteger

@Keep
class OutUsers {
    var result: Boolean? = null
    var msg: String? = null
    var users = ArrayList<User>()

    /**
     * The id and permission are BigInteger, so they can hold values outside the Long range.
     */
    @Keep
    data class User(var userId: BigInteger? = null, var permission: BigInteger? = null, var phoneNum: String? = null, var nickname: String? = null)
}
