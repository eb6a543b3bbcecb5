/*
 * Serializable holder for three public strings: formattedPrice, name and title.
 */
package bravetec.pro.mlskintools.Models;

import java.io.Serializable;

public class SubscriptionModel implements Serializable {

    public String formattedPrice;
    public String name;
    public String title;

}
