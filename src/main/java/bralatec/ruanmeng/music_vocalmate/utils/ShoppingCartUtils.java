/*
 * Stores and reads string values in a SharedPreferences file whose name the caller chooses, each
 * under a caller-given key; a missing key reads as an empty string and each write commits at once.
 */
package bralatec.ruanmeng.music_vocalmate.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShoppingCartUtils {
    public Context mContext;

    public SharedPreferences share;

    public SharedPreferences.Editor editor;

    public ShoppingCartUtils(Context context, String name) {
        mContext = context;

        share = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = share.edit();
    }

    public String getCourseList(String valueParamName) {
        return share.getString(valueParamName, "");
    }

    public void setCourseList(String valueParamName, String courseList) {
        editor.putString(valueParamName, courseList);
        editor.commit();
    }

}
