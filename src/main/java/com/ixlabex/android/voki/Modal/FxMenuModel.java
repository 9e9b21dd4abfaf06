/*
 * A voice effect: its name, and the type and level the speech server takes.
 */
package com.ixlabex.android.voki.Modal;

public class FxMenuModel {
    private String fxName;
    private String fxType;
    private String fxLevel;

    public String getFxName() {
        return fxName;
    }

    public void setFxName(String fxName) {
        this.fxName = fxName;
    }

    public String getFxType() {
        return fxType;
    }

    public void setFxType(String fxType) {
        this.fxType = fxType;
    }

    public String getFxLevel() {
        return fxLevel;
    }

    public void setFxLevel(String fxLevel) {
        this.fxLevel = fxLevel;
    }

}
