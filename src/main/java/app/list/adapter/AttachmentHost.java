package app.list.adapter;

import androidx.fragment.app.Fragment;

/**
 * Holds no state, so every instance behaves the same whatever fragment is passed.
 */
public class AttachmentHost implements androidx.databinding.DataBindingComponent
{
    public AttachmentHost(final Fragment fragment)
    {
        // The fragment is not used
    }
}
