/*
 * Single-method listener through which implementations receive every platform result.
 */
package com.obreno.platform.callback;

/**
 * How the game hears back from the platform: a result code and its JSON.
 */
public interface U9PfCallback {
	void onCallback(int code, String json);
}
