/*
 * Callback contract that hands a downloaded Bitmap to its waiting caller.
 */
package com.ixlabex.android.voki.Async_Thread;

import android.graphics.Bitmap;

public interface Image_Notifier  
{
     
	void Image_Downloaded(Bitmap b);
	
}
