package com.google.ads;

/**
 * Stand-in for the ad SDK's Ad type: no ad network exists here, this only lets the app's code run.
 */
public interface Ad {
}
