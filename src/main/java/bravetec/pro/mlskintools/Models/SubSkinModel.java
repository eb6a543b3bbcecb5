package bravetec.pro.mlskintools.Models;

/**
 * One skin of a category list: its name, its image link ("publisher") and its zip link
 * ("publisherWebsite").
 */
public class SubSkinModel {

    public String name;
    public String imgUrl;
    public String zipUrl;

    /**
     * Nothing is checked: null or empty links are stored as given.
     */
    public SubSkinModel(String name, String imgUrl, String zipUrl) {
        this.name = name;
        this.imgUrl = imgUrl;
        this.zipUrl = zipUrl;
    }

    public String getName() {
        return name;
    }
}
