package app.list.adapter;

import android.app.Activity;

public class ActivityBinder implements d1.k.d
{
    public ActivityBinder(final Activity activity)
    {
        // The activity is not used
    }

}
