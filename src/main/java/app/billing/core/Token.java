/*
 * Mutable holder for a single string value.
 */
package app.billing.core;

public final class Token {
  public String value;
}
