/*
 * Runs one HTTP request off the UI thread through WebServiceHandler and hands the response string
 * back on the UI thread. onPreExecute can show a transparent progress dialog. doInBackground sends
 * a POST when inputData is set and a GET otherwise. onPostExecute closes the dialog before calling
 * the listener.
 */
package com.ixlabex.android.voki.Async_Thread;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.ixlabex.android.voki.R;
import com.ixlabex.android.voki.utils.Constants;

import java.util.HashMap;

public class Super_AsyncTask extends AsyncTask<Void, Void, String>
{
	HashMap<String, String> inputData = null;
	Super_AsyncTask_Interface listener = null;
	String URL;
	boolean show_progressbar_or_not = false;
	boolean show_percentage = false;
	private TextView progress_text;
	Constants myConstants = new Constants();
	Context con;
	ProgressDialog dialog;

	public Super_AsyncTask(Context con, HashMap<String, String> inputData,
			String URL, Super_AsyncTask_Interface listener,
			boolean show_progressbar_or_not, boolean show_percentage)
	{
		super();
		this.con = con;
		this.inputData = inputData;
		this.URL = URL;
		this.listener = listener;
		this.show_progressbar_or_not = show_progressbar_or_not;
		this.show_percentage = show_percentage;
		myConstants.hide_keyboard(con);
	}

	/**
	 * Leaves inputData null, so doInBackground sends a GET; unlike the other constructor, it does
	 * not hide the keyboard.
	 */
	public Super_AsyncTask(Context con, String URL,
			Super_AsyncTask_Interface listener,
			boolean show_progressbar_or_not, boolean show_percentage)
	{
		super();
		this.con = con;
		this.URL = URL;
		this.listener = listener;
		this.show_progressbar_or_not = show_progressbar_or_not;
		this.show_percentage = show_percentage;
	}

	@Override
	protected void onPreExecute()
	{
		Log.e("show_progressbar_or_not", "" + show_progressbar_or_not);
		super.onPreExecute();
		if (show_progressbar_or_not)
		{
			// Show ProgressDialog
			dialog = ProgressDialog.show(con, "", "");
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			dialog.setContentView(R.layout.progress_dialog);
			if (show_percentage)
			{
				progress_text = dialog
						.findViewById(R.id.progress_text);
				progress_text.setText("20%");
			}
			dialog.show();

		}

	}

	@Override
	protected String doInBackground(Void... params)
	{
		// Stays empty if the request throws, and that empty string still reaches the listener in
		// onPostExecute.
		String s = "";
		try
		{
			if (inputData != null)
			{
				Log.e("inputData", "" + inputData);

				s = new WebServiceHandler().getPostDataResponse(URL, inputData);
			} else
				s = new WebServiceHandler().getGetDataResponse(URL);
		} catch (Exception e)
		{
			e.printStackTrace();

		}

		return s;
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		// progress_text is looked up only when the dialog was shown with percentage, so it can be
		// null here.
		if (show_percentage && progress_text != null)
			progress_text.setText("100%");

		// The dialog exists only when show_progressbar_or_not was true in onPreExecute, so this
		// flag guards against a null dialog.
		if (show_progressbar_or_not)
			if (dialog.isShowing())

			{
				dialog.dismiss();
			}

		Log.e("Response for " + con.getClass().getName(), " " + result);

		// Every result except exactly "SLOW" or "ERROR" reaches the listener; those two end here
		// with no callback at all.
		if (!result.equals("SLOW") && !result.equals("ERROR"))
			listener.onTaskCompleted(result);
		else if (result.equals("SLOW"))
		{

		} else if (result.equals("ERROR"))
		{

		}

	}

}
