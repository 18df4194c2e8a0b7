/*
 * Holds one favourite record as plain fields: four int ids, section and title strings, and a long
 * time value, each with a getter and setter. The no-argument constructor zeroes the numbers and
 * sets both strings empty.
 */
package com.dalvilio.hisnulmumin.viewmodel.db.data;

public class Favourites {
    private int ID, DB_ID, ROW_ID, CATEGORY_ID;
    private String SECTION, TITLE;
    /**
     * Kept as a long, unlike the string date and time fields in Notes; the default constructor
     * sets it to 0.
     */
    private long TIME_ADDED;

    public Favourites() {
        this.ID = 0;
        this.DB_ID = 0;
        this.ROW_ID = 0;
        this.CATEGORY_ID = 0;
        this.SECTION = "";
        this.TITLE = "";
        this.TIME_ADDED = 0;
    }

    /**
     * Arguments map in order to ID, DB_ID, ROW_ID, CATEGORY_ID, SECTION, TITLE and TIME_ADDED. The
     * four leading ints share a type, so a swapped argument still compiles.
     */
    public Favourites(int id, int db, int row_id, int category_id, String section, String title, long time) {
        this.ID = id;
        this.DB_ID = db;
        this.ROW_ID = row_id;
        this.CATEGORY_ID = category_id;
        this.SECTION = section;
        this.TITLE = title;
        this.TIME_ADDED = time;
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

    public String getTITLE() {
        return this.TITLE;
    }

    public void setTITLE(String title) {
        this.TITLE = title;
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

    public long getTIMEADDED() {
        return this.TIME_ADDED;
    }

    public void setTIMEADDED(long time_added) {
        this.TIME_ADDED = time_added;
    }
}
