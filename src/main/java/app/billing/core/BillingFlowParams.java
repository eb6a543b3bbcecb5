package app.billing.core;

import java.util.ArrayList;

public class BillingFlowParams {
    public static final class Params {


        /**
         * Copies the builder's field references at construction, so later changes to the builder
         * do not affect this object.
         */
        public Params(ParamsBuilder builder) {
            details = builder.details;
            accountId = builder.accountId;
        }

        public final ItemDetails details;


        public final String accountId;

        public static class ParamsBuilder {

            public ItemDetails details;
            public String accountId;
        }

    }

    public b.i.b.d.g.i.s purchaseInfo;
    public String productType;
    public ArrayList items;
    public boolean ready;
    public boolean active;
    public String productId;
    public ProductDetail details;

    /**
     * Holds a product id and a count that starts at zero.
     */
    public static class ProductDetail {
        public ProductDetail() {}
        public String productId;
        public int count = 0;

    }
}
