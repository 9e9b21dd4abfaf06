/*
 * Receives the response string of a finished Super_AsyncTask request.
 */
package com.ixlabex.android.voki.Async_Thread;

public interface Super_AsyncTask_Interface
{
	void onTaskCompleted(String jsondata);
}
