/*
 * Holds the MediaMessage entries that MediaContent writes inside a locations element.
 */
package chat.message.ext;

import java.util.ArrayList;
import java.util.List;

public final class LocationList {
    public List<MediaMessage> locations = new ArrayList<>();
}
