/*
 * Wraps one private SharedPreferences file that stores a first-launch flag. Reading it returns
 * true until setFirstTimeLaunch writes a value. The editor is created once in the constructor and
 * reused, and each write is committed synchronously.
 */
package bi.lumitel.global;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

        Context context;
        SharedPreferences.Editor editor;
        SharedPreferences preferences;
        int mode = Context.MODE_PRIVATE;
        private static final String PREF_NAME = "selfcare-welcome";
        private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

        public PrefManager(Context context) {
            this.context = context;
            preferences = context.getSharedPreferences(PREF_NAME, mode);
            editor =preferences.edit();
        }

        public boolean isFirstTimeLaunch() {
            return preferences.getBoolean(IS_FIRST_TIME_LAUNCH,true);
        }

        public void setFirstTimeLaunch(boolean isFirstTime) {
            editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
            editor.commit();
        }

}
