package com.lanlevia.youji.business_common.http

import com.lanlevia.youji.common.Gsons
import com.lanlevia.youji.mediator.account.AccountMethodService
import com.lanlevia.youji.mediator.util.MediatorServiceFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object BusinessNetWorkManager {
    /**
     * The setting that holds the server's address, a URL ending in '/'.
     */
    const val SERVER_PROPERTY = "notebook.server"

    /**
     * Made on first use, from the address set then. Each request says which user sends it.
     */
    private val retrofit by lazy {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val accountMethodService =
                MediatorServiceFactory.getInstance()[AccountMethodService::class.java] as AccountMethodService?
            chain.proceed(chain.request().newBuilder()
                .header("X-User-Id", (accountMethodService?.id ?: -1L).toString()).build())
        }.build()
        Retrofit.Builder()
            .baseUrl(System.getProperty(SERVER_PROPERTY, "http://localhost:8080/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(Gsons.get()))
            .build()
    }

    fun retrofit(): Retrofit = retrofit
}
