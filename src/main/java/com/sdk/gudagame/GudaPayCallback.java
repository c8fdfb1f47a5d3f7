/*
 * Callback with one method that gets a success flag and an untyped result object.
 */
package com.sdk.gudagame;

/**
 * 支付结果回调接口
 */
public interface GudaPayCallback {
	public void onResult(boolean isSuccess,Object result);
}
