/*
 * Process-wide holder for one IonCallBack. getInstance lazily creates the single Manager, and
 * getCallBack returns null until setCallBack stores a listener.
 */
package com.ixlabex.android.voki.custom_listeners;

public class Manager {
    private static Manager manager;
    public IonCallBack callBack;

    public static Manager getInstance() {
        if (manager == null) {
            manager = new Manager();

        }
        return manager;
    }

    public IonCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(IonCallBack listner) {
        this.callBack = listner;

    }
}
