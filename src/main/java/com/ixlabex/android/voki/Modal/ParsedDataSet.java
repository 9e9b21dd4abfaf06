/*
 * Holds a single mutable image id string, null until set.
 */
package com.ixlabex.android.voki.Modal;

public class ParsedDataSet {

    String img_id;

    public String getImg_id() {
        return img_id;
    }

    public void setImg_id(String img_id) {
        this.img_id = img_id;
    }
}
