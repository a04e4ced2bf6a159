package com.melnonix.flippingcars;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Opened by the "More info" fee labels. Its link opens the buying service page, as the results'
 * UseMyService button does, and tells the caller through onClicked.
 */
public abstract class CustomDialogMoreInfo extends Dialog implements View.OnClickListener {

    public CustomDialogMoreInfo(Activity activity) {
        super(activity);
    }

    public abstract void onClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_more_info);
        findViewById(R.id.butMoreInfoLink).setOnClickListener(this);
        findViewById(R.id.butMoreInfoClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.butMoreInfoLink) {
            Uri uri = Uri.parse("http://www.autotrade.example/learn/trader-car-auction-buying-service/");
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
            onClicked();
        }
        dismiss();
    }
}
