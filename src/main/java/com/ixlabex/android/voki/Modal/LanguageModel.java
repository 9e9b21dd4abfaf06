/*
 * A language the speech server offers.
 */
package com.ixlabex.android.voki.Modal;

/**
 * Plain holder; both values stay null until set, and languageId is kept as a String rather than
 * parsed into a number.
 */
public class LanguageModel {
    private String languageName;
    private String languageId;

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

}
