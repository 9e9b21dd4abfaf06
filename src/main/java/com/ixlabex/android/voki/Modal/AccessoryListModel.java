/*
 * An accessory of the character on the stage; selection is "true" or "false".
 */
package com.ixlabex.android.voki.Modal;

public class AccessoryListModel {
    private String file;
    private String selection;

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

}
