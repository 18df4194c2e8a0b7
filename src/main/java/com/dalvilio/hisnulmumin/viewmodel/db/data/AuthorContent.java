/*
 * Holds one row of an int key, a section string and a name. The no-argument constructor sets the
 * key to 0 and both strings empty, and the three-argument one assigns each value as given.
 */
package com.dalvilio.hisnulmumin.viewmodel.db.data;

public class AuthorContent {
    private int KeyID;
    private String Section;
    private String Name;

    public AuthorContent() {
        this.KeyID = 0;
        this.Section = "";
        this.Name = "";
    }

    public AuthorContent(int keyid, String section, String name) {
        this.KeyID = keyid;
        this.Section = section;
        this.Name = name;
    }

    public int getID() {
        return this.KeyID;
    }

    public void setID(int customID) {
        this.KeyID = customID;
    }

    public String getSection() {
        return this.Section;
    }

    public void setSection(String section) {
        this.Section = section;
    }

    /**
     * Returns the Name field; the section string itself comes from getSection.
     */
    public String getSectionName() {
        return this.Name;
    }

    public void setSectionName(String name) {
        this.Name = name;
    }
}
