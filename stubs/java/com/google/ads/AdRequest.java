/*
 * Stand-in for the legacy AdMob SDK (com.google.ads): a request for one ad, and why one failed.
 */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR
	}
}
