/*
 * Value object for one product offer read from JSON, with equality, hashing and text built from
 * its id, type and offer token.
 */
package app.billing.core;

import java.util.Arrays;

import org.json.JSONObject;

public final class ProductOffer {

  public final String productId;

  public final String productType;

  public final String offerToken;

  /**
   * optString yields an empty string for a missing key, so an absent or empty offerToken is stored
   * as null. Two offers without a token then compare equal.
   */
  public ProductOffer(JSONObject json) {
    productId = json.optString("productId");
    productType = json.optString("productType");
    String offer = json.optString("offerToken");
    offerToken = offer.isEmpty() ? null : offer;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ProductOffer)) {
      return false;
    }
    ProductOffer offer = (ProductOffer) other;
    // Tokens match when both are null or when they are equal strings. For example, two offers with
    // the same id and type and no token are equal.
    return productId.equals(offer.productId)
        && productType.equals(offer.productType)
        && (offerToken == offer.offerToken
        || (offerToken != null && offerToken.equals(offer.offerToken)));
  }

  @Override
  public final int hashCode() {
    // Arrays.hashCode accepts a null token, so it agrees with equals for offers without one.
    return java.util.Arrays.hashCode(
        new Object[] {productId, productType, offerToken});
  }

  @Override
  public final String toString() {
    return String.format(
            "{id: %s, type: %s, offer token: %s}",
            productId, productType, offerToken);
  }
}
