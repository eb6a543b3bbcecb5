package app.game.model;

/**
 * Data for one game. The no-argument constructor leaves url, thumbUrl and title null.
 */
public class GameItem {
    // variables for our image and url.
    public String url;// for game url
    public String thumbUrl; // for game thumb
    public String title;

    // empty constructor
    public GameItem() {

    }

    public GameItem(String url, String thumbUrl, String title) {
        // initialize constructor
        this.thumbUrl = thumbUrl;
        this.url = url;
        this.title = title;
    }
}
