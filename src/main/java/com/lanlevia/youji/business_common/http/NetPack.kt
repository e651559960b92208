package com.lanlevia.youji.business_common.http

/**
 * What a call gave: its body as data, or no data when it failed; msg says why, or carries the
 * server's own message.
 */
class NetPack<T>(val data: T?, val msg: String?)
