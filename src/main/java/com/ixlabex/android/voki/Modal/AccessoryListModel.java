/*
 * An accessory of the character on the stage; selection is "true" or "false".
 */
package com.ixlabex.android.voki.Modal;

public class AccessoryListModel {
    private String file;
    private String selection;
    private String selectedImage;
    private String isActivated;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String getSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(String selectedImage) {
        this.selectedImage = selectedImage;
    }

    public String getIsActivated() {
        return isActivated;
    }

    public void setIsActivated(String isActivated) {
        this.isActivated = isActivated;
    }

}
