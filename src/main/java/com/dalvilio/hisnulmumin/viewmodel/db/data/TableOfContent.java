/*
 * Holds one table-of-contents row: an int key, a section string and a name. It has the same shape
 * and accessor names as AuthorContent.
 */
package com.dalvilio.hisnulmumin.viewmodel.db.data;

public class TableOfContent {
    private int KeyID;
    private String Section, Name;

    public TableOfContent() {
        KeyID = 0;
        Section = "";
        Name = "";
    }

    public TableOfContent(int keyid, String section, String name) {
        KeyID = keyid;
        Section = section;
        Name = name;
    }

    public int getID() {
        return KeyID;
    }

    public void setID(int customID) {
        KeyID = customID;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    /**
     * Returns Name; the separate Section field comes from getSection.
     */
    public String getSectionName() {
        return Name;
    }

    public void setSectionName(String name) {
        Name = name;
    }
}
