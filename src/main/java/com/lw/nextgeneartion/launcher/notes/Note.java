/*
 * Plain data holder for one note: an int id, a title and a description, each read and written
 * through getters and setters that store values unchecked.
 */
package com.lw.nextgeneartion.launcher.notes;

public class Note {
    private int id;
    private String title;
    private String description;

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title=title;
    }

    public void setId(int id) {
        this.id=id;
    }
}
