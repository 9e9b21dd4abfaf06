/*
 * A character of a category: its folder (category), file name, access and selection flags ("true" or "false").
 */
package com.ixlabex.android.voki.Modal;

/**
 * Plain holder with no checks; every field is a String and stays null until its setter runs.
 */
public class CharacterListModel {
    private String selectedFolder;
    private String fileName;
    /**
     * The access flag is the text "true" or "false", not a boolean, so a check must compare text,
     * e.g. "true".equals(getGetAccsess()).
     */
    private String getAccsess;
    private String selection;

    public String getSelectedFolder() {
        return selectedFolder;
    }

    public void setSelectedFolder(String selectedFolder) {
        this.selectedFolder = selectedFolder;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The accessor pair is named after the field, hence the doubled "get".
     */
    public String getGetAccsess() {
        return getAccsess;
    }

    public void setGetAccsess(String getAccsess) {
        this.getAccsess = getAccsess;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

}
