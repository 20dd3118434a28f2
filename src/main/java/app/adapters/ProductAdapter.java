/*
 * Shows a list of products as cards with name, image, price and a quantity stepper, and reports
 * quantity changes through ProductBoundsListener, while scan buttons call
 * ProductTransitionListener. A customer special price from SessionHolder and the static
 * overridePrice can replace the shown price. With dynamicMode on, each added unit becomes a row of
 * weight, width, depth and height fields inside the card's dynamicLayout. Two static lists hold
 * the state: AppHelper.addedIds gets one product id per row, and AppHelper.measures holds saved
 * values keyed by product id and 1-based row number. onBindViewHolder rebuilds the rows from them.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ProductBoundsListener;
import app.callbacks.ProductTransitionListener;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.LanguageLabels;
import com.mconsumer.app.models.ObjectMeasures;
import com.mconsumer.app.models.Product;
import com.mconsumer.app.models.SpecialPrices;
import com.mconsumer.app.session.SessionHolder;
import com.mconsumer.app.session.SharedState;
import app.settings.LocalSettings;
import com.mconsumer.app.speedo.R;
import app.utils.AppHelper;
import app.utils.ImageLoader;
import com.mconsumer.app.widgets.TintHelper;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {



    /**
     * When true, the plus button adds a measure row per unit through addMeasureRow instead of only
     * counting; RemoveClickListener reads this package-private field to pick the same branch on
     * removal.
     */
    boolean dynamicMode = false;

    private ArrayList<LanguageLabels> languageLabels;
    /**
     * Static, so one value is shared by every adapter instance and stays set until changed. The
     * text "-1" means no override; any other value is shown as the promo price and, on the
     * selected product, must parse as a double.
     */
    public static String overridePrice = "-1";
    private Typeface typeface;
    private LocalSettings prefs;
    /**
     * Resolved once in the constructor from the company colours, with fixed defaults, and read by
     * the holder constructor and by every inflated measure row.
     */
    private int textColor, primaryColor;
    private String distanceLabel = "0.0 KM";
    private Company company;



    private Context context;
    private Activity activity;

    /**
     * Overwritten with the customer's list on every getSpecialPrice call that finds a customer.
     */
    private List<SpecialPrices> specialPrices = new ArrayList<SpecialPrices>();

    @Override
    public ProductViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Loaded before the holder is built because the ProductViewHolder constructor reads this
        // field; each new holder reloads the font from assets and replaces the shared field.
        typeface = Typeface.createFromAsset(parent.getContext().getResources().getAssets(), "DidactGothic-Regular.ttf");


        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.products_item_pickup, parent, false);

        return new ProductViewHolder(view);
    }
    /**
     * Starts at -1. Static, so the selection is shared by all adapter instances; onBindViewHolder
     * compares it with each product's id to pick the selected branch.
     */
    public static long selectedId = -1;
    public static int selectedPosition = -1;

    /**
     * Writes the static field through this, so every adapter instance sees the new id; rows
     * already on screen change only when they are bound again.
     */
    public void setSelectedId(long id) {
        this.selectedId = id;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Same sharing as setSelectedId: the new value applies to every adapter and to rows as they
     * are bound next.
     */
    public void setOverridePrice(String price) {
        this.overridePrice = price;
    }

    /**
     * Package-visible so RemoveClickListener and RemoveRowTask can read the list and the listener;
     * click handlers index it by the position captured at bind time.
     */
    final List<Product> products;
    final ProductBoundsListener quantityListener;
    private final ProductTransitionListener actionListener;

    /**
     * company is assigned before the colour helpers run because both read it; a null company keeps
     * the default colours and skips the weight requirement in the save click.
     */
    public ProductAdapter(Activity activity, Context c, List<Product> products, ProductTransitionListener actionListener, ProductBoundsListener quantityListener, Company company, ArrayList<LanguageLabels> languageLabels, boolean dynamicMode) {
        this.products = products;
        this.actionListener = actionListener;
        this.quantityListener = quantityListener;
        this.context = c;
        this.activity = activity;
        this.company = company;
        this.languageLabels = languageLabels;
        this.dynamicMode = dynamicMode;
        this.prefs = new LocalSettings(c);
        textColor = getSecondaryTextColor();
        primaryColor = getPrimaryColor();


    }

    /**
     * Returns the index in AppHelper.measures of the first entry of this product whose position
     * equals pos. Returns -1 when nothing matches or the list is empty.
     */
    final int indexOfPosition(long productId, int pos) {
        int size = AppHelper.measures.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (AppHelper.measures.get(i).getProductID() == productId && AppHelper.measures.get(i).getPosition() == pos) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the product ids.
        return products.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only at the
        // position it was created for.
        return position;
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {


        // The special price is looked up once per bind, with the id narrowed to int; 0 means the
        // customer has no special price for this product.
        holder.product = products.get(position);
        double specialPrice = getSpecialPrice((int) products.get(position).getId());

        if (products.get(position) != null) {
            holder.nameText.setText(products.get(position).getName());
            holder.nameText.setTypeface(typeface);

            // Example: currency code USD, price 10.0, special 8.0 gives a red struck USD 10.0 and
            // a promo of USD 8.0. The else branch clears the strike flag because the same holder
            // can be bound again after the product lost its special price.
            if (specialPrice != 0) {
                String textPrice = "<strike><font color='#d43127'>" + company.getCompany_currency().getCurrencyCode() + " " + products.get(position).getPrice() + "</font></strike>";
                holder.priceText.setText(Html.fromHtml(textPrice));
                holder.priceText.setPaintFlags(holder.priceText.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.promoPriceText.setText(company.getCompany_currency().getCurrencyCode() + " " + specialPrice);
            } else {
                holder.priceText.setText(company.getCompany_currency().getCurrencyCode() + " " + products.get(position).getPrice());
                holder.priceText.setPaintFlags(holder.priceText.getPaintFlags()
                        & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            holder.priceText.setTypeface(typeface);
            // Runs after the special price was written, so a set override replaces the promo text
            // even for products without a special price; promo visibility is decided further down.
            if (!overridePrice.equalsIgnoreCase("-1")) {
                holder.promoPriceText.setText(company.getCompany_currency().getCurrencyCode() + " " + overridePrice);
            }

            holder.promoPriceText.setTypeface(typeface);


        }

        // isDistance 1 uses the km hint string and any other value the kg one, both passed through
        // the language labels.
        if (products.get(position).getIsDistance() == 1) {//for distance products
            String weightHintStr = context.getString(R.string.pickup_weight_km);
            holder.weightEdit.setHint(AppHelper.translate(weightHintStr, languageLabels));
        } else {
            String weightHintStr = context.getString(R.string.pickup_weight_kg);
            holder.weightEdit.setHint(AppHelper.translate(weightHintStr, languageLabels));
        }
        // The selected product shows the saved state: add button gone, hint hidden, price struck
        // through and promo visible.
        if (selectedId == holder.product.getId()) {
            holder.addButton.setVisibility(View.GONE);


            holder.hintText.setVisibility(View.INVISIBLE);
            if (specialPrice != 0) {
                // The lower of the override, when one is set, and the special price is shown.
                double tempPrice = overridePrice.equalsIgnoreCase("-1") ? specialPrice : Double.valueOf(overridePrice);
                // Example: special 8.0 with override 6.5 shows 6.5; override 9 or no override
                // shows 8.0.
                if (tempPrice < specialPrice) {
                    holder.promoPriceText.setText(company.getCompany_currency().getCurrencyCode() + " " + tempPrice);
                } else {
                    holder.promoPriceText.setText(company.getCompany_currency().getCurrencyCode() + " " + specialPrice);
                }
            }
            // Unlike the unselected branch, the strike is applied here even when specialPrice is
            // 0.
            String textPrice = "<strike><font color='#d43127'>" + company.getCompany_currency().getCurrencyCode() + " " + products.get(position).getPrice() + "</font></strike>";
            holder.priceText.setText(Html.fromHtml(textPrice));
            holder.priceText.setPaintFlags(holder.priceText.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);

            holder.promoPriceText.setVisibility(View.VISIBLE);
        } else {
            // Unselected rows are reset first: count label back to Add, rows removed, minus and
            // save controls hidden, inputs cleared. The block at the end of this method restores
            // rows and count when AppHelper.addedIds still holds this product.
            holder.needsRefresh = true;
            holder.subImage.setVisibility(View.GONE);

            holder.quantityText.setText(AppHelper.translate("Add", languageLabels));
            holder.dynamicLayout.removeAllViews();
            holder.addButton.setVisibility(View.GONE);

            holder.hintText.setVisibility(View.INVISIBLE);
            if (specialPrice != 0) {
                holder.promoPriceText.setVisibility(View.VISIBLE);
            } else {
                holder.promoPriceText.setVisibility(View.GONE);
            }


            holder.weightText.setText("");
            holder.weightEdit.setText("");
            holder.etheight.setText("");
            holder.etwidth.setText("");
            holder.edsize.setText("");
        }
        // A missing image URL falls back to the loading placeholder, so the image view always gets
        // an image set on bind.
        if (products.get(position) != null && products.get(position).getImage_url() != null) {
            ImageLoader.loadUrl(products.get(position).getImage_url(), R.drawable.default_image_loading, holder.productImage);
        } else {
            ImageLoader.loadResource(R.drawable.default_image_loading, holder.productImage);
        }


        // Shared dimensions with a height above 0 prefill the card's own height, width and depth
        // fields, overwriting the clearing done above.
        if (SharedState.measures != null && SharedState.measures.getDb_height() > 0) {
            holder.etheight.setText(AppHelper.formatDouble(SharedState.measures.getDb_height()));
            holder.etwidth.setText(AppHelper.formatDouble(SharedState.measures.getDb_width()));
            holder.edsize.setText(AppHelper.formatDouble(SharedState.measures.getDb_length()));
        }

        // saveMeasures runs first and always, so typed rows are stored even when no weight is
        // required. A false result blocks only when the company flag getIsWtVolRequired is 1;
        // otherwise the listener gets this product's row count from AppHelper.addedIds.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!saveMeasures(holder.dynamicLayout, products.get(position).getId()) && company != null && company.getIsWtVolRequired() == 1) {
                    Toast.makeText(context, AppHelper.translate("Please add weight", languageLabels), Toast.LENGTH_SHORT).show();

                } else {

                    // The position check guards against the list having shrunk after this handler
                    // captured position.
                    if (quantityListener != null && position < products.size()) {
                        quantityListener.onProductBoundsChanged(products.get(position), position, findAddedIds(products.get(position).getId()).size(), 0, 0, 0, 0);
                    }
                }
            }
        });
        // Non-dynamic: the quantity label goes up by one and the new count is reported. Dynamic:
        // addMeasureRow appends an empty row, since isNew false copies nothing.
        holder.addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dynamicMode) {
                    holder.dynamicLayout.setVisibility(View.GONE);
                    double count = increaseCount(holder.quantityText, holder.subImage);

                    if (quantityListener != null && position < products.size()) {
                        quantityListener.onProductBoundsChanged(products.get(position), position, (int) count, 0, 0, 0, 0);
                    }

                } else {
                    addMeasureRow(holder, position, false);
                }


            }
        });

        // Removal lives in RemoveClickListener, which keeps this holder and the bind-time
        // position.
        holder.subImage.setOnClickListener(new RemoveClickListener(ProductAdapter.this, holder, position));

        // One row is rebuilt per entry of this product in AppHelper.addedIds; for example ids [5,
        // 7, 5] give product 5 two rows numbered 1 and 2, and its label shows 2.
        ArrayList<Integer> addedIds = findAddedIds(products.get(position).getId());
        if (addedIds.size() > 0) {


            holder.dynamicLayout.removeAllViews();

            // Whenever the product has rows, the label shows their count and the minus, save and
            // hint controls reappear.
            holder.quantityText.setText(addedIds.size() + "");
            holder.subImage.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.hintText.setVisibility(View.VISIBLE);
            int index = 0;

            for (int i = 0; i < addedIds.size(); i++) {
                View child = LayoutInflater.from(context).inflate(R.layout.dynamic_item_layout, null, false);


                final LinearLayout mainLayout = child.findViewById(R.id.main_layout);
                final TextView itemName = child.findViewById(R.id.item_name);
                final TextView txt_weight = child.findViewById(R.id.txt_weight);
                final AppCompatEditText edweight = child.findViewById(R.id.edweight);
                final AppCompatEditText edsize = child.findViewById(R.id.edsize);
                final AppCompatEditText etwidth = child.findViewById(R.id.et_width);
                final AppCompatEditText etheight = child.findViewById(R.id.et_height);

                // The message depends only on the product's minimum weight, not on the typed
                // value: any minimum other than "0" shows it after every edit.
                edweight.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        if (products.get(position).getMin_weight() != null && !products.get(position).getMin_weight().equalsIgnoreCase("0")) {
                            txt_weight.setVisibility(View.VISIBLE);
                            txt_weight.setText("Minimum weight is greater than " + products.get(position).getMin_weight());
                        } else {
                            txt_weight.setVisibility(View.GONE);
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }
                });


                final CardView cvScan = child.findViewById(R.id.cvScan);
                final CardView cvAdd = child.findViewById(R.id.cvAddView);

                cvScan.setCardBackgroundColor(primaryColor);
                cvAdd.setCardBackgroundColor(primaryColor);

                edweight.setTextColor(textColor);
                edweight.setTypeface(typeface);
                edweight.setTag("weight");

                edsize.setTextColor(textColor);
                edsize.setTypeface(typeface);
                edsize.setTag("size");

                etwidth.setTextColor(textColor);
                etwidth.setTypeface(typeface);
                etwidth.setTag("width");

                etheight.setTextColor(textColor);
                etheight.setTypeface(typeface);
                etheight.setTag("height");
                itemName.setTextColor(textColor);
                itemName.setTypeface(typeface);

                etheight.setHint(AppHelper.translate("Ht\"", languageLabels));
                edsize.setHint(AppHelper.translate("Dep\"", languageLabels));
                etwidth.setHint(AppHelper.translate("Wd\"", languageLabels));


                if (products.get(position).getIsDistance() == 1) {//for distance products
                    String weightHintStr = context.getString(R.string.pickup_weight_km);
                    edweight.setHint(AppHelper.translate(weightHintStr, languageLabels));
                } else {
                    String weightHintStr = context.getString(R.string.pickup_weight_kg);
                    edweight.setHint(AppHelper.translate(weightHintStr, languageLabels));
                }
                ColorStateList cs = ColorStateList.valueOf(primaryColor);
                TintHelper.setTint(edweight, cs);
                TintHelper.setTint(edsize, cs);
                TintHelper.setTint(etwidth, cs);
                TintHelper.setTint(etheight, cs);


                // The row number is read back from this button's tag, set below as 1-based text,
                // and passed to the transition listener with a trailing 1.
                cvScan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {

                            int index = Integer.parseInt(v.getTag().toString());
                            actionListener.onProductTransition(products.get(position), null, position, index, 1);
                        }

                    }
                });

                // A new row is added only when this card's last row has width, depth and height;
                // addMeasureRow with isNew true copies those three values into it.
                cvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (hasCompleteMeasures(holder.dynamicLayout))
                            addMeasureRow(holder, position, true);
                        else
                            Toast.makeText(context, AppHelper.translate("Please added values first.", languageLabels), Toast.LENGTH_SHORT).show();
                    }
                });

                index = i + 1;

                // Only the first row shows the add-another button.
                if (index == 1) {
                    cvAdd.setVisibility(View.VISIBLE);
                } else {
                    cvAdd.setVisibility(View.GONE);
                }
                // Saved values are matched by product id and 1-based row number; when none exist
                // the row stays empty.
                ObjectMeasures measures = findMeasures((int) products.get(position).getId(), index);
                if (measures != null) {


                    itemName.setText(measures.getDescription());
                    itemName.setVisibility(View.VISIBLE);

                    etheight.setText(AppHelper.formatDouble(measures.getDb_height()));
                    etwidth.setText(AppHelper.formatDouble(measures.getDb_width()));
                    edsize.setText(AppHelper.formatDouble(measures.getDb_length()));
                    edweight.setText(AppHelper.formatDouble(measures.getDb_weight()));
                }


                // Tags tie rows to their number: main_layout_N on the row and N on the scan
                // button, read by findChildByTag and the scan click.
                mainLayout.setTag("main_layout_" + index);
                cvScan.setTag("" + index);
                child.setTag("main_layout_" + index);
                holder.dynamicLayout.addView(child);
            }


        }

    }

    /**
     * Scans the whole list and keeps the last match, so when two entries share product id and row
     * number the later one wins, while indexOfPosition returns the first. Returns null when
     * nothing matches.
     */
    private ObjectMeasures findMeasures(int productID, int position) {
        int size = AppHelper.measures.size();
        ObjectMeasures objectMeasures = null;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ObjectMeasures obj = AppHelper.measures.get(i);
                if (obj.getProductID() == productID && obj.getPosition() == position) {
                    objectMeasures = obj;
                }
            }
        }
        return objectMeasures;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Non-static inner class: its constructor reads the adapter's typeface, colours, labels and
     * context, so those must be set before any holder is built.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public final ImageView productImage;
        public final TextView nameText;
        public final TextView weightText;
        public final TextView priceText;
        public final TextView promoPriceText;
        public final TextView addItemText;
        public final TextView hintText;
        private boolean needsRefresh = false;
        public final AppCompatEditText weightEdit, edsize, etheight, etwidth;
        public final LinearLayout bottomLayout;
        public final LinearLayout weightEntryLayout;
        public final LinearLayout dynamicLayout;

        public final LinearLayout priceSection;
        public final CardView addButton;
        public final View itemRoot;
        /**
         * Set on every bind and compared with selectedId.
         */
        public Product product;
        public final LinearLayout distanceLayout;
        public TextView quantityText;
        public ImageView addImage, subImage;
        public TextView distanceLabel;


        public ProductViewHolder(View view) {
            super(view);
            itemRoot = view;
            productImage = view.findViewById(R.id.iv_product_image);
            nameText = view.findViewById(R.id.tv_product_name);
            priceText = view.findViewById(R.id.tv_product_price);
            promoPriceText = view.findViewById(R.id.tv_product_promo_price);
            weightText = view.findViewById(R.id.tvWeight);
            addItemText = view.findViewById(R.id.tvAddItem);
            hintText = view.findViewById(R.id.tv_hint);
            weightEdit = view.findViewById(R.id.edweight);
            edsize = view.findViewById(R.id.edsize);
            etwidth = view.findViewById(R.id.et_width);
            etheight = view.findViewById(R.id.et_height);
            bottomLayout = view.findViewById(R.id.layout_bottom);
            weightEntryLayout = view.findViewById(R.id.ll_weight_entry);
            dynamicLayout = view.findViewById(R.id.dynamic_layout);
            priceSection = view.findViewById(R.id.price_section);
            distanceLayout = view.findViewById(R.id.layout_distance);
            distanceLabel = view.findViewById(R.id.tv_distance_label);
            quantityText = view.findViewById(R.id.text_quantity);
            addImage = view.findViewById(R.id.image_add);
            subImage = view.findViewById(R.id.image_sub);
            // The minus button starts hidden and is shown by setCount or by the rebuild in
            // onBindViewHolder once the count is above 0.
            subImage.setVisibility(View.GONE);
            ImageViewCompat.setImageTintList(addImage, ColorStateList.valueOf(primaryColor));
            ImageViewCompat.setImageTintList(subImage, ColorStateList.valueOf(primaryColor));
            nameText.setTextColor(textColor);
            priceText.setTextColor(textColor);
            quantityText.setTextColor(textColor);
            quantityText.setText(AppHelper.translate("Add", languageLabels));
            hintText.setTextColor(textColor);
            hintText.setText(AppHelper.translate("Please Save the order details to Continue", languageLabels));
            weightText.setTextColor(textColor);
            weightText.setTypeface(typeface);

            promoPriceText.setTextColor(textColor);
            promoPriceText.setTypeface(typeface);

            weightEdit.setTextColor(textColor);
            weightEdit.setTypeface(typeface);

            edsize.setTextColor(textColor);
            edsize.setTypeface(typeface);

            etwidth.setTextColor(textColor);
            etwidth.setTypeface(typeface);

            etheight.setTextColor(textColor);
            etheight.setTypeface(typeface);

            etheight.setHint(AppHelper.translate("HT\"", languageLabels));
            edsize.setHint(AppHelper.translate("Dep\"", languageLabels));
            etwidth.setHint(AppHelper.translate("Wd\"", languageLabels));

            ColorStateList cs = ColorStateList.valueOf(primaryColor);
            TintHelper.setTint(weightEdit, cs);
            TintHelper.setTint(edsize, cs);
            TintHelper.setTint(etheight, cs);
            TintHelper.setTint(etwidth, cs);
            CardView layout = view.findViewById(R.id.cv);
            layout.setCardBackgroundColor(context.getResources().getColor(R.color.white));


            addButton = view.findViewById(R.id.cvAddButton);
            addItemText.setTypeface(typeface);


            bottomLayout.setVisibility(View.GONE);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + nameText.getText() + "'";
        }
    }

    /**
     * Keeps the fixed default unless the company has a non-empty primary colour string, which must
     * be in a format Color.parseColor accepts or it throws IllegalArgumentException.
     */
    public int getPrimaryColor() {
        int color = Color.parseColor("#7E57C2");
        if (company != null && company.getColorPrimary().length() > 0) {
            color = Color.parseColor(company.getColorPrimary());

        }
        return color;
    }

    /**
     * Same rule as getPrimaryColor, using the company's secondary text colour.
     */
    private int getSecondaryTextColor() {
        int color = Color.parseColor("#4a4a4a");
        if (company != null && company.getSecondaryTextColour().length() > 0) {
            color = Color.parseColor(company.getSecondaryTextColour());

        }
        return color;


    }

    /**
     * Returns the price of the first special price whose product id matches, and 0 when there is
     * no customer, no list or no match. Callers read 0 as no special price, so a special price of
     * exactly 0 is handled as none.
     */
    private double getSpecialPrice(int productId) {

        double price = 0;
        if (SessionHolder.customer != null) {
            specialPrices = SessionHolder.customer.getSpecialPrices();
            if (specialPrices != null) {
                for (int i = 0; i < specialPrices.size(); i++) {
                    if (specialPrices.get(i).getProductId() == productId) {
                        return specialPrices.get(i).getPrice();
                    }
                }
            }
        }
        return price;
    }


    /**
     * The label holds either a count or a word: the translated Remove or Add, or plain Add, which
     * all count as 0. Example: Add becomes 1 and 3 becomes 4. Any other text makes Integer.valueOf
     * throw NumberFormatException.
     */
    private double increaseCount(TextView quantityText, ImageView subImage) {
        String translatedText = quantityText.getText().toString();
        if (translatedText.equalsIgnoreCase(AppHelper.translate("Remove", languageLabels)) || translatedText.equalsIgnoreCase(AppHelper.translate("Add", languageLabels)) || translatedText.equalsIgnoreCase("Add")) {
            translatedText = "0";
        }

        return setCount(Integer.valueOf(translatedText) + 1, quantityText, subImage);
    }

    /**
     * Example: 2 becomes 1, and 1 becomes 0, which setCount shows as Add and returns as 0; Add
     * becomes -1, which setCount also turns into 0.
     */
    final double decreaseCount(TextView quantityText, ImageView subImage) {
        String translatedText = quantityText.getText().toString();
        if (translatedText.equalsIgnoreCase(AppHelper.translate("Remove", languageLabels)) || translatedText.equalsIgnoreCase(AppHelper.translate("Add", languageLabels)) || translatedText.equalsIgnoreCase("Add")) {
            translatedText = "0";
        }

        return setCount(Integer.valueOf(translatedText) - 1, quantityText, subImage);
    }

    /**
     * Writes the count, reads it back as a double and returns it; counts of 0 or less hide the
     * minus button, restore the Add label and return 0, so callers never receive a negative
     * quantity.
     */
    private double setCount(int value, TextView quantityText, ImageView subImage) {
        quantityText.setText(value+"");
        double quantity = Double.valueOf(quantityText.getText().toString());
        if (value > 0)
            subImage.setVisibility(View.VISIBLE);
        if (value <= 0) {
            subImage.setVisibility(View.GONE);
            quantity = 0;
            quantityText.setText(AppHelper.translate("Add", languageLabels));
        }
        return quantity;
    }

    /**
     * Walks every measure row of one product. Returns whether the last row had weight text, and
     * false when there are no rows. savedValue tells, row by row, whether that row has a stored
     * entry.
     */
    private boolean saveMeasures(ViewGroup dynamicLayout, long productID) {
        // valid and savedValue are reset for each row, so after the loop they describe only the
        // last row.
        boolean valid = false, savedValue = false;
        String widthStr, heightStr, weightStr, sizeStr;
        int childCount = dynamicLayout.getChildCount();
        ObjectMeasures objectMeasures = null;
        // Rows are numbered i + 1, matching the 1-based positions used when rows are built and
        // stored.
        for (int i = 0; i < childCount; i++) {
            View view = dynamicLayout.getChildAt(i);
            if (view instanceof LinearLayout) {
                final AppCompatEditText edweight = view.findViewById(R.id.edweight);
                final AppCompatEditText edsize = view.findViewById(R.id.edsize);
                final AppCompatEditText etwidth = view.findViewById(R.id.et_width);
                final AppCompatEditText etheight = view.findViewById(R.id.et_height);

                objectMeasures = null;
                savedValue = false;
                int measureSize = AppHelper.measures.size();
                if (measureSize > 0) {
                    // An existing entry for this row only gets its weight updated, and only when
                    // the field is not empty; its width, depth and height keep the stored values.
                    for (int a = 0; a < AppHelper.measures.size(); a++) {
                        if (AppHelper.measures.get(a).getProductID() == productID && AppHelper.measures.get(a).getPosition() == i + 1) {
                            savedValue = true;
                            if (!edweight.getText().toString().isEmpty()) {
                                AppHelper.measures.get(a).setDb_weight(Double.parseDouble(edweight.getText().toString()));
                            }
                            break;
                        }

                    }
                }
                if (edweight.getText().toString().isEmpty()) {
                    valid = false;
                } else {
                    valid = true;
                }
                Log.d("ScanValue", "-------------------viewFound: " + valid);
                Log.d("ScanValue", "-------------------valueFound: " + savedValue);
                Log.d("ScanValue", "-------------------Added View: " + AppHelper.addedIds.size());

                widthStr = etwidth.getText().toString();
                sizeStr = edsize.getText().toString();
                heightStr = etheight.getText().toString();
                weightStr = edweight.getText().toString();
                // Empty fields become "0" so parseDouble does not throw on them; non-numeric text
                // still throws NumberFormatException.
                if (TextUtils.isEmpty(widthStr)) {
                    widthStr = "0";
                }
                if (TextUtils.isEmpty(sizeStr)) {
                    sizeStr = "0";
                }
                if (TextUtils.isEmpty(heightStr)) {
                    heightStr = "0";
                }
                if (TextUtils.isEmpty(weightStr)) {
                    weightStr = "0";
                }
                // Row has a weight and no stored entry yet: store it
                if (valid && !savedValue) {
                    // Example: row 1 with weight 2 and empty width stores position 1, width 0 and
                    // weight 2.
                    ObjectMeasures tempMeasures = new ObjectMeasures();
                    tempMeasures.setPosition(i + 1);
                    tempMeasures.setProductID((int) productID);


                    tempMeasures.setDb_width(Double.parseDouble(widthStr));
                    tempMeasures.setDb_length(Double.parseDouble(sizeStr));
                    tempMeasures.setDb_height(Double.parseDouble(heightStr));
                    tempMeasures.setDb_weight(Double.parseDouble(weightStr));

                    AppHelper.measures.add(tempMeasures);


                } else {


                    // Entry exists but the stored measures and added ids are out of step: add another entry
                    if (savedValue && (AppHelper.measures.size() != AppHelper.addedIds.size())) {
                        Log.d("ScanValue", "-------------------Value: Added");
                        objectMeasures = new ObjectMeasures();
                        objectMeasures.setPosition(i + 1);
                        objectMeasures.setProductID((int) productID);

                        objectMeasures.setDb_width(Double.parseDouble(widthStr));
                        objectMeasures.setDb_length(Double.parseDouble(sizeStr));
                        objectMeasures.setDb_height(Double.parseDouble(heightStr));
                        objectMeasures.setDb_weight(Double.parseDouble(weightStr));
                        AppHelper.measures.add(objectMeasures);


                    }
                }
            }
        }
        // Example: two rows where the first has weight and the second is empty return false.
        return valid;
    }

    /**
     * Reads the card's last row into a new ObjectMeasures and sets only the fields that have text.
     * With no rows, getChildAt returns null, the instanceof test fails and null is returned.
     */
    private ObjectMeasures readLastMeasures(ViewGroup dynamicLayout) {
        String widthStr, heightStr, weightStr, sizeStr;
        int childCount = dynamicLayout.getChildCount();
        ObjectMeasures objectMeasures = null;

        View view = dynamicLayout.getChildAt(childCount - 1);
        if (view instanceof LinearLayout) {
            final AppCompatEditText edweight = view.findViewById(R.id.edweight);
            final AppCompatEditText edsize = view.findViewById(R.id.edsize);
            final AppCompatEditText etwidth = view.findViewById(R.id.et_width);
            final AppCompatEditText etheight = view.findViewById(R.id.et_height);
            objectMeasures = new ObjectMeasures();
            widthStr = etwidth.getText().toString();
            sizeStr = edsize.getText().toString();
            heightStr = etheight.getText().toString();
            weightStr = edweight.getText().toString();
            if (widthStr.length() > 0) {
                objectMeasures.setDb_width(Double.parseDouble(widthStr));
            }
            if (sizeStr.length() > 0) {
                objectMeasures.setDb_length(Double.parseDouble(sizeStr));
            }
            if (heightStr.length() > 0) {
                objectMeasures.setDb_height(Double.parseDouble(heightStr));
            }
            if (weightStr.length() > 0) {
                if (TextUtils.isEmpty(edweight.getText().toString())) {
                    objectMeasures.setDb_weight(Double.parseDouble("1"));
                } else {
                    objectMeasures.setDb_weight(Double.parseDouble(edweight.getText().toString()));
                }
            }
        }

        return objectMeasures;
    }

    /**
     * True only when the last row has text in width, depth and height; the weight field is not
     * checked. An empty layout or a last child that is not a LinearLayout gives false.
     */
    private boolean hasCompleteMeasures(ViewGroup dynamicLayout) {

        String widthStr = "", heightStr = "", sizeStr = "";
        int childCount = dynamicLayout.getChildCount();
        boolean isValues = false;

        View view = dynamicLayout.getChildAt(childCount - 1);
        if (view instanceof LinearLayout) {


            final AppCompatEditText edweight = view.findViewById(R.id.edweight);
            final AppCompatEditText edsize = view.findViewById(R.id.edsize);
            final AppCompatEditText etwidth = view.findViewById(R.id.et_width);
            final AppCompatEditText etheight = view.findViewById(R.id.et_height);
            widthStr = etwidth.getText().toString();
            sizeStr = edsize.getText().toString();
            heightStr = etheight.getText().toString();

            if (widthStr.length() > 0 && sizeStr.length() > 0 && heightStr.length() > 0) {
                isValues = true;
            }

        }

        return isValues;
    }

    /**
     * Returns one entry per occurrence of productId in AppHelper.addedIds, so callers use its size
     * as the product's row count; an empty list means no rows.
     */
    final ArrayList<Integer> findAddedIds(long productId) {

        ArrayList<Integer> tempIds = new ArrayList<>();

        if (AppHelper.addedIds.size() > 0) {
            for (int i = 0; i < AppHelper.addedIds.size(); i++) {
                int id = AppHelper.addedIds.get(i);
                if (id == productId) {
                    tempIds.add(id);
                }
            }
        }
        return tempIds;
    }

    /**
     * Raises the count label first, then either reports it (non-dynamic) or builds one more
     * measure row numbered by the new count. isNew true copies the dimensions of the current last
     * row into the new one.
     */
    private void addMeasureRow(ProductViewHolder holder, int position, boolean isNew) {
        AppHelper.hideKeyboard(activity);
        double quantity = increaseCount(holder.quantityText, holder.subImage);
        if (!dynamicMode) {
            if (quantityListener != null && position < products.size()) {
                quantityListener.onProductBoundsChanged(products.get(position), position, (int) quantity, 0, 0, 0, 0);
            }
        } else {

            // Rows exist from here on, so the save button and the hint become visible.
            holder.addButton.setVisibility(View.VISIBLE);
            holder.hintText.setVisibility(View.VISIBLE);
            hasChildWithTag(holder.dynamicLayout, "main_layout_" + quantity);

            View child = LayoutInflater.from(context).inflate(R.layout.dynamic_item_layout, null, false);

            final LinearLayout mainLayout = child.findViewById(R.id.main_layout);
            final TextView txt_weight = child.findViewById(R.id.txt_weight);
            final AppCompatEditText edweight = child.findViewById(R.id.edweight);
            final AppCompatEditText edsize = child.findViewById(R.id.edsize);
            final AppCompatEditText etwidth = child.findViewById(R.id.et_width);
            final AppCompatEditText etheight = child.findViewById(R.id.et_height);

            // Same minimum-weight message as in the rows rebuilt on bind.
            edweight.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    if (products.get(position).getMin_weight() != null && !products.get(position).getMin_weight().equalsIgnoreCase("0")) {
                        txt_weight.setVisibility(View.VISIBLE);
                        txt_weight.setText("Minimum weight is greater than " + products.get(position).getMin_weight());
                    } else {
                        txt_weight.setVisibility(View.GONE);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });

            final CardView cvScan = child.findViewById(R.id.cvScan);
            final CardView cvAdd = child.findViewById(R.id.cvAddView);

            cvScan.setCardBackgroundColor(primaryColor);
            cvAdd.setCardBackgroundColor(primaryColor);

            txt_weight.setTextColor(textColor);
            txt_weight.setTypeface(typeface);

            edweight.setTextColor(textColor);
            edweight.setTypeface(typeface);
            edweight.setTag("weight");

            edsize.setTextColor(textColor);
            edsize.setTypeface(typeface);
            edsize.setTag("size");

            etwidth.setTextColor(textColor);
            etwidth.setTypeface(typeface);
            etwidth.setTag("width");

            etheight.setTextColor(textColor);
            etheight.setTypeface(typeface);
            etheight.setTag("height");

            etheight.setHint(AppHelper.translate("Ht\"", languageLabels));
            edsize.setHint(AppHelper.translate("Dep\"", languageLabels));
            etwidth.setHint(AppHelper.translate("Wd\"", languageLabels));

            if (products.get(position).getIsDistance() == 1) {//for distance products
                String weightHintStr = context.getString(R.string.pickup_weight_km);
                edweight.setHint(AppHelper.translate(weightHintStr, languageLabels));
            } else {
                String weightHintStr = context.getString(R.string.pickup_weight_kg);
                edweight.setHint(AppHelper.translate(weightHintStr, languageLabels));
            }

            ColorStateList cs = ColorStateList.valueOf(primaryColor);
            TintHelper.setTint(edweight, cs);
            TintHelper.setTint(edsize, cs);
            TintHelper.setTint(etwidth, cs);
            TintHelper.setTint(etheight, cs);

            cvScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {

                        int index = Integer.parseInt(v.getTag().toString());
                        actionListener.onProductTransition(products.get(position), null, position, index, 1);
                    }

                }
            });

            // Same rule as in the rebuilt rows: another row is appended only when the last row has
            // all three dimensions.
            cvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasCompleteMeasures(holder.dynamicLayout)) {
                        addMeasureRow(holder, position, true);
                    } else {
                        Toast.makeText(context, AppHelper.translate("Please added values first.", languageLabels), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Only the first row gets the add-another button made visible here.
            if (quantity == 1) {
                cvAdd.setVisibility(View.VISIBLE);
            }

            // readLastMeasures runs before addView, so it reads the row that was last before this
            // one. Example: previous row height 10, width empty, depth 5 gives the new row height
            // 10.0, empty width and depth 5.0; weight is never copied.
            if (isNew) {
                ObjectMeasures measures = readLastMeasures(holder.dynamicLayout);
                if (measures != null) {
                    if (measures.getDb_height() > 0) {
                        etheight.setText(measures.getDb_height() + "");
                    } else {
                        etheight.setText("");
                    }
                    if (measures.getDb_width() > 0) {
                        etwidth.setText(measures.getDb_width() + "");
                    } else {
                        etwidth.setText("");
                    }
                    if (measures.getDb_length() > 0) {
                        edsize.setText(measures.getDb_length() + "");
                    } else {
                        edsize.setText("");
                    }
                }
            }

            mainLayout.setTag("main_layout_" + quantity);
            cvScan.setTag((int) quantity + "");
            child.setTag("main_layout_" + quantity);
            holder.dynamicLayout.addView(child);
            // One id is appended per row built here; the rebuild in onBindViewHolder creates one
            // row per appended id.
            AppHelper.addedIds.add((int) products.get(position).getId());
        }
    }

    /**
     * Returns the first LinearLayout child whose tag matches ignoring case, or null when none
     * does; every LinearLayout child needs a tag, because getTag().toString() is called on it.
     */
    final View findChildByTag(ViewGroup dynamicView, String tag) {
        int childCount = dynamicView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = dynamicView.getChildAt(i);
            if (child instanceof LinearLayout) {
                if (child.getTag().toString().equalsIgnoreCase(tag)) {
                    return child;
                }
            }
        }
        return null;
    }


    /**
     * Same match as findChildByTag, reporting only whether such a child exists.
     */
    private boolean hasChildWithTag(ViewGroup dynamicView, String tag) {
        int childCount = dynamicView.getChildCount();
        boolean hasChild = false;

        for (int i = 0; i < childCount; i++) {
            View child = dynamicView.getChildAt(i);
            if (child instanceof LinearLayout) {
                if (child.getTag().toString().equalsIgnoreCase(tag)) {
                    hasChild = true;
                    break;
                }
            }
        }
        return hasChild;
    }

}
