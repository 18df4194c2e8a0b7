/*
 * Holds one note record as plain fields: four int ids, a section, the note text, separate date and
 * time strings, and a long time value. The no-argument constructor zeroes the numbers and sets
 * every string empty, and the nine-argument one assigns each field in parameter order.
 */
package com.dalvilio.hisnulmumin.viewmodel.db.data;

public class Notes {
    private int ID, DB_ID, ROW_ID, CATEGORY_ID;
    /**
     * DATE_ADDED and TIME_ADDED hold text exactly as given; nothing here parses them or checks
     * them against TIME_FULL.
     */
    private String SECTION, TEXT, DATE_ADDED, TIME_ADDED;
    private long TIME_FULL;

    public Notes() {
        this.ID = 0;
        this.DB_ID = 0;
        this.ROW_ID = 0;
        this.CATEGORY_ID = 0;
        this.SECTION = "";
        this.TEXT = "";
        this.DATE_ADDED = "";
        this.TIME_ADDED = "";
        this.TIME_FULL = 0;
    }

    /**
     * Parameter order is id, db, row_id, category_id, section, text, date, time, time_full. The
     * leading ints and the strings after them share types, so a swapped argument still compiles.
     */
    public Notes(int id, int db, int row_id, int category_id, String section, String text, String date, String time, long time_full) {
        this.ID = id;
        this.DB_ID = db;
        this.ROW_ID = row_id;
        this.CATEGORY_ID = category_id;
        this.SECTION = section;
        this.TEXT = text;
        this.DATE_ADDED = date;
        this.TIME_ADDED = time;
        this.TIME_FULL = time_full;
    }

    public int getID() {
        return this.ID;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public int getDBID() {
        return this.DB_ID;
    }

    public void setDBID(int id) {
        this.DB_ID = id;
    }

    public String getTEXT() {
        return this.TEXT;
    }

    public void setTEXT(String text) {
        this.TEXT = text;
    }

    public int getROWID() {
        return this.ROW_ID;
    }

    public void setROWID(int row) {
        this.ROW_ID = row;
    }

    public int getCATEGORYID() {
        return this.CATEGORY_ID;
    }

    public void setCATEGORYID(int category_id) {
        this.CATEGORY_ID = category_id;
    }

    public String getSECTION() {
        return this.SECTION;
    }

    public void setSECTION(String section) {
        this.SECTION = section;
    }

    public String getDATEADDED() {
        return this.DATE_ADDED;
    }

    public void setDATEADDED(String date_added) {
        this.DATE_ADDED = date_added;
    }

    public String getTIMEADDED() {
        return this.TIME_ADDED;
    }

    public void setTIMEADDED(String time_added) {
        this.TIME_ADDED = time_added;
    }

    /**
     * Returns the long TIME_FULL field, which is separate from the string returned by
     * getTIMEADDED.
     */
    public long getFULLTIMEADDED() {
        return this.TIME_FULL;
    }

    public void setFULLTIMEADDED(long time_added) {
        this.TIME_FULL = time_added;
    }
}
