/*
 * Holds one order line's product, quantity, prices and tax, or a heading row marked by heading and
 * named by headingName. Only heading, headingName and afterTax have setters, so a heading row is
 * built by setting those three on a new instance.
 */
package com.mconsumer.app.models;

/**
 * One line of an order, or a heading row (a deal name and amount) in a list of them.
 */
public class OrderItem {
    private boolean heading;
    private String headingName;
    private double afterTax;
    /**
     * itemDeal ties the line to a deal and can be null when the data gives the line none.
     */
    private ItemDeal itemDeal;
    private Product product;
    private int quantity;
    private double unitPrice;
    private double additional_price;
    private double tax;

    public boolean isHeading() {
        return heading;
    }

    public void setHeading(boolean heading) {
        this.heading = heading;
    }

    public String getHeadingName() {
        return headingName;
    }

    public void setHeadingName(String headingName) {
        this.headingName = headingName;
    }

    public double getAfterTax() {
        return afterTax;
    }

    public void setAfterTax(double afterTax) {
        this.afterTax = afterTax;
    }

    public ItemDeal getItemDeal() {
        return itemDeal;
    }

    public Product getProduct() {
        return product;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getAdditional_price() {
        return additional_price;
    }

    public double getTax() {
        return tax;
    }
}
