/*
 * Carries one book entry (title, content, footnote, section, category and several int values) and
 * can be passed between Android components as a Parcelable. Two static ids shared by every
 * instance mark the first and last entries, so setFirst and setLast must run before isFirst or
 * isLast give a meaningful answer. writeToParcel and the private Parcel constructor are a pair
 * whose field order must stay identical.
 */
package com.dalvilio.hisnulmumin.viewmodel.db.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BooksContent implements Parcelable {
    /**
     * Static, so one pair serves all instances. Both start at 0 until set, so before then an entry
     * with ID 0 counts as both first and last.
     */
    private static int firstId, lastId;
    /**
     * Android calls this to rebuild instances from a Parcel through the private constructor and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<BooksContent> CREATOR
            = new Parcelable.Creator<BooksContent>() {
        public BooksContent createFromParcel(Parcel source) {
            return new BooksContent(source);
        }

        public BooksContent[] newArray(int size) {
            return new BooksContent[size];
        }
    };
    private int ID, NOTES, FAVOURITE, TITLE_REF, CATEGORY_ID;
    private String TITLE, CONTENT, FOOTNOTE, SECTION, CATEGORY;

    /**
     * CATEGORY is not assigned here and stays null.
     */
    public BooksContent() {
        this.ID = 0;
        this.TITLE = "";
        this.CONTENT = "";
        this.FOOTNOTE = "";
        this.SECTION = "";
        this.NOTES = 0;
        this.FAVOURITE = 0;
        this.TITLE_REF = 0;
        this.CATEGORY_ID = 0;
    }

    public BooksContent(int id, String title, String content, String footnote, int notes, int favourite, int title_ref, int category_id, String section) {
        this.ID = id;
        this.TITLE = title;
        this.CONTENT = content;
        this.FOOTNOTE = footnote;
        this.NOTES = notes;
        this.FAVOURITE = favourite;
        this.TITLE_REF = title_ref;
        this.CATEGORY_ID = category_id;
        this.SECTION = section;
    }

    /**
     * Only ID, SECTION and CATEGORY are set; TITLE, CONTENT and FOOTNOTE stay null and the int
     * fields stay 0.
     */
    public BooksContent(int id, String section, String category) {
        this.ID = id;
        this.SECTION = section;
        this.CATEGORY = category;
    }

    public static void setFirst(int id) {
        firstId = id;
    }

    public static void setLast(int id) {
        lastId = id;
    }

    /**
     * For example, after setFirst(5) an entry whose ID is 5 returns true and every other entry
     * returns false.
     */
    public boolean isFirst() {
        return (this.ID == firstId);
    }

    public boolean isLast() {
        return (this.ID == lastId);
    }

    public int getID() {
        return this.ID;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public String getCATEGORY() {
        return this.CATEGORY;
    }

    public void setCATEGORY(String category) {
        this.CATEGORY = category;
    }

    public String getTITLE() {
        return this.TITLE;
    }

    public void setTITLE(String title) {
        this.TITLE = title;
    }

    public String getCONTENT() {
        return this.CONTENT;
    }

    public void setCONTENT(String content) {
        this.CONTENT = content;
    }

    public String getFOOTNOTE() {
        return this.FOOTNOTE;
    }

    public void setFOOTNOTE(String footnote) {
        this.FOOTNOTE = footnote;
    }

    public int getNOTES() {
        return this.NOTES;
    }

    public void setNOTES(int notes) {
        this.NOTES = notes;
    }

    public int getFAVOURITE() {
        return this.FAVOURITE;
    }

    public void setFAVOURITE(int favourite) {
        this.FAVOURITE = favourite;
    }

    public int getTITLEREF() {
        return this.TITLE_REF;
    }

    public void setTITLEREF(int title_ref) {
        this.TITLE_REF = title_ref;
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

    public int describeContents() {
        return 0;
    }

    /**
     * Writes ID, TITLE, CONTENT, FOOTNOTE, FAVOURITE, TITLE_REF, CATEGORY_ID and SECTION in that
     * order; NOTES and CATEGORY are not written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ID);
        dest.writeString(this.TITLE);
        dest.writeString(this.CONTENT);
        dest.writeString(this.FOOTNOTE);
        dest.writeInt(this.FAVOURITE);
        dest.writeInt(this.TITLE_REF);
        dest.writeInt(this.CATEGORY_ID);
        dest.writeString(this.SECTION);
    }

    /**
     * Reads in the exact order writeToParcel writes, because a reordering on either side shifts
     * every later value into the wrong field. NOTES is left at 0 and CATEGORY at null.
     */
    private BooksContent(Parcel in) {
        this.ID = in.readInt();
        this.TITLE = in.readString();
        this.CONTENT = in.readString();
        this.FOOTNOTE = in.readString();
        this.FAVOURITE = in.readInt();
        this.TITLE_REF = in.readInt();
        this.CATEGORY_ID = in.readInt();
        this.SECTION = in.readString();
    }
}
