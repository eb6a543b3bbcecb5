/*
 * Abstract base whose subclasses report, through isAvailable, whether a feature can be used.
 */
package app.billing.core;

public abstract class BillingFeature {

    public abstract boolean isAvailable();
}
