/*
 * Holds the live MediaMessage list that MediaContent writes inside a users element.
 */
package chat.message.ext;

import java.util.ArrayList;
import java.util.List;

public final class UserList {
    public List<MediaMessage> users = new ArrayList<>();

    public final List<MediaMessage> getUsers() {
        return this.users;
    }
}
