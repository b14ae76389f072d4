/*
 * Stand-in for the Vungle mediation adapter of AdMob (not served here): only its class, which names the extras of
 * an ad request.
 */
package com.vungle.mediation;

/**
 * Empty in this stub, unlike the real adapter, which serves Vungle ads.
 */
public class VungleAdapter {
}
