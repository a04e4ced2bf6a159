package com.melnonix.flippingcars;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Shown before switching to trade buyer and tells what changes. Its button applies the switch
 * through onActionClicked and closes the dialog.
 */
public abstract class CustomDialogPrivateBuyer extends Dialog implements View.OnClickListener {

    public CustomDialogPrivateBuyer(Activity activity) {
        super(activity);
    }

    public abstract void onActionClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_trade_buyer);
        findViewById(R.id.butDialogTradeBuyer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onActionClicked();
        dismiss();
    }
}
