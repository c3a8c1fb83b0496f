/*
 * Read-only passport login result; all three fields are strings.
 */
package com.obreno.platform.pojo;

/**
 * The U9 passport's login answer. JsonUtil fills the fields by name.
 */
public class Token {
	private String userId;
	private String token;
	private String expiry; // milliseconds since 1970

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getExpiry() {
		return expiry;
	}

	@Override
	public String toString() {
		// The token is left out, so logging a Token never prints it.
		return "userId=" + userId + ", expiry=" + expiry;
	}
}
