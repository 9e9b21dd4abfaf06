/*
 * A voice of a language: its name, voice id and engine id.
 */
package com.ixlabex.android.voki.Modal;

/**
 * Plain holder with no checks: each field stays null until its setter runs, and the ids are kept
 * as Strings, so any parsing into numbers is left to the caller.
 */
public class CharLanguageModel {
    private String langId;
    private String charName;
    private String voiceId;
    private String engineId;

    public String getLangId() {
        return langId;
    }

    public void setLangId(String langId) {
        this.langId = langId;
    }

    public String getCharName() {
        return charName;
    }

    public void setCharName(String charName) {
        this.charName = charName;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public String getEngineId() {
        return engineId;
    }

    public void setEngineId(String engineId) {
        this.engineId = engineId;
    }

}
