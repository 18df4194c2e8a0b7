package com.dalvilio.hisnulmumin.viewmodel.data;

/**
 * Holds the last search text, so the search list, its adapter and the reading screen read the same
 * query. One instance is shared by the whole app.
 */
public class DataHolder {

    private static final DataHolder holder = new DataHolder();
    private String data;

    public static DataHolder getInstance() {
        return holder;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
