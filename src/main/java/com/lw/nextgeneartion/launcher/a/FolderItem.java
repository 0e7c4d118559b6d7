/*
 * Mutable holder for an entry named by a package and a class, with a label, subtitle, color string
 * and id. It can hold a list of nested entries of the same type, so entries can form a tree.
 * getKey gives a combined package/class key.
 */
package com.lw.nextgeneartion.launcher.a;

import java.util.List;

public class FolderItem {

    private int id;

    private String label;

    private String packageName;

    private String color;

    /**
     * The constructor and setter store the given list reference itself, so changes the caller
     * makes to that list show here.
     */
    private java.util.List<FolderItem> children;

    private String subtitle;

    private String className;

    /**
     * Arguments put className before packageName, and subtitle before color, unlike the field
     * order; swapped strings are not detected.
     */
    public FolderItem(int id, String label, String className, String packageName, String subtitle, String color, List<FolderItem> children) {
        this.id = id;
        this.label = label;
        this.className = className;
        this.packageName = packageName;
        this.subtitle = subtitle;
        this.color = color;
        this.children = children;
    }

    /**
     * Plain concatenation: package "p" and class "C" give "p##C", and a null part becomes the text
     * "null".
     */
    public String getKey() {
        return packageName + "##" + className;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public String getColor() {
        return color;
    }

    public java.util.List<FolderItem> getChildren() {
        return children;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getClassName() {
        return className;
    }

    public int getId() {
        return id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setChildren(java.util.List<FolderItem> children) {
        this.children = children;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setId(int id) {
        this.id = id;
    }
}
