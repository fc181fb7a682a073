// Stand-in for Google Mobile Ads (not served): the signals of an ad query; none is ever made.
package com.google.android.gms.ads.query;

public class QueryInfo {
}
