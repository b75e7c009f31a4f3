// Stand-in for the legacy AdMob SDK (com.google.ads), only the members the app calls; it shows no ad.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode {
        NO_FILL
    }
}
