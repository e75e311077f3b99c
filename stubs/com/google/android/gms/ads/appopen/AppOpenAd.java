// Stand-in for Google Mobile Ads (see AdRequest): an app-open ad. The app only names the type; no
// app-open ad is ever loaded here.
package com.google.android.gms.ads.appopen;

public abstract class AppOpenAd {
}
