/*
 * Shows a help screen of ten collapsible sections. In each section, tapping a row (help_layoutN)
 * toggles its panel (helpN) between GONE and VISIBLE and swaps that row's icon (ivN). onCreate
 * inflates the layout, injects the views, sets up the title bar inherited from
 * GlobalTitleBarActivity and registers this activity as the click listener for all ten rows.
 * onClick dispatches on the tapped view's id and flips the matching isTouchN flag, which records
 * whether this code last showed that panel. Sections are independent, so several can be open at
 * once.
 */
package com.valleto.lawyer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.R;

/**
 * The activity is its own OnClickListener, so one onClick handles all ten rows by switching on the
 * view id.
 */
public class HelpRookieActivity extends GlobalTitleBarActivity implements View.OnClickListener {

    /**
     * These are the tappable rows; only they get the click listener. They are package-visible
     * because the injector assigns them directly.
     */
    @InjectView(R.id.help_layout1)
    RelativeLayout help_layout1;
    @InjectView(R.id.help_layout2)
    RelativeLayout help_layout2;
    @InjectView(R.id.help_layout3)
    RelativeLayout help_layout3;
    @InjectView(R.id.help_layout4)
    RelativeLayout help_layout4;
    @InjectView(R.id.help_layout5)
    RelativeLayout help_layout5;
    @InjectView(R.id.help_layout6)
    RelativeLayout help_layout6;
    @InjectView(R.id.help_layout7)
    RelativeLayout help_layout7;
    @InjectView(R.id.help_layout8)
    RelativeLayout help_layout8;
    @InjectView(R.id.help_layout9)
    RelativeLayout help_layout9;
    @InjectView(R.id.help_layout10)
    RelativeLayout help_layout10;


    /**
     * Each icon belongs to the row with the same number. onClick changes its drawable to reflect
     * whether the panel is open.
     */
    @InjectView(R.id.help_iv1)
    ImageView iv1;
    @InjectView(R.id.help_iv2)
    ImageView iv2;
    @InjectView(R.id.help_iv3)
    ImageView iv3;
    @InjectView(R.id.help_iv4)
    ImageView iv4;
    @InjectView(R.id.help_iv5)
    ImageView iv5;
    @InjectView(R.id.help_iv6)
    ImageView iv6;
    @InjectView(R.id.help_iv7)
    ImageView iv7;
    @InjectView(R.id.help_iv8)
    ImageView iv8;
    @InjectView(R.id.help_iv9)
    ImageView iv9;
    @InjectView(R.id.help_iv10)
    ImageView iv10;
    /**
     * These are the panels that are shown or hidden. The number pairs each panel with its row and
     * its icon.
     */
    @InjectView(R.id.help1)
    LinearLayout help1;
    @InjectView(R.id.help2)
    LinearLayout help2;
    @InjectView(R.id.help3)
    LinearLayout help3;
    @InjectView(R.id.help4)
    LinearLayout help4;
    @InjectView(R.id.help5)
    LinearLayout help5;
    @InjectView(R.id.help6)
    LinearLayout help6;
    @InjectView(R.id.help7)
    LinearLayout help7;
	@InjectView(R.id.help8)
	LinearLayout help8;
	@InjectView(R.id.help9)
	LinearLayout help9;
	@InjectView(R.id.help10)
	LinearLayout help10;

    /**
     * Each flag is true after this code has shown the matching panel, and false after it has
     * hidden it. They start false, so the first tap on a row shows its panel. If the layout starts
     * a panel visible, that first tap only changes the icon. Nothing here writes the flags into
     * the saved Bundle, so a recreated activity starts with all of them false again.
     */
    private Boolean isTouch1 = false, isTouch2 = false, isTouch3 = false, isTouch4 = false, isTouch5 = false,
            isTouch6 = false,isTouch7 = false,isTouch8 = false,isTouch9 = false,isTouch10 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. setContentView must come before inject, because the finder searches
        // the inflated hierarchy. inject must come before the setOnClickListener calls below, or
        // those fields would still be null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_rookie);
        ButterKnife.inject(this);
        mTitleTitle.setText("新手帮助");
        // INVISIBLE hides the function button but keeps its space in the title bar, which GONE
        // would not.
        mTitleFunction.setVisibility(View.INVISIBLE);
        setTitleWhiteTheme();

        // Only the rows are registered, so every id reaching onClick is one of the ten cases
        // below.
        help_layout1.setOnClickListener(this);
        help_layout2.setOnClickListener(this);
        help_layout3.setOnClickListener(this);
        help_layout4.setOnClickListener(this);
        help_layout5.setOnClickListener(this);
        help_layout6.setOnClickListener(this);
        help_layout7.setOnClickListener(this);
        help_layout8.setOnClickListener(this);
        help_layout9.setOnClickListener(this);
        help_layout10.setOnClickListener(this);


    }

    @Override
    protected void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onTitleClick(View v) {

    }

    @Override
    protected void onFunctionClick(View v) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.help_layout1:
                // For example, the first tap on row 1 finds isTouch1 false and takes the else
                // branch. That sets pic_xiangxia, makes help1 VISIBLE and sets the flag to true.
                // The second tap reverses this: it sets ic_more_gray_normal, makes help1 GONE and
                // clears the flag. GONE removes the panel from layout, so the rows below move up.
                if (isTouch1) {
                    iv1.setImageResource(R.drawable.ic_more_gray_normal);
                    help1.setVisibility(View.GONE);
                    isTouch1 = false;
                } else {
                    iv1.setImageResource(R.drawable.pic_xiangxia);
                    help1.setVisibility(View.VISIBLE);
                    isTouch1 = true;
                }
                break;
            // Rows 2 to 10 repeat the same toggle. Each case touches only its own icon, panel and
            // flag.
            case R.id.help_layout2:
                if (isTouch2) {
                    iv2.setImageResource(R.drawable.ic_more_gray_normal);
                    help2.setVisibility(View.GONE);
                    isTouch2 = false;
                } else {
                    iv2.setImageResource(R.drawable.pic_xiangxia);
                    help2.setVisibility(View.VISIBLE);
                    isTouch2 = true;
                }
                break;
            case R.id.help_layout3:
                if (isTouch3) {
                    iv3.setImageResource(R.drawable.ic_more_gray_normal);
                    help3.setVisibility(View.GONE);
                    isTouch3 = false;
                } else {
                    iv3.setImageResource(R.drawable.pic_xiangxia);
                    help3.setVisibility(View.VISIBLE);
                    isTouch3 = true;
                }
                break;
            case R.id.help_layout4:
                if (isTouch4) {
                    iv4.setImageResource(R.drawable.ic_more_gray_normal);
                    help4.setVisibility(View.GONE);
                    isTouch4 = false;
                } else {
                    iv4.setImageResource(R.drawable.pic_xiangxia);
                    help4.setVisibility(View.VISIBLE);
                    isTouch4 = true;
                }
                break;
            case R.id.help_layout5:
                if (isTouch5) {
                    iv5.setImageResource(R.drawable.ic_more_gray_normal);
                    help5.setVisibility(View.GONE);
                    isTouch5 = false;
                } else {
                    iv5.setImageResource(R.drawable.pic_xiangxia);
                    help5.setVisibility(View.VISIBLE);
                    isTouch5 = true;
                }
                break;
            case R.id.help_layout6:
                if (isTouch6) {
                    iv6.setImageResource(R.drawable.ic_more_gray_normal);
                    help6.setVisibility(View.GONE);
                    isTouch6 = false;
                } else {
                    iv6.setImageResource(R.drawable.pic_xiangxia);
                    help6.setVisibility(View.VISIBLE);
                    isTouch6 = true;
                }
                break;
            case R.id.help_layout7:
                if (isTouch7) {
                    iv7.setImageResource(R.drawable.ic_more_gray_normal);
                    help7.setVisibility(View.GONE);
                    isTouch7 = false;
                } else {
                    iv7.setImageResource(R.drawable.pic_xiangxia);
                    help7.setVisibility(View.VISIBLE);
                    isTouch7 = true;
                }
                break;
            case R.id.help_layout8:
	            if (isTouch8) {
	                iv8.setImageResource(R.drawable.ic_more_gray_normal);
	                help8.setVisibility(View.GONE);
	                isTouch8 = false;
	            } else {
	                iv8.setImageResource(R.drawable.pic_xiangxia);
	                help8.setVisibility(View.VISIBLE);
	                isTouch8 = true;
	            }
	            break;
	
            case R.id.help_layout9:
	            if (isTouch9) {
	                iv9.setImageResource(R.drawable.ic_more_gray_normal);
	                help9.setVisibility(View.GONE);
	                isTouch9 = false;
	            } else {
	                iv9.setImageResource(R.drawable.pic_xiangxia);
	                help9.setVisibility(View.VISIBLE);
	                isTouch9 = true;
	            }
	            break;
	
            // To add a section, you need an icon, a panel and a row field, each with a matching
            // id. You also need a flag, a setOnClickListener call in onCreate, a case here, and
            // matching lines in the injector's inject and reset.
            case R.id.help_layout10:
	            if (isTouch10) {
	                iv10.setImageResource(R.drawable.ic_more_gray_normal);
	                help10.setVisibility(View.GONE);
	                isTouch10 = false;
	            } else {
	                iv10.setImageResource(R.drawable.pic_xiangxia);
	                help10.setVisibility(View.VISIBLE);
	                isTouch10 = true;
	            }
	            break;
        }

    }
}
