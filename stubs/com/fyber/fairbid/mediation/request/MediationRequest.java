package com.fyber.fairbid.mediation.request;

/**
 * Stand-in for Fyber FairBid's MediationRequest.
 */
public final class MediationRequest {
}
