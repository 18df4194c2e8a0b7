// Stand-in for the app-update checker library: why a check failed.
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    NETWORK_ERROR
}
