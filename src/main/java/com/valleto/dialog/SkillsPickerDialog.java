/*
 * Multi-choice dialog over the lawyer_skills string array. setChecked sets the ticks, yes reports
 * the ticked skills in array order, and cancel only closes the dialog. The ListView keeps its
 * ticks after the dialog closes, so showing it again without setChecked shows the last state.
 */
package com.valleto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valleto.R;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 擅长领域的多选对话框：确定时把勾选的领域按列表顺序交给监听者，取消时不通知
 */
public class SkillsPickerDialog extends Dialog implements android.view.View.OnClickListener {

	private String[] mSkills;

	private ListView mSkillsList;

	private OnSkillsSetListener mSkillsSetListener;

	public SkillsPickerDialog(Context context) {
		super(context, R.style.dialog);
		// The views exist from construction on, so setChecked works before or after show().
		setContentView(R.layout.dialog_skills_picker);

		// The array order decides both the row order and the order of the reported set.
		mSkills = context.getResources().getStringArray(R.array.lawyer_skills);
		mSkillsList = (ListView) findViewById(R.id.skills_picker_list);
		mSkillsList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mSkillsList.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_skills_picker_item, mSkills));

		findViewById(R.id.skills_picker_yes).setOnClickListener(this);
		findViewById(R.id.skills_picker_cancel).setOnClickListener(this);
	}

	/**
	 * Checks exactly the given skills; null checks none.
	 */
	public void setChecked(Set<String> skills) {
		for (int i = 0; i < mSkills.length; i++) {
			// Given skills that are not in the array are ignored, and every row not in the set is
			// unticked.
			mSkillsList.setItemChecked(i, skills != null && skills.contains(mSkills[i]));
		}
	}

	public void setSkillsSetListener(OnSkillsSetListener skillsSetListener) {
		mSkillsSetListener = skillsSetListener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// Cancel, or yes with no listener, only closes the dialog.
		if (v.getId() == R.id.skills_picker_yes && mSkillsSetListener != null) {
			// LinkedHashSet keeps the list order and merges duplicate array entries into one.
			Set<String> skills = new LinkedHashSet<String>();
			for (int i = 0; i < mSkills.length; i++) {
				if (mSkillsList.isItemChecked(i)) {
					skills.add(mSkills[i]);
				}
			}
			mSkillsSetListener.onSkillSet(skills);
		}
	}

	public interface OnSkillsSetListener {
		void onSkillSet(Set<String> skills);
	}
}
