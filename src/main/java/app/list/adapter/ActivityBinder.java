package app.list.adapter;

import android.app.Activity;

public class ActivityBinder implements androidx.databinding.DataBindingComponent
{
    public ActivityBinder(final Activity activity)
    {
        // The activity is not used
    }

}
