package net.nend.android;

/**
 * Stand-in for the reward that a nend rewarded video grants.
 */
public class NendAdRewardItem {
}
