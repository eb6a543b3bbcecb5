/*
 * Plain holder for a wallpaper's title and two image URLs. SliderAdapter shows the title and
 * imageUrl, and WallpaperAdapter loads webformatUrl.
 */
package app.wallpaper.model;

public class WallpaperItem {

    public String title;
    public String imageUrl;
    public String webformatUrl;

    public WallpaperItem() {

    }

    public WallpaperItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.webformatUrl = webformatUrl;
    }
}
