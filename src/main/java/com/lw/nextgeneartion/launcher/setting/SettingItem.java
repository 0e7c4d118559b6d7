package com.lw.nextgeneartion.launcher.setting;

// One row of the settings list: a section header or an item with icon and click key.
public class SettingItem {

    private String itemName;
    private String settingType;
    private int imageId;
    private boolean header;
    private boolean visibilityOn;

    public String getItemName() { return itemName; }
    public String getSettingType() { return settingType; }
    public int getImageId() { return imageId; }
    public boolean isHeader() { return header; }
    public boolean isVisibilityOn() { return visibilityOn; }

    public void setItemName(String itemName) { this.itemName = itemName; }
    public void setSettingType(String settingType) { this.settingType = settingType; }
    public void setImageId(int imageId) { this.imageId = imageId; }
    public void setHeader(boolean header) { this.header = header; }
    public void setVisibilityOn(boolean visibilityOn) { this.visibilityOn = visibilityOn; }
}
