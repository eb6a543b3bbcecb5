/*
 * Declares no members, so implementing it adds no methods.
 */
package app.listeners;

public interface KeyboardVisibilityHost {
}
