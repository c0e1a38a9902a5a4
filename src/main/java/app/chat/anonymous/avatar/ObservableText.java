/*
 * Bindable text holder: setText replaces the text and raises a property-change notification so
 * bound views refresh.
 */
package app.chat.anonymous.avatar;

import app.util.array.j;

public final class ObservableText extends androidx.databinding.BaseObservable {
    public String text = new String();

    public final void setText(String value) {
        j.e(value, "value");
        this.text = value;
        notifyPropertyChanged(44);
    }
}
