/*
 * Callback contract through which a caller reports a changed item position.
 */
package com.ixlabex.android.voki.Interfaces;

public interface NotifyAdapterCallback{
    void notifyData(int pos);

}
