/*
 * Hosts a ContactsFragment under a white title bar and turns the function button into a confirm
 * action that hands the fragment's picked members back to the caller.
 */
package com.valleto.lawyer.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.R;
import com.valleto.lawyer.fragment.ContactsFragment;

public class MyContactActivity extends GlobalTitleBarActivity {
    private ContactsFragment contactsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mTitleTitle.setText("通讯录");
        // The function button is made visible because onFunctionClick is how the selection is
        // returned.
        findViewById(R.id.title_fuction).setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        contactsFragment = ContactsFragment.newInstance();
        // The fragment replaces whatever sits in login_content, a container from the layout set
        // above.
        transaction.replace(R.id.login_content, contactsFragment);
        transaction.commit();

        setTitleWhiteTheme();
    }

    @Override
    protected void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onTitleClick(View view) {

    }

    @Override
    protected void onFunctionClick(View view) {
        // Without a fragment the activity just finishes and sets no result, so the caller sees
        // RESULT_CANCELED.
        if (contactsFragment != null) {
            // "newmembers" carries getToBeAddMembers() as a String[], which is empty when nothing
            // was picked; "userName" is the first picked member, or "" when none.
            String[] members = contactsFragment.getToBeAddMembers().toArray(new String[]{});
            setResult(RESULT_OK, new Intent().putExtra("newmembers", members).putExtra("userName", members.length > 0 ? members[0] : ""));
        }

        finish();
    }

    /**
     * setMFunctionText and setMTitleText let other code relabel the function button and the title.
     */
    public void setMFunctionText(String title) {
        mTitleFunction.setText(title);
    }

    public void setMTitleText(String title) {
        mTitleTitle.setText(title);
    }
}
