/*
 * Looks up the account service on each read of userId and returns its id, or -1 when no service is
 * registered.
 */
package com.lanlevia.youji.notebook

import com.lanlevia.youji.mediator.account.AccountMethodService
import com.lanlevia.youji.mediator.util.MediatorServiceFactory

object MediatorUtil {

    val userId: Long
        get() {
            val accountMethodService =
                MediatorServiceFactory.getInstance()[AccountMethodService::class.java] as AccountMethodService?
            return accountMethodService?.id ?: -1L
        }

}
