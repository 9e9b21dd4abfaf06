/*
 * Shows a dialog with a custom message and a close icon. The constructor stores the text, onCreate
 * builds the window and fills in the message, and onClick dismisses the dialog when the cancel
 * icon is tapped.
 */
package com.ixlabex.android.voki.PopUp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlabex.android.voki.R;

public class AlreadypurchasedPopUp extends Dialog
implements android.view.View.OnClickListener{
    private Context mContext;
    private ImageView ivCancel;
    private int position;
    String text;

    public AlreadypurchasedPopUp(Context context,String text) {
        super(context);
        mContext = context;
        this.text=text;
    }
    TextView messageTV;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestFeature before setContentView or it throws; dropping the title
        // and clearing the background lets the layout's own shape show.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.already_purchased_popup);
        messageTV=findViewById(R.id.messageTV);
        // text must be non-null here; an empty string keeps the layout's default message.
        if (!text.isEmpty()){
            this.messageTV.setText(text);

        }
        ivCancel = findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }
    boolean savecharcase;
}
