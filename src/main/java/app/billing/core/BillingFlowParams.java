/*
 * Carries data for a billing purchase flow. Params is an immutable pair of product details and
 * account id, copied from a ParamsBuilder whose public fields the caller fills first. The outer
 * class is a mutable bag of purchase state, and ProductDetail pairs a product id with a count.
 */
package app.billing.core;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams {
    public static final class Params {


        /**
         * Copies the builder's two fields as they are at this moment, so later changes to the
         * builder don't reach this Params.
         */
        public Params(ParamsBuilder builder) {
            details = builder.details;
            accountId = builder.accountId;
        }

        public final ProductDetails details;


        public final String accountId;

        public static class ParamsBuilder {

            public ProductDetails details;
            public String accountId;
        }

    }

    public List purchaseInfo;
    public String productType;
    public ArrayList items;
    public boolean ready;
    public boolean active;
    public String productId;
    public ProductDetail details;

    public static class ProductDetail {
        public ProductDetail() {}
        public String productId;
        /**
         * Starts at zero until a caller sets it.
         */
        public int count = 0;

    }
}
