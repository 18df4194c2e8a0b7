/*
 * Wraps a single local version number given at construction.
 */
package com.dalvilio.hisnulmumin.viewmodel.db.data;

public class DataBaseInfo {
    public Integer localVersion;

    public DataBaseInfo(int version){
        this.localVersion= version;
    }
}
