// Stand-in for the app-update checker library: the store the latest version is read from.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
