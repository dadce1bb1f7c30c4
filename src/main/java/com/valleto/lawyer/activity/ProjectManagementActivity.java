/*
 * Hosts the project management list fragment under the title bar, with the function button hidden
 * and back closing the page.
 */
package com.valleto.lawyer.activity;

import android.os.Bundle;
import android.view.View;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.R;
import com.valleto.lawyer.fragment.MainProjectManagementFragment;

/**
 * 项目管理：承载MainProjectManagementFragment的页面，由云办公的“项目管理”进入
 */
public class ProjectManagementActivity extends GlobalTitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_management);
		mTitleTitle.setText("项目管理");
		mTitleFunction.setVisibility(View.INVISIBLE);
		// Only on a fresh start; after recreation the FragmentManager restores the fragment, and
		// adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.project_management_content, MainProjectManagementFragment.newInstance()).commit();
		}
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
	}

}
