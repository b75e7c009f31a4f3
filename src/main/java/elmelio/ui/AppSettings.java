/*
 * Wraps the activity's shared preferences file named Preferences, along with its resources and
 * audio service, as typed getters and setters. Each preference setter commits at once. Each getter
 * returns a default when its key is missing. The language checks compare the stored code with en,
 * ru or pl. Launch tracking keeps a one-time first-launch flag, a launch counter and a
 * first-launch date.
 */
package elmelio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;

import elmelio.games.DateTime;

public class AppSettings
{
    protected SharedPreferences Preferences = null;
    protected Resources AppResources = null;
    public AudioManager Audio = null;

    public boolean IsFree;

    private final String PlaySoundsKey = "PlaySounds";
    public boolean getPlaySounds() { return this.Preferences.getBoolean(this.PlaySoundsKey, true); }
    public void setPlaySounds(boolean value) { this.Preferences.edit().putBoolean(this.PlaySoundsKey, value).commit(); }

    public AppSettings(Activity activity)
    {
        this.Audio = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
        this.Preferences = activity.getSharedPreferences("Preferences", Context.MODE_MULTI_PROCESS);
        this.AppResources = activity.getResources();
    }

    private String defaultLanguage = "";

    /**
     * Returns en whatever the device locale, which makes it the fallback for getLanguage.
     */
    public String getDefaultLanguage()
    {
        return "en";
    }

    private final String LanguageKey = "Language";
    public String getLanguage() { return this.Preferences.getString(this.LanguageKey, this.getDefaultLanguage()); }
    public void setLanguage(String value) { this.Preferences.edit().putString(this.LanguageKey, value).commit(); }

    public String getTranslation(int termResourceID)
    {
        return this.AppResources.getString(termResourceID);
    }

    public boolean getIsEnglish()
    {
        return "en".equals(this.getLanguage());
    }
    /**
     * Only true changes the language and false has no effect, so these three setters act like
     * radio options.
     */
    public void setIsEnglish(boolean value)
    {
        if (value)
            this.setLanguage("en");
    }

    public boolean getIsRussian()
    {
        return "ru".equals(this.getLanguage());
    }
    public void setIsRussian(boolean value)
    {
        if (value)
            this.setLanguage("ru");
    }

    public boolean getIsPolish()
    {
        return "pl".equals(this.getLanguage());
    }
    public void setIsPolish(boolean value)
    {
        if (value)
            this.setLanguage("pl");
    }

    private final String IsAppRatedOrReviewedKey = "IsAppRatedOrReviewed";
    public boolean getIsAppRatedOrReviewed() { return this.Preferences.getBoolean(this.IsAppRatedOrReviewedKey, false); }
    public void setIsAppRatedOrReviewed(boolean value) { this.Preferences.edit().putBoolean(this.IsAppRatedOrReviewedKey, value).commit(); }

    private final String UseLocationServicesKey = "UseLocationServices";
    public boolean getUseLocationServices() { return this.Preferences.getBoolean(this.UseLocationServicesKey, true); }
    public void setUseLocationServices(boolean value) { this.Preferences.edit().putBoolean(this.UseLocationServicesKey, value).commit(); }

    private final String IsFirstLounchingKey = "IsFirstLounching";
    // Returns true only once; the flag is cleared on the first call
    public boolean getIsFirstLounching()
    {
        boolean retVal = false;

        if (this.Preferences.getBoolean(this.IsFirstLounchingKey, true))
        {
            this.Preferences.edit().putBoolean(this.IsFirstLounchingKey, false).commit();
            retVal = true;
        }

        return retVal;
    }

    /**
     * Cached per instance, with -1 meaning not yet loaded. The first call adds one to the stored
     * count and saves it, so each settings instance counts one launch. A fresh install reads the
     * default 1 and stores 2.
     */
    private int lounchingCount = -1;
    private final String LounchingCountKey = "LounchingCount";
    public int getLounchingCount()
    {
        if (this.lounchingCount == -1)
        {
            this.lounchingCount = this.Preferences.getInt(this.LounchingCountKey, 1) + 1;
            this.Preferences.edit().putInt(this.LounchingCountKey, this.lounchingCount).commit();
        }

        return this.lounchingCount;
    }

    private final String FirstLounchingDateKey = "FirstLounchingDate";
    /**
     * When no date exists yet, the current time becomes the default and is stored. Later calls
     * write back the same stored value, so the date stays fixed.
     */
    public DateTime getFirstLounchingDate()
    {
        long value = this.Preferences.getLong(this.FirstLounchingDateKey, DateTime.Now().getTicks());
        this.Preferences.edit().putLong(this.FirstLounchingDateKey, value).commit();

        return new DateTime(value);
    }

    private final String TrialCounterKey = "TrialCounter";
    public int getTrialCounter() { return this.Preferences.getInt(this.TrialCounterKey, 0); }
    public void setTrialCounter(int value) { this.Preferences.edit().putInt(this.TrialCounterKey, value).commit(); }

    /**
     * Returns false in every case; the trial counter is not read here.
     */
    public boolean getIsInTrialMode()
    {
        return false;
    }
}
