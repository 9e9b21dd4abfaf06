/*
 * A character category in the category strip; selection is "true" or "false".
 */
package com.ixlabex.android.voki.Modal;

public class ShowCategoryModel {
    private String fileName;
    private String selection;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

}
