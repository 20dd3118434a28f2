/*
 * Binds a list of orders to card rows in a RecyclerView. Each card shows the order's date, number,
 * total, merchant, status and address, its items in a nested list, delivery price details,
 * feedback and action icons. onCreateViewHolder inflates a row, and the OrderViewHolder
 * constructor finds its views once and applies fixed labels and company colours. onBindViewHolder
 * then fills every per-order value and has to reset anything a recycled row may still carry from
 * an earlier order. Taps on the invoice, bid and chat icons reach the OrderActionListener as an id
 * plus an action code.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.LocalSettings;
import app.utils.AppHelper;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.LanguageLabels;
import com.mconsumer.app.models.Order;
import com.mconsumer.app.models.OrderItem;
import com.mconsumer.app.speedo.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Row data comes from the orders list, while the company, labels and settings stay the same for
 * every row; the company may be null, and each use below checks for that.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {
    /**
     * The caller's list is kept as given, so a change to it shows only after one of RecyclerView's
     * notify calls.
     */
    private List<Order> orders;
    private Context context;
    /**
     * May be null; every click handler checks it before calling.
     */
    private OrderActionListener listener;
    private Company company;
    /**
     * Translation table passed to AppHelper.getLabel for each visible caption, which is looked up
     * by its English text.
     */
    private ArrayList<LanguageLabels> labels;
    /**
     * Only used to get the base URL that onBindViewHolder hands to AppHelper's date and number
     * formatters.
     */
    private LocalSettings settings;

    /**
     * Action codes sent from onBindViewHolder: 1 is the invoice icon with the invoice id, 2 is the
     * bid icon with the order id, and 3 is the chat icon with the order id.
     */
    public interface OrderActionListener {
        void onOrderAction(long orderId, int actionType);
    }

    /**
     * The settings object is built here from the context, so the context must be usable when the
     * adapter is constructed.
     */
    public OrderListAdapter(Context context, List<Order> orders, Company company, ArrayList<LanguageLabels> labels, OrderActionListener listener) {
        this.orders = orders;
        this.company = company;
        this.context = context;
        this.listener = listener;
        this.labels = labels;
        this.settings = new LocalSettings(context);
    }

    /**
     * Inner rather than static class, because the constructor reads the adapter's labels, context
     * and company to style views once per inflated row.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        public Order order;
        public TextView orderDateText;
        public TextView orderNumberText;
        public TextView totalAmountText;
        public TextView rewardsText;
        public TextView statusText;
        public TextView deliveryAddressText;
        public TextView deliveryChargesText;
        public TextView merchantNameText;
        public CardView cardView;
        public LinearLayout priceDetailsLayout;
        private LinearLayout merchantNameLayout;
        public TextView deliveryChargesLabel;
        public TextView priceHeader;
        public TextView additionalPriceHeader;
        public TextView taxHeader;
        public TextView totalHeader;
        public TextView priceValue;
        public TextView additionalPriceValue;
        public TextView taxValue;
        public TextView totalValue;
        /**
         * Set again for each bind in onBindViewHolder, because a reused holder would otherwise
         * keep the previous order's value.
         */
        public boolean hasDeliveryService = false;
        private LinearLayout feedbackLayout;
        private ImageView ratingImage;
        private ImageView invoiceImage;
        private ImageView bidImage;
        private ImageView chatImage;
        private ImageView dateImage;
        private ImageView pinImage;
        private ImageView merchantImage;
        private TextView commentsText;
        private LinearLayout itemLayout;
        private LinearLayout dealLayout;
        public TextView dealNameHeader;
        public TextView headDealNameText;
        public TextView headPriceText;
        public TextView dealNameText;
        public TextView dealPriceText;
        public RecyclerView orderItemsRecycler;

        /**
         * Work here runs only when a row is inflated, not each time it is rebound, so only
         * order-independent captions, colours and theme visibility belong here; anything that
         * depends on the order must go in onBindViewHolder.
         */
        public OrderViewHolder(View v) {
            super(v);
            orderDateText = v.findViewById(R.id.tv_order_date);
            orderNumberText = v.findViewById(R.id.tv_order_no);
            totalAmountText = v.findViewById(R.id.tv_total_amount);
            rewardsText = v.findViewById(R.id.tv_order_rewards);
            statusText = v.findViewById(R.id.tv_order_status);
            deliveryAddressText = v.findViewById(R.id.tv_delivery_address);
            deliveryChargesText = v.findViewById(R.id.tv_delivery_charges);
            merchantNameText = v.findViewById(R.id.tv_merchant_name);
            cardView = v.findViewById(R.id.cv);
            priceDetailsLayout = v.findViewById(R.id.layout_price_details);
            merchantNameLayout = v.findViewById(R.id.ll_merchant_name);
            deliveryChargesLabel = v.findViewById(R.id.txt_detail);
            // These captions come from labels at construction, so a change to labels made later
            // does not reach rows that already exist.
            deliveryChargesLabel.setText(AppHelper.getLabel("Delivery charges for your order", labels));
            deliveryChargesLabel.setTextColor(getSecondaryTextColour());
            priceHeader = v.findViewById(R.id.txt_head_price);
            priceHeader.setText(AppHelper.getLabel("Dlv. Charge", labels));
            priceHeader.setTextColor(getPrimaryTextColour());
            additionalPriceHeader = v.findViewById(R.id.txt_head_additional);
            additionalPriceHeader.setText(AppHelper.getLabel("Add. Price", labels));
            additionalPriceHeader.setTextColor(getPrimaryTextColour());
            taxHeader = v.findViewById(R.id.txt_head_destination);
            taxHeader.setText(AppHelper.getLabel("Tax", labels));
            taxHeader.setTextColor(getPrimaryTextColour());
            totalHeader = v.findViewById(R.id.txt_head_vat);
            totalHeader.setText(AppHelper.getLabel("Total Amt", labels));
            totalHeader.setTextColor(getPrimaryTextColour());
            priceValue = v.findViewById(R.id.txt_value_price);
            priceValue.setTextColor(getSecondaryTextColour());
            additionalPriceValue = v.findViewById(R.id.txt_value_additional);
            additionalPriceValue.setTextColor(getSecondaryTextColour());
            taxValue = v.findViewById(R.id.txt_vale_destination);
            taxValue.setTextColor(getSecondaryTextColour());
            totalValue = v.findViewById(R.id.txt_value_vat);
            totalValue.setTextColor(getSecondaryTextColour());
            feedbackLayout = v.findViewById(R.id.ll_feedback);
            ratingImage = v.findViewById(R.id.order_ratting);
            invoiceImage = v.findViewById(R.id.img_invoice);
            bidImage = v.findViewById(R.id.img_bid);
            chatImage = v.findViewById(R.id.img_chat);
            dateImage = v.findViewById(R.id.img_date);
            pinImage = v.findViewById(R.id.img_pin);
            merchantImage = v.findViewById(R.id.img_merchant);
            commentsText = v.findViewById(R.id.order_commits);
            itemLayout = v.findViewById(R.id.item_layout);
            dealLayout = v.findViewById(R.id.deal_layout);
            dealNameHeader = v.findViewById(R.id.deal_name_header);
            headDealNameText = v.findViewById(R.id.head_deal_name);
            headPriceText = v.findViewById(R.id.head_price);
            dealNameText = v.findViewById(R.id.deal_name);
            dealPriceText = v.findViewById(R.id.deal_price);
            orderItemsRecycler = v.findViewById(R.id.recycler_order_items);
            // The nested list gets its own vertical layout manager, and onBindViewHolder swaps its
            // adapter for each order.
            orderItemsRecycler.setHasFixedSize(true);
            orderItemsRecycler.setLayoutManager(new LinearLayoutManager(context));
            // With nested scrolling off, the outer order list handles scrolling, and the item list
            // shows all of its rows inside the card.
            orderItemsRecycler.setNestedScrollingEnabled(false);
            // The rating icon is tinted with a tint list, while the other icons below use
            // setColorFilter with the primary colour.
            ImageViewCompat.setImageTintList(ratingImage, ColorStateList.valueOf(getIconColour()));
            orderDateText.setTextColor(getSecondaryTextColour());

            // When the theme check is true, the order number and merchant name use a fixed theme
            // colour instead of the company's secondary text colour.
            if (AppHelper.isSpeedoTheme()) {
                orderNumberText.setTextColor(context.getResources().getColor(R.color.speedo_yellow));
                merchantNameText.setTextColor(context.getResources().getColor(R.color.speedo_yellow));
            } else {
                orderNumberText.setTextColor(getSecondaryTextColour());
                merchantNameText.setTextColor(getSecondaryTextColour());
            }

            totalAmountText.setTextColor(getSecondaryTextColour());
            rewardsText.setTextColor(getSecondaryTextColour());
            deliveryAddressText.setTextColor(getSecondaryTextColour());
            deliveryChargesText.setTextColor(getSecondaryTextColour());

            // The tax column header is hidden under the same theme check, and onBindViewHolder
            // hides the matching taxValue so the header and value columns stay aligned.
            if (AppHelper.isSpeedoTheme()) {
                taxHeader.setVisibility(View.GONE);
            } else {
                taxHeader.setVisibility(View.VISIBLE);
            }

            bidImage.setColorFilter(getPrimaryColour());
            invoiceImage.setColorFilter(getPrimaryColour());
            chatImage.setColorFilter(getPrimaryColour());
            dateImage.setColorFilter(getPrimaryColour());
            pinImage.setColorFilter(getPrimaryColour());
            merchantImage.setColorFilter(getPrimaryColour());
        }
    }

    /**
     * Formats the current time as yyyy-MM-dd in the device's default time zone and locale, for
     * orders that have no delivery date yet.
     */
    private String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(c);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false lets the RecyclerView attach the row itself,
        // while the parent still supplies layout parameters.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_order_item_row, parent, false);
        return new OrderViewHolder(v);
    }

    /**
     * Fills one card from orders.get(position). Every view whose visibility or text depends on the
     * order is set in both branches, so a recycled row never shows stale data.
     */
    @Override
    public void onBindViewHolder(final OrderViewHolder holder, int position) {
        // The click listeners set below read holder.order when a tap happens, so they always act
        // on the order currently bound to this row.
        holder.order = orders.get(position);

        // This default currency code is used only when there is no company; otherwise the
        // company's currency replaces it.
        String currencyCode = "AED";
        if (company != null) {
            currencyCode = company.getCompany_currency().getCurrencyCode();
        }

        String baseUrl = settings.getBaseUrl(context);

        // Orders with id -1 are not yet placed: show today's date and the list position
        if (holder.order.getId() == -1) {
            holder.orderDateText.setText("" + AppHelper.formatDate(getCurrentDate(), baseUrl));
            // The number shown is 1-based, so position 0 displays as 1.
            holder.orderNumberText.setText("" + AppHelper.formatNumber(String.valueOf(position + 1), baseUrl));
        } else {
            holder.orderDateText.setText("" + AppHelper.formatDate(holder.order.getDelivery_date(), baseUrl));
            holder.orderNumberText.setText("" + AppHelper.formatNumber(String.valueOf(holder.order.getId()), baseUrl));
        }

        // The total shown is the order's after-tax amount, formatted through AppHelper with the
        // base URL and followed by the currency code.
        holder.totalAmountText.setText(AppHelper.getLabel("Total :", labels) + " " + AppHelper.formatNumber(String.valueOf(holder.order.getAfterTax()), baseUrl) + " " + currencyCode);

        // The merchant text and its surrounding row are shown or hidden together, and only when a
        // merchant with a long name is present.
        if (holder.order.getOrder_merchant() != null && holder.order.getOrder_merchant().getLong_name() != null) {
            holder.merchantNameText.setText(AppHelper.getLabel("Merchant Name", labels) + " (" + holder.order.getOrder_merchant().getLong_name() + ")");
            holder.merchantNameText.setVisibility(View.VISIBLE);
            holder.merchantNameLayout.setVisibility(View.VISIBLE);
        } else {
            holder.merchantNameText.setVisibility(View.GONE);
            holder.merchantNameLayout.setVisibility(View.GONE);
        }

        // Points are the after-tax total per hundred, multiplied by the company's accrual rate;
        // for example, an after-tax total of 250 with an accrual of 4 gives (250 / 100.0) * 4 =
        // 10.0 points.
        if (company != null && company.getIs_reward_points() == 1) {
            holder.rewardsText.setVisibility(View.VISIBLE);
            double rewardPoints = (holder.order.getAfterTax() / 100.0) * company.getPoints_accrual();
            holder.rewardsText.setText(AppHelper.getLabel(" Earned POINTS :", labels) + " " + AppHelper.formatDecimal(rewardPoints));
        } else {
            holder.rewardsText.setVisibility(View.GONE);
        }

        // For bid orders the total is hidden and the bid icon is shown instead, and the bid icon's
        // tap sends action code 2.
        if (holder.order.getIs_bid() == 1) {
            holder.totalAmountText.setVisibility(View.GONE);
            holder.bidImage.setVisibility(View.VISIBLE);
        } else {
            holder.totalAmountText.setVisibility(View.VISIBLE);
            holder.bidImage.setVisibility(View.GONE);
        }

        // The status name is also passed through the label table, so it appears translated when a
        // matching entry exists.
        if (holder.order.getStatus() != null)
            holder.statusText.setText(AppHelper.getLabel(String.valueOf(holder.order.getStatus().getName()), labels));
        else
            holder.statusText.setText("");

        // Only order type codes "4", "3" and "5" produce a line of text; any other code or null
        // leaves it empty, so the address is followed by a blank line.
        String orderType = "";
        if (holder.order.getOrder_type() != null && holder.order.getOrder_type().equalsIgnoreCase("4")) {
            orderType = "Order Type: Customer Pickup";
        } else if (holder.order.getOrder_type() != null && holder.order.getOrder_type().equalsIgnoreCase("3")) {
            orderType = "Order Type: Dine In";
        } else if (holder.order.getOrder_type() != null && holder.order.getOrder_type().equalsIgnoreCase("5")) {
            orderType = "Order Type: Taxi Ride";
        }

        // The receiver address is preferred, and the creation address is used only when the
        // receiver address is null or empty; when both are missing, the view is hidden.
        holder.deliveryAddressText.setVisibility(View.VISIBLE);
        if (holder.order.getReceiver_address() != null && holder.order.getReceiver_address().length() > 0) {
            holder.deliveryAddressText.setText(holder.order.getReceiver_address() + "\n" + orderType);
        } else if (holder.order.getCreate_address() != null && holder.order.getCreate_address().length() > 0) {
            holder.deliveryAddressText.setText(holder.order.getCreate_address() + "\n" + orderType);
        } else {
            holder.deliveryAddressText.setVisibility(View.GONE);
        }

        // A recycled row drops the previous order's items; the branches below set this order's.
        holder.orderItemsRecycler.setAdapter(null);
        // Deal orders are grouped under deal headings handed to DealItemsAdapter; other orders
        // list their items flat through OrderItemsAdapter. In both cases the deal layout stays
        // hidden and the item layout is shown.
        if (holder.order.getIsDeal() == 1) {
            holder.dealLayout.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);

            // With no deals in the array, the nested list keeps the null adapter set above and
            // shows no rows.
            if (holder.order.getDealsArray() != null && holder.order.getDealsArray().size() > 0) {
                List<OrderItem> dealData = new ArrayList<>();

                // One heading per deal, followed by the items belonging to that deal
                for (int i = 0; i < holder.order.getDealsArray().size(); i++) {
                    OrderItem subItem = new OrderItem();
                    subItem.setHeading(true);
                    subItem.setHeadingName(holder.order.getDealsArray().get(i).getName());
                    // The deal amount is stored as a string and must parse as a double;
                    // Double.parseDouble throws NumberFormatException otherwise.
                    subItem.setAfterTax(Double.parseDouble(holder.order.getDealsArray().get(i).getDeal_amount()));
                    dealData.add(subItem);

                    for (int j = 0; j < holder.order.getOrderItems().size(); j++) {
                        OrderItem item = holder.order.getOrderItems().get(j);
                        // Items without an item deal belong to no deal; they are listed under
                        // "Other" below.
                        if (item.getItemDeal() != null && item.getItemDeal().getId() == holder.order.getDealsArray().get(i).getId()) {
                            // An item that matches deal i is listed only when its deal_index is -1
                            // for the first deal, or equal to i for any later deal. For example,
                            // with deals A and B, an item of B with deal_index 1 appears under B.
                            if (i == 0) {
                                if (item.getItemDeal().getDeal_index() == -1) {
                                    dealData.add(item);
                                }
                            } else {
                                if (item.getItemDeal().getDeal_index() == i) {
                                    dealData.add(item);
                                }
                            }
                        }
                    }
                }

                // The "Other" heading is built before it is known whether any non-deal items
                // exist, and it is added only if some do.
                OrderItem subItem = new OrderItem();
                subItem.setHeading(true);
                subItem.setHeadingName("Other");

                List<OrderItem> nonDealItems = new ArrayList<>();
                for (int k = 0; k < holder.order.getOrderItems().size(); k++) {
                    OrderItem item1 = holder.order.getOrderItems().get(k);
                    // An item deal id of 0 counts the same as having no item deal.
                    if (item1.getItemDeal() == null || item1.getItemDeal().getId() == 0) {
                        // Delivery Service lines are left out of every item list and shown in the
                        // price details block instead.
                        if (!item1.getProduct().getName().equalsIgnoreCase("Delivery Service")) {
                            nonDealItems.add(item1);
                        }
                    }
                }

                if (nonDealItems.size() > 0) {
                    dealData.add(subItem);
                    dealData.addAll(nonDealItems);
                }

                // dealData always holds at least one heading at this point, because the deals
                // array was non-empty.
                if (dealData.size() > 0) {
                    holder.orderItemsRecycler.setVisibility(View.VISIBLE);
                    holder.orderItemsRecycler.setAdapter(new DealItemsAdapter(context, dealData, company));
                }
            }
        } else {
            // The nested list is made visible even when the order has no items; in that case it
            // keeps the null adapter and is empty.
            holder.dealLayout.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.orderItemsRecycler.setVisibility(View.VISIBLE);

            if (holder.order.getOrderItems().size() > 0) {
                List<OrderItem> validItems = new ArrayList<>();

                for (int x = 0; x < holder.order.getOrderItems().size(); x++) {
                    OrderItem item = holder.order.getOrderItems().get(x);
                    if (!item.getProduct().getName().equalsIgnoreCase("Delivery Service")) {
                        validItems.add(item);
                    }
                }

                // Only the filtered items are passed, so an order whose items are all Delivery
                // Service lines produces an empty adapter.
                OrderItemsAdapter orderItemsAdapter = new OrderItemsAdapter(context, validItems, null, false, company, 3, labels);
                holder.orderItemsRecycler.setAdapter(orderItemsAdapter);
            }
        }

        // Visibility depends on the raw destination charge string, but the displayed amount is the
        // with-tax value.
        if (holder.order.getDestination_charges() != null && holder.order.getDestination_charges().length() > 0) {
            holder.deliveryChargesText.setVisibility(View.VISIBLE);
            holder.deliveryChargesText.setText(" " + currencyCode + " " + AppHelper.formatNumber(holder.order.getDestination_charges_with_tax(), baseUrl));
        } else {
            holder.deliveryChargesText.setVisibility(View.GONE);
        }

        String delivery_amount = "";
        String additional_amount = "";
        String tax = "";
        double total = 0;

        // The flag is reset before the scan because the holder may carry true from the previous
        // order it showed.
        holder.hasDeliveryService = false;
        if (holder.order.getOrderItems().size() > 0) {
            // If several Delivery Service lines exist, each one overwrites the values, so the last
            // one in the list is shown.
            for (int i = 0; i < holder.order.getOrderItems().size(); i++) {
                if (holder.order.getOrderItems().get(i).getProduct().getName().equalsIgnoreCase("Delivery Service")) {
                    holder.hasDeliveryService = true;
                    delivery_amount = holder.order.getOrderItems().get(i).getUnitPrice() + "";
                    additional_amount = holder.order.getOrderItems().get(i).getAdditional_price() + "";
                    tax = holder.order.getOrderItems().get(i).getTax() + "";
                    // The total is the sum of unit price, additional price and tax; for example,
                    // 10.0 + 2.0 + 0.5 gives 12.5. The values are turned into strings by
                    // concatenation, with no currency formatting.
                    total = holder.order.getOrderItems().get(i).getUnitPrice() + holder.order.getOrderItems().get(i).getAdditional_price() + holder.order.getOrderItems().get(i).getTax();
                }
            }
        }

        // These are set even when there is no delivery line, which clears the previous order's
        // values; the total then reads "0.0".
        holder.priceValue.setText(delivery_amount);
        holder.additionalPriceValue.setText(additional_amount);
        holder.taxValue.setText(tax);
        holder.totalValue.setText(total + "");

        // The price details block is shown only when a Delivery Service line was found by the scan
        // above.
        if (holder.hasDeliveryService) {
            holder.priceDetailsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.priceDetailsLayout.setVisibility(View.GONE);
        }

        // Keeps the tax value aligned with the tax header, which the constructor hides under the
        // same theme check.
        if (AppHelper.isSpeedoTheme()) {
            holder.taxValue.setVisibility(View.GONE);
        } else {
            holder.taxValue.setVisibility(View.VISIBLE);
        }

        // Feedback is hidden here when there is no invoice, but the feedback check below runs
        // afterwards and shows it again if a rating exists.
        if (holder.order.getInvoice_id() != 0) {
            holder.invoiceImage.setVisibility(View.VISIBLE);
        } else {
            holder.invoiceImage.setVisibility(View.GONE);
            holder.feedbackLayout.setVisibility(View.GONE);
        }

        // A rating counts only when it is a non-empty string; otherwise the whole feedback layout
        // is hidden.
        if (holder.order.getFeedback() != null && holder.order.getFeedback().getRating() != null && holder.order.getFeedback().getRating().length() != 0) {
            holder.feedbackLayout.setVisibility(View.VISIBLE);

            // Ratings "1" to "5" map to the five rating images.
            if (holder.order.getFeedback().getRating().equalsIgnoreCase("1")) {
                holder.ratingImage.setImageResource(R.drawable.terribleselected);
            } else if (holder.order.getFeedback().getRating().equalsIgnoreCase("2")) {
                holder.ratingImage.setImageResource(R.drawable.badselected);
            } else if (holder.order.getFeedback().getRating().equalsIgnoreCase("3")) {
                holder.ratingImage.setImageResource(R.drawable.okayselected);
            } else if (holder.order.getFeedback().getRating().equalsIgnoreCase("4")) {
                holder.ratingImage.setImageResource(R.drawable.goodselected);
            } else if (holder.order.getFeedback().getRating().equalsIgnoreCase("5")) {
                holder.ratingImage.setImageResource(R.drawable.excellentselected);
            } else {
                // Any rating value outside "1" to "5" shows the same image as "5".
                holder.ratingImage.setImageResource(R.drawable.excellentselected);
            }

            // The comments are appended right after the caption with no space in between.
            holder.commentsText.setText(AppHelper.getLabel("Feedback :", labels) + holder.order.getFeedback().getComments());
        } else {
            holder.feedbackLayout.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, replacing the one from the row's previous order.
        holder.invoiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the invoice id rather than the order id, with action code 1.
                if (listener != null) {
                    listener.onOrderAction(holder.order.getInvoice_id(), 1);
                }
            }
        });

        // The bid icon is tappable only while it is visible, which is for bid orders.
        holder.bidImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOrderAction(holder.order.getId(), 2);
                }
            }
        });

        // Chat is shown only when there is a company with chat enabled; with no company it is
        // always hidden.
        if (company != null && company.getIs_chat_enabled() == 1) {
            holder.chatImage.setVisibility(View.VISIBLE);
        } else {
            holder.chatImage.setVisibility(View.GONE);
        }

        // Sends the order id with action code 3, reading it from holder.order when the tap
        // happens.
        holder.chatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOrderAction(holder.order.getId(), 3);
                }
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Returns the company's icon colour, or the fixed default when there is no company or the
     * colour string is empty; Color.parseColor throws IllegalArgumentException on a string it
     * cannot parse.
     */
    private int getIconColour() {
        int color = Color.parseColor("#4a4a4a");
        if (company != null && company.getIconColour().length() > 0) {
            color = Color.parseColor(company.getIconColour());
        }
        return color;
    }

    /**
     * Same fallback rule as getIconColour, applied to the company's primary text colour; this
     * colour is used for the price column headers.
     */
    private int getPrimaryTextColour() {
        int color = Color.parseColor("#4a4a4a");
        if (company != null && company.getPrimaryTextColour().length() > 0) {
            color = Color.parseColor(company.getPrimaryTextColour());
        }
        return color;
    }

    /**
     * Same fallback rule, applied to the company's secondary text colour; this colour is used for
     * most value texts in a row.
     */
    private int getSecondaryTextColour() {
        int color = Color.parseColor("#4a4a4a");
        if (company != null && company.getSecondaryTextColour().length() > 0) {
            color = Color.parseColor(company.getSecondaryTextColour());
        }
        return color;
    }

    /**
     * The row count is read from the caller's list each time it is asked for.
     */
    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Used for the action and info icons. It has its own default colour but follows the same rule:
     * a company with a non-empty primary colour overrides it.
     */
    public int getPrimaryColour() {
        int primaryColor = Color.parseColor("#7E57C2");
        if (company != null && company.getColorPrimary().length() > 0) {
            primaryColor = Color.parseColor(company.getColorPrimary());
        }
        return primaryColor;
    }
}
