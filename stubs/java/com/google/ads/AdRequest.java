package com.google.ads;

/**
 * Stand-in for the ad SDK's request: carries nothing, as no ad network exists here.
 */
public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}
}
