// Stand-in for the app's sign-in service: login and logout change the id and fire the senders; nothing is checked.
package com.lanlevia.youji.stub.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlevia.youji.mediator.account.AccountMethodService

class StubAccountService : AccountMethodService {
    @Volatile
    private var userId = -1L
    private val loginSender = MutableLiveData<Long>()
    private val logoutSender = MutableLiveData<Long>()

    override fun getId() = userId

    override fun isLogin() = userId > 0

    override fun getLoginSender(): LiveData<Long> = loginSender

    override fun getLogoutSender(): LiveData<Long> = logoutSender

    fun login(id: Long) {
        userId = id
        loginSender.postValue(id)
    }

    fun logout() {
        logoutSender.postValue(userId)
        userId = -1L
    }
}
