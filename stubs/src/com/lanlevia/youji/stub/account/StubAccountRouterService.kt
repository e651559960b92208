// Stand-in for the app's account screens: a plain splash screen and a plain login screen.
package com.lanlevia.youji.stub.account

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.lanlevia.youji.mediator.account.AccountRouterService

class StubAccountRouterService : AccountRouterService {
    override fun getActSplash() = SplashActivity::class.java

    override fun getActLogin() = LoginActivity::class.java
}

class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "splash" })
    }
}

class LoginActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "login" })
    }
}
