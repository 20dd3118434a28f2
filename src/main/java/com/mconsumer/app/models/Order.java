/*
 * Carries one order for the screens through read-only getters. Amounts come either as doubles or
 * as decimal text, and only getIdOrMId computes anything, choosing between the server id and the
 * local id.
 */
package com.mconsumer.app.models;

import java.util.List;

/**
 * An order as the server sends it. Amounts given as text are decimal numbers; an id of -1 marks an
 * order that is not placed yet.
 */
public class Order {
    private long id;
    /**
     * The local id used while id is 0.
     */
    private long m_id;
    private Customer customer;
    private double order_total_amount_after_tax;
    private double order_total_amount_tax;
    /**
     * Decimal text, unlike the double totals above, so parse it before any arithmetic, as with
     * BigDecimal in AppHelper.formatPrice.
     */
    private String order_total_after_discount;
    private double receivedPayment;
    /**
     * Uses AppHelper.getPaymentTypeLabel's codes: 3 gives "Credit" and 0 gives "".
     */
    private int payment_type;
    /**
     * Text; AppHelper.formatDate only swaps its digits, so it is shown in the format it is stored
     * in.
     */
    private String delivery_date;
    private double afterTax;
    private OrderMerchant order_merchant;
    private int is_bid;
    private OrderStatus status;
    private String order_type;
    private String receiver_address;
    private String create_address;
    private int isDeal;
    /**
     * The order's deals, each with its amount as decimal text.
     */
    private List<Deal> dealsArray;
    /**
     * Decimal text like the deal amounts; the with-tax charge is a separate field and is not
     * derived here.
     */
    private String destination_charges;
    private String destination_charges_with_tax;
    private long invoice_id;
    /**
     * Null when no feedback is set, like any object field that is not filled.
     */
    private Feedback feedback;
    /**
     * The list the item adapters take, which they keep without copying.
     */
    private List<OrderItem> orderItems;

    public long getId() {
        return id;
    }

    /**
     * The server id, or the local m_id while the order has none.
     */
    public long getIdOrMId() {
        // Only 0 triggers the fallback: id 0 with m_id 42 gives 42, but an unplaced order with id
        // -1 gives -1.
        return id != 0 ? id : m_id;
    }

    public Customer getCustomer() {
        return customer;
    }

    public double getOrder_total_amount_after_tax() {
        return order_total_amount_after_tax;
    }

    public double getOrder_total_amount_tax() {
        return order_total_amount_tax;
    }

    public String getOrder_total_after_discount() {
        return order_total_after_discount;
    }

    public double getReceivedPayment() {
        return receivedPayment;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public double getAfterTax() {
        return afterTax;
    }

    public OrderMerchant getOrder_merchant() {
        return order_merchant;
    }

    public int getIs_bid() {
        return is_bid;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public String getCreate_address() {
        return create_address;
    }

    public int getIsDeal() {
        return isDeal;
    }

    public List<Deal> getDealsArray() {
        return dealsArray;
    }

    public String getDestination_charges() {
        return destination_charges;
    }

    public String getDestination_charges_with_tax() {
        return destination_charges_with_tax;
    }

    public long getInvoice_id() {
        return invoice_id;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }
}
