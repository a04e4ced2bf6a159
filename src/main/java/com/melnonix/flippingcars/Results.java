/*
 * A simpler host: results is added to resCont without a tag, and the menu's settings item pushes a
 * single settings panel instance on top with a back-stack entry, so Back removes it.
 */
package com.melnonix.flippingcars;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

public class Results extends AppCompatActivity {



    FragmentTransaction fTrans;
    FragmentsResults fragmentsResults;
    FragmentSsetings fragmentSsetings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        // Both fragments are created once per activity instance; the panel is added only from the
        // menu.
        fragmentsResults  = new FragmentsResults();
        fragmentSsetings = new FragmentSsetings();


        fTrans = getFragmentManager().beginTransaction();

        fTrans.add(R.id.resCont, fragmentsResults);
        fTrans.commit();

    }
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        
        return true;
    }
    @Override
	public boolean onOptionsItemSelected (MenuItem item) {
		int id=item.getItemId();

        switch (id) {

            case R.id.butSettings:
                // The same panel is added on every tap, so a tap while it is added is ignored.
                getFragmentManager().executePendingTransactions();
                // Running pending transactions first makes isAdded see a commit still queued from
                // an earlier tap, so two quick taps cannot both pass and add the same instance
                // twice.
                if (fragmentSsetings.isAdded()) break;
                fTrans = getFragmentManager().beginTransaction();

                fTrans.add(R.id.resCont, fragmentSsetings);
                fTrans.addToBackStack(null);
                fTrans.commit();

                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;

    }
   

}
