/*
 * Declares an empty class with no fields or methods.
 */
package bravetec.pro.mlskintools.Models;

public class PremiumModel {}
