/*
 * Wraps a product code and its normalized form and shows the raw code. It overrides
 * getDisplayResult, so later setDisplayResult calls never change what is shown.
 */
package com.prisalin.scanner.entity;

import com.google.zxing.client.result.ParsedResultType;

public class ProductResult extends BaseResult {
    private final String productID;
    private final String normalizedProductID;

    /**
     * Uses the code as its own normalized form.
     */
    public ProductResult(String productID) {
        this(productID, productID);
    }

    public ProductResult(String productID, String normalizedProductID) {
        super(ParsedResultType.PRODUCT);
        this.productID = productID;
        this.normalizedProductID = normalizedProductID;
        setDisplayResult(productID);
    }

    public String getProductID() {
        return productID;
    }

    public String getNormalizedProductID() {
        return normalizedProductID;
    }

    @Override
    public String getDisplayResult() {
        return productID;
    }
}
