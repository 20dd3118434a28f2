/*
 * Binds a product menu into RecyclerView rows from menu_item_list, where each product is either a
 * heading row or a product card with tags, price, quantity stepper, image and favourite icon.
 * onCreateViewHolder creates a LocalSettings, and each new ProductViewHolder applies the company
 * colours once. onBindViewHolder then fills the row, choosing between the customer's special
 * price, the first promo price and the list price. Taps reach
 * ProductClickListener.onProductClicked with a code as the third argument: the new quantity for
 * add or subtract, -1111 for a "Remove" label, 0 for the row, 1 to unfavourite and 2 to favourite.
 * Chosen quantities are kept by product id so a rebound row shows them again.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ProductClickListener;
import app.settings.LocalSettings;
import app.utils.AppHelper;
import app.utils.ImageLoader;
import com.bumptech.glide.Glide;
import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.Customer;
import com.mconsumer.app.models.LanguageLabels;
import com.mconsumer.app.models.Product;
import com.mconsumer.app.models.SpecialPrices;
import com.mconsumer.app.speedo.R;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class ProductMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, read by position on every bind and click. A null or empty list makes
     * getItemCount report one row that binds nothing.
     */
    private final List<Product> products;
    private final ProductClickListener listener;
    private Company company;
    private int primaryColor;
    /**
     * Computed once in the constructor. Holders use it for the name and promo price text.
     */
    private int secondaryTextColor;
    private Context context;
    private ArrayList<LanguageLabels> languageLabels;
    /**
     * "-1" means no override. Any other value is formatted into promoPriceText on each product
     * bind.
     */
    private String priceOverride = "-1";
    /**
     * Assigned in onCreateViewHolder and read at the start of each bind for the country language
     * used to format prices.
     */
    private LocalSettings settings;

    /**
     * Replaced on each getSpecialPrice call by the stored customer's list.
     */
    private List<SpecialPrices> specialPrices = new ArrayList<>();
    /**
     * The quantity last chosen for each product id, shown again when its row is bound anew.
     */
    private final SparseIntArray quantities = new SparseIntArray();

    /**
     * The price card takes the company's primary text colour as its background when one is set.
     */
    private void applyCardTextBackground(CardView card) {
        if (company != null && company.getPrimaryTextColour().length() > 0) {
            card.setCardBackgroundColor(Color.parseColor(company.getPrimaryTextColour()));
        }
    }

    public ProductMenuAdapter(Context context, List<Product> allProductsList,
                              ProductClickListener listener, Company company,
                              ArrayList<LanguageLabels> language_labels) {
        this.products = allProductsList;
        this.listener = listener;
        this.company = company;
        this.context = context;
        secondaryTextColor = secondaryTextColor();
        primaryColor = resolvePrimaryColor();
        this.languageLabels = language_labels;
    }

    /**
     * The words "Remove" and "Add" count as 0, so "Add" gives -1, which setQuantity clamps to 0.
     * "3" gives 2. Any other non-numeric label makes Integer.valueOf throw NumberFormatException.
     */
    private double decrementQuantity(TextView quantityText, ImageView subtractImage){
        String text = quantityText.getText().toString();
        if(text.equalsIgnoreCase("Remove") || text.equalsIgnoreCase("Add")){
            text = "0";
        }
        return setQuantity(Integer.valueOf(text)-1, quantityText, subtractImage);
    }

    /**
     * Writes the quantity, then parses the label back as a double. A positive quantity shows the
     * subtract button. Zero or less returns 0, hides the button and sets the label to "0", so -1
     * ends as "0" and never below.
     */
    private double setQuantity(int quantity, TextView quantityText, ImageView subtractImage){
        quantityText.setText(String.valueOf(quantity));
        double tempQuantity = Double.valueOf(quantityText.getText().toString());
        if(quantity>0){
            subtractImage.setVisibility(View.VISIBLE);
        }
        if(quantity<=0){
            tempQuantity = 0;
            subtractImage.setVisibility(View.GONE);
            quantityText.setText("0");
        }
        return tempQuantity;
    }

    /**
     * Falls back to the literal colour unless the company has a non-empty primary text colour.
     */
    private int primaryTextColor() {
        int color = Color.parseColor("#4a4a4a");
        if (company != null && company.getPrimaryTextColour().length() > 0)
            color = Color.parseColor(company.getPrimaryTextColour());
        return color;
    }

    private int secondaryTextColor() {
        int color = Color.parseColor("#4a4a4a");
        if (company != null && company.getSecondaryTextColour().length() > 0)
            color = Color.parseColor(company.getSecondaryTextColour());
        return color;
    }

    /**
     * Reads the Customer stored under "customer_pref" on every call and returns the price of the
     * first special-price entry with this product id. It returns 0.0 when there is no customer, no
     * list or no match. Callers treat 0.0 as meaning no special price, so a special price of
     * exactly 0 acts like none.
     */
    private double getSpecialPrice(int product_id) {

        double specialPrice = 0.0;

        Customer customer = PreferencesManager.getObject("customer_pref", Customer.class);

        if(customer != null) {
            specialPrices = customer.getSpecialPrices();

            if (specialPrices != null) {
                for (int i = 0; i < specialPrices.size(); i++) {
                    if (specialPrices.get(i).getProductId() == product_id) {
                        specialPrice = specialPrices.get(i).getPrice();
                        break;
                    }
                }
            }
        }

        return specialPrice;
    }

    /**
     * "Add" or "Remove" count as 0, so the first tap gives 1, and "4" gives 5.
     */
    private double incrementQuantity(TextView quantityText, ImageView subtractImage){
        String text = quantityText.getText().toString();
        if(text.equalsIgnoreCase("Remove") || text.equalsIgnoreCase("Add")){
            text = "0";
        }
        return setQuantity(Integer.valueOf(text)+1, quantityText, subtractImage);
    }

    /**
     * Every row reports the same type, so all rows share one holder kind. onCreateViewHolder
     * ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    private void applyPrimaryBackground(View divider) {
        if (company != null && company.getColorPrimary().length() > 0) {
            divider.setBackgroundColor(Color.parseColor(company.getColorPrimary()));
        }
    }

    /**
     * The filter is posted to the view's queue, so it is set on a later pass of the UI thread, not
     * during holder construction.
     */
    private void tintIcon(ImageView imageView) {
        if (company != null && company.getIconColour().length() > 0) {
            final int color = Color.parseColor(company.getIconColour());
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    imageView.setColorFilter(color);
                }
            });
        }
    }

    private void applyCardPrimaryBackground(CardView card) {
        if (company != null && company.getColorPrimary().length() > 0) {
            card.setCardBackgroundColor(Color.parseColor(company.getColorPrimary()));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still reports one row, and the bind skips it. A list of five gives
        // five rows.
        if (products == null)
            return 1;
        else if (products.size() == 0)
            return 1;
        else
            return products.size();
    }

    @Override
    public long getItemId(int position) {
        if (products == null)
            return -1;

        // Takes the id from the product at that position. Only a null list gives -1.
        return products.get(position).getId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myHolder, final int position) {

        // Read before the empty-row check. settings is non-null here because a holder has been
        // created first.
        String countryLang = settings.getCountryLanguage(context);

        // getItemCount reports one row for an empty list, which has no product to bind
        if (products == null || position >= products.size()) {
            return;
        }

        // Every holder created here is a ProductViewHolder, so this check passes for each bound
        // row.
        if (myHolder instanceof ProductViewHolder) {
            final ProductViewHolder holder = (ProductViewHolder) myHolder;
            final Product product = holder.product = products.get(position);
            // Each branch sets the visibility of the divider, the item card and the heading card,
            // because a recycled holder may last have shown the other kind of row.
            if (product.isHeading()) {
                holder.divider.setVisibility(View.GONE);
                holder.cardItem.setVisibility(View.GONE);
                holder.headingCard.setVisibility(View.VISIBLE);
                holder.headingText.setText(AppHelper.translate(holder.product.getName(),languageLabels));
                // A heading is not a product: a tap on it reports nothing.
                holder.root.setOnClickListener(null);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.headingCard.setVisibility(View.GONE);
                holder.cardItem.setVisibility(View.VISIBLE);
                holder.availableLabel.setText(AppHelper.translate("Available",languageLabels));

                // Each of the three tags is shown with translated text only when its string is
                // non-empty. Otherwise it is hidden, so a recycled row drops tags from its earlier
                // product.
                if (products.get(position).getImage_description() != null && products.get(position).getImage_description().length() > 0) {
                    holder.descriptionTag.setVisibility(View.VISIBLE);
                    holder.descriptionTag.setText(AppHelper.translate(products.get(position).getImage_description(),languageLabels));
                }
                else
                    holder.descriptionTag.setVisibility(View.GONE);

                if (products.get(position).getImage_chilli() != null && products.get(position).getImage_chilli().length() > 0) {
                    holder.chilliTag.setVisibility(View.VISIBLE);
                    holder.chilliTag.setText(AppHelper.translate(products.get(position).getImage_chilli(),languageLabels));
                }
                else
                    holder.chilliTag.setVisibility(View.GONE);

                if (products.get(position).getImage_healthy() != null && products.get(position).getImage_healthy().length() > 0) {
                    holder.healthyTag.setVisibility(View.VISIBLE);
                    holder.healthyTag.setText(AppHelper.translate(products.get(position).getImage_healthy(),languageLabels));
                }
                else
                    holder.healthyTag.setVisibility(View.GONE);

                // The special price wins. If it is 0.0 and the first promo has a price, that price
                // is parsed instead: no special price and a promo "4.50" gives 4.5. The id is cast
                // to int for the lookup.
                double priceValue = getSpecialPrice((int) products.get(position).getId());
                if(priceValue == 0.0 && products.get(position).getPromos().size() > 0 && products.get(position).getPromos().get(0).getPrice() != null){
                    priceValue = Double.parseDouble(products.get(position).getPromos().get(0).getPrice());
                }

                if (products.get(position) != null) {

                    // A name longer than 35 characters is cut to its first 35 plus " ..." and is
                    // not translated. A 40-character name shows 35 characters and the ellipsis.
                    // Shorter names go through translation.
                    if (products.get(position).getName().length() > 35) {
                        holder.nameText.setText(
                                products.
                                        get(position).
                                        getName().
                                        substring(0, 35) + " ...");
                    } else
                        holder.nameText.setText(AppHelper.translate(products.get(position).getName(),languageLabels));

                    holder.descriptionText.setText(AppHelper.translate(
                            products
                                    .get(position)
                                    .getDescription()
                    ,languageLabels));

                    //Currency
                    if (company != null)
                        holder.currencyText.setText(company.getCompany_currency().getCurrencyCode());

                    // A non-zero discounted price goes in priceText. The list price is put in
                    // promoPriceText as red struck-through HTML, and that view gets priceText's
                    // paint flags with the strike flag added.
                    if (priceValue != 0.0) {
                        holder.priceText.setText(AppHelper.formatPrice(String.valueOf(priceValue), countryLang));
                        // The discounted price itself is never struck through, even on a holder
                        // that last showed a promo-code row.
                        holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        String textPrice = "<strike><font color='#d43127'> " + products.get(position).getPrice() + "</font></strike>";
                        holder.promoPriceText.setText(Html.fromHtml(textPrice));
                        holder.promoPriceText.setPaintFlags(holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        // With no discount, the list price is parsed as a double, passed through
                        // formatAmount and then formatPrice, and drawn without the strike.
                        holder.priceText.setText(AppHelper.formatPrice(AppHelper.formatAmount(Double.valueOf(products.get(position).getPrice())), countryLang));
                        holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    }

                    if(!priceOverride.equalsIgnoreCase("-1")){
                        holder.promoPriceText.setText(AppHelper.formatPrice(priceOverride, countryLang));
                    }
                }

                // Promo-code rows reverse the two fields. promoPriceText shows the promo price,
                // and priceText shows the list price struck through. Both branches reset the
                // quantity label to "Add" and hide the subtract button; a quantity chosen earlier
                // is shown again below.
                if (products.get(position).getPromo_code() != 0) {
                    holder.quantityText.setText("Add");
                    holder.subButton.setVisibility(View.GONE);
                    // The promo price is parsed as a double and written back as text before
                    // formatting, so "5" shows as formatPrice("5.0").
                    double promoPrice = Double.valueOf(products.get(position).getPromo_price());
                    holder.promoPriceText.setText(AppHelper.formatPrice(String.valueOf(promoPrice), countryLang));
                    holder.promoPriceText.setPaintFlags(holder.promoPriceText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));

                    String textPrice = "<strike><font color='#d43127'>" + products.get(position).getPrice() + "</font></strike>";
                    holder.priceText.setText(Html.fromHtml(textPrice));
                    holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.promoPriceText.setVisibility(View.VISIBLE);
                } else {
                    holder.quantityText.setText("Add");
                    holder.subButton.setVisibility(View.GONE);

                    if (priceValue != 0.0) {
                        holder.promoPriceText.setVisibility(View.VISIBLE);
                    } else {
                        holder.promoPriceText.setVisibility(View.GONE);
                    }
                }
                // SparseIntArray.get returns 0 for an id never stored, so only a positive stored
                // quantity replaces the "Add" label. A quantity stepped back to 0 leaves "Add".
                int chosenQuantity = quantities.get((int) products.get(position).getId());
                if (chosenQuantity > 0)
                    setQuantity(chosenQuantity, holder.quantityText, holder.subButton);

                // The app icon is fetched first and is only used when the product has no image
                // URL. If that lookup throws NameNotFoundException, the image falls back to
                // default_image.
                try {
                    String packageName = context.getApplicationContext().getPackageName();
                    Drawable appIcon = context.getPackageManager().getApplicationIcon(packageName);
                    if (products.get(position) != null && products.get(position).getImage_url() != null && products.get(position).getImage_url().length() > 0)
                        ImageLoader.load(products.get(position).getImage_url(), R.drawable.default_image, holder.productImage);
                    else {
                        // A load still pending for this holder's earlier product must not
                        // replace the icon.
                        Glide.with(context).clear(holder.productImage);
                        holder.productImage.setImageDrawable(appIcon);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    holder.productImage.setImageResource(R.drawable.default_image);
                }

                // Listeners are set again on every bind and use the position captured by this bind
                // to look up the product.
                holder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new quantity is stored under the product id before the listener is
                        // told, so a later rebind shows it even if the listener changes the list.
                        int quantity = (int) incrementQuantity(holder.quantityText, holder.subButton);
                        quantities.put((int) products.get(position).getId(), quantity);
                        if (listener != null) {
                            listener.onProductClicked(products.get(position), position, quantity);
                        }
                    }
                });

                holder.subButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going below 1 stores and reports 0, since setQuantity clamps.
                        int quantity = (int) decrementQuantity(holder.quantityText, holder.subButton);
                        quantities.put((int) products.get(position).getId(), quantity);
                        if (listener != null) {
                            listener.onProductClicked(products.get(position), position, quantity);
                        }
                    }
                });

                holder.quantityText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only when the label reads "Remove" and reports -1111. Taps on a
                        // numeric label or "Add" do nothing.
                        if(holder.quantityText.getText().toString().equalsIgnoreCase("Remove")){
                            if (listener != null) {
                                listener.onProductClicked(products.get(position), position, -1111);
                            }
                        }
                    }
                });

                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // A row tap reports 0 as the quantity code.
                            listener.onProductClicked(products.get(position), position, 0);
                        }
                    }
                });

                // The tag mirrors the product's favourite flag at bind time. The click handler
                // reads only the tag, so toggles flip it locally without changing the product.
                if (products.get(position).isIs_favorite()) {
                    holder.favIcon.setTag("true");
                    holder.favIcon.setImageResource(R.drawable.ic_fav_icon_selected);
                } else {
                    holder.favIcon.setTag("false");
                    holder.favIcon.setImageResource(R.drawable.ic_fav_icon_unselecte);
                }

                holder.favIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A favourite being cleared reports 1, and one being set reports 2. The
                        // icon and tag change before the listener runs.
                        if (holder.favIcon.getTag().equals("true")) {
                            holder.favIcon.setTag("false");
                            holder.favIcon.setImageResource(R.drawable.ic_fav_icon_unselecte);
                            if (listener != null) {
                                listener.onProductClicked(products.get(position), position, 1);
                            }
                        } else {
                            holder.favIcon.setTag("true");
                            holder.favIcon.setImageResource(R.drawable.ic_fav_icon_selected);
                            if (listener != null) {
                                listener.onProductClicked(products.get(position), position, 2);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new LocalSettings is made for each holder and replaces the field. The view is inflated
        // against the parent without being attached.
        settings = new LocalSettings(parent.getContext());
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item_list, parent, false);
        return new ProductViewHolder(view);
    }

    /**
     * Looks up all row views once and applies the company colours at construction. Binding never
     * reapplies them, so colours follow the company held when the holder was created.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView descriptionText;
        public final TextView priceText;
        public final TextView currencyText;
        public final TextView promoPriceText;
        public final ImageView productImage;
        public final ImageView favIcon;
        public final View root;
        public final TextView availableLabel;
        public final TextView descriptionTag,chilliTag,healthyTag;
        public Product product;

        public View divider;
        public CardView cardItem, headingCard, priceCard;
        public TextView headingText, quantityText;
        public ImageView addButton, subButton, addImageUnused;

        public ProductViewHolder(View view) {
            super(view);
            root = view;
            availableLabel = view.findViewById(R.id.tv_product_available);
            productImage = view.findViewById(R.id.iv_product_image);
            favIcon = view.findViewById(R.id.img_product_fav);
            nameText = view.findViewById(R.id.tv_product_name);
            priceText = view.findViewById(R.id.tv_product_price);
            currencyText = view.findViewById(R.id.tv_price_currency);
            promoPriceText = view.findViewById(R.id.tv_product_promo_price);
            descriptionText = view.findViewById(R.id.tv_product_description);
            descriptionTag = view.findViewById(R.id.img_description_tag);
            chilliTag = view.findViewById(R.id.img_tag_1);
            healthyTag = view.findViewById(R.id.img_tag_2);

            divider = view.findViewById(R.id.divider);
            cardItem = view.findViewById(R.id.cv);
            headingCard = view.findViewById(R.id.cvHeading);
            priceCard = view.findViewById(R.id.cvPrice);
            headingText = view.findViewById(R.id.tv_product_heading);
            quantityText = view.findViewById(R.id.text_quantity);
            addImageUnused = view.findViewById(R.id.img_product_add);
            addButton = view.findViewById(R.id.image_add);
            subButton = view.findViewById(R.id.image_sub);
            // The subtract button starts hidden. Each bind hides it again, and setQuantity shows
            // it for a positive quantity.
            subButton.setVisibility(View.GONE);

            // Text colours use primaryTextColor, the cached secondaryTextColor and
            // resolvePrimaryColor, each falling back to a literal when the company lacks that
            // colour.
            quantityText.setTextColor(primaryTextColor());
            headingText.setTextColor(primaryTextColor());
            nameText.setTextColor(secondaryTextColor);
            promoPriceText.setTextColor(secondaryTextColor);

            tintIcon(addButton);
            tintIcon(subButton);
            applyCardPrimaryBackground(headingCard);
            applyCardTextBackground(priceCard);
            priceText.setTextColor(resolvePrimaryColor());
            currencyText.setTextColor(resolvePrimaryColor());
            applyPrimaryBackground(divider);

        }


        @Override
        public String toString() {
            // Adds the row's current name text to the default description.
            return super.toString() + " '" + nameText.getText() + "'";
        }
    }

    /**
     * Returns the company's primary colour when it is non-empty and falls back to the literal
     * otherwise. It is used for the price text, the currency text and the primaryColor field.
     */
    public int resolvePrimaryColor() {
        int color = Color.parseColor("#7E57C2");
        if (company != null && company.getColorPrimary().length() > 0)
            color = Color.parseColor(company.getColorPrimary());
        return color;
    }
}
