/*
 * Single-method callback taking one value, used by MediatorServiceFactory and IShareService.
 */
package com.lanlevia.youji.mediator.util;

public interface Callback<T> {
    void call(T t);
}
