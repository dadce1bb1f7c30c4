/*
 * Turns a rating score into its drawable resource id.
 */
package com.valleto.lawyer.util;

import com.valleto.lawyer.R;

public class Utils {

    public static int getLevelByScore(int level){
        switch (level) {
            case 0:
                return R.drawable.rating_0;
            case 1:
                return R.drawable.rating_1;
            case 2:
                return R.drawable.rating_2;
            case 3:
                return R.drawable.rating_3;
            case 4:
                return R.drawable.rating_4;
            case 5:
                return R.drawable.rating_5;
        }
        // Any score outside 0 to 5, including a negative one, falls through to 0 rather than to a
        // drawable id.
        return 0;
    }

    }
