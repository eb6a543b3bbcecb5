package app.chat.ui;

import com.Chats.Chat_Activity_HomeScreen;

/**
 * Only keeps a reference to the home screen and adds no behaviour of its own.
 */
public class HomeScreenRef implements b.i.d.t.b_2 {
    public final Chat_Activity_HomeScreen screen;

    public HomeScreenRef(Chat_Activity_HomeScreen screen) {
        this.screen = screen;
    }
}
