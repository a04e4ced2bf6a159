package com.melnonix.flippingcars;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Shown when Calculate is pressed with no hammer price. The callers make it non-cancelable, so its
 * own button is the only way to close it.
 */
public class CustomDialogClass extends Dialog implements View.OnClickListener {

    public CustomDialogClass(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_enter_price);
        findViewById(R.id.butDialogOk).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
