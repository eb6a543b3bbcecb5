/*
 * Holds one public listener whose onChange callback takes no arguments.
 */
package bravetec.pro.mlskintools.Models;

public class BooVariable {
    public ChangeListener listener;

    public interface ChangeListener {
        void onChange();
    }
}
