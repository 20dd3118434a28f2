/*
 * Shows merchant filter cards in a RecyclerView with a name search and a single toggled selection.
 * The full list and the shown list start as the same list, and getFilter swaps in name matches
 * while keeping the selection on the same merchant. The selected index lives in the static
 * selectedPosition. A click reads the card's tag, written at the end of each bind, to decide
 * whether to select or clear. It then tells the listener and rebinds every row, so only the
 * selected card shows the blue-on-yellow highlight. Shown names come from AppHelper.getLabel with
 * the language labels passed in.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.LanguageLabels;
import com.mconsumer.app.models.MerchantFilterTypes;
import com.mconsumer.app.speedo.R;

import app.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class MerchantFilterAdapter extends RecyclerView.Adapter<MerchantFilterAdapter.MerchantFilterViewHolder> implements Filterable {

    private MerchantFilterListener listener;
    private List<MerchantFilterTypes> allMerchants, filteredMerchants;
    private Context context;
    /**
     * Static, so every instance shares it; -1 means nothing selected. The constructor does not
     * reset it, so a new adapter starts with whatever index was last left here.
     */
    public static int selectedPosition=-1;
    private Company company;
    private ArrayList<LanguageLabels> languageLabels;


    public MerchantFilterAdapter(Context context, List<MerchantFilterTypes> allmerchants, Company company, MerchantFilterListener listener, ArrayList<LanguageLabels> languageLabel) {
        this.context = context;
        this.listener = listener;
        this.allMerchants = allmerchants;
        // Both fields point at the same list until the first filter result replaces
        // filteredMerchants.
        this.filteredMerchants = allmerchants;
        this.company = company;
        this.languageLabels = languageLabel;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Runs on the filter's own thread, so the displayed list is only replaced in
                // publishResults.
                List<MerchantFilterTypes> results;
                // An empty query gives back the full list itself, not a copy.
                if (charString.isEmpty()) {
                    results = allMerchants;
                } else {
                    List<MerchantFilterTypes> filteredList = new ArrayList<>();
                    for (MerchantFilterTypes row : allMerchants) {

                        // Case-insensitive substring match on the raw merchant name, not on the
                        // label shown in bind; for example, "mart" matches "SuperMart".
                        // toLowerCase uses the default locale.
                        if (row.getMerchant_name().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The values are either allMerchants or the ArrayList built in performFiltering.
                // The selection follows its merchant into the new list, or is cleared when the
                // merchant is filtered out.
                MerchantFilterTypes selected = selectedPosition >= 0 && selectedPosition < filteredMerchants.size() ? filteredMerchants.get(selectedPosition) : null;
                filteredMerchants = (ArrayList<MerchantFilterTypes>) filterResults.values;
                // indexOf compares with equals and returns -1 when the merchant is absent or
                // selected is null, which clears the selection. Example: selected at index 3 in
                // the full list, and the query leaves it first, so selectedPosition becomes 0.
                selectedPosition = filteredMerchants.indexOf(selected);
                // The whole list may have changed, so every row is rebound.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredMerchants.size();
    }

    @Override
    public void onBindViewHolder(MerchantFilterViewHolder holder, final int position) {

        final MerchantFilterTypes merchant = filteredMerchants.get(position);
        // The shown text is the label looked up for the merchant name.
        holder.name.setText(AppHelper.getLabel(merchant.getMerchant_name(),languageLabels));

        // The URL is used only if it is non-empty and contains "http"; anything else falls back to
        // the app's own icon.
        if (merchant.getImage_url() != null && !merchant.getImage_url().isEmpty() && merchant.getImage_url().contains("http")) {

            Glide.with(context).load(merchant.getImage_url()).into(holder.image);
        } else {
            // A load still pending for this holder's earlier merchant must not replace the icon.
            Glide.with(context).clear(holder.image);
            try {
                String appPackageName = context.getApplicationContext().getPackageName(); // getPackageName() from Context or Activity object
                // This looks up the app's own package, and NameNotFoundException picks a bundled
                // drawable instead.
                Drawable icon = context.getPackageManager().getApplicationIcon(appPackageName);
                holder.image.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Branded with usesDefaultImage gives default_image, branded without it gives
                // default_whoosh_icon, and a non-branded build gives default_image.
                if (AppHelper.isBrandedBuild()) {
                    if (AppHelper.usesDefaultImage()) {
                        holder.image.setImageResource(R.drawable.default_image);
                    } else {
                        holder.image.setImageResource(R.drawable.default_whoosh_icon);
                    }
                } else {
                    holder.image.setImageResource(R.drawable.default_image);
                }
            }
        }

        // A new listener is set on each bind and captures the position that row had when it was
        // bound.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {


                    // The tag is written as "true" or "false" at the end of every bind, so it is
                    // set before any click and matches the highlight. A selected card clears the
                    // selection and reports false; any other card becomes the selected one and
                    // reports true.
                    if (holder.card.getTag().equals("true")) {
                        holder.card.setTag("false");
                        selectedPosition = -1;
                        listener.onFilterSelected(filteredMerchants.get(position), false,position);
                    } else {
                        selectedPosition = position;
                        holder.card.setTag("true");
                        listener.onFilterSelected(filteredMerchants.get(position), true,position);
                    }
                }
                // Rebinding every row returns the previously highlighted card to white and
                // rewrites all tags.
                notifyDataSetChanged();
            }
        });
        // The colours and the tag are set together, so the next click sees the state that is
        // shown.
        if (selectedPosition == position) {
            holder.name.setTextColor(context.getResources().getColor(R.color.speedo_blue));
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.speedo_yellow));
            holder.card.setTag("true");
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.black));
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            holder.card.setTag("false");
        }
    }

    @Override
    public MerchantFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item_merchants, parent, false);
        return new MerchantFilterViewHolder(row);
    }

    public class MerchantFilterViewHolder extends RecyclerView.ViewHolder {

        CardView card;
        ImageView image;
        TextView name;

        public MerchantFilterViewHolder(View itemView) {
            super(itemView);
            this.card = itemView.findViewById(R.id.cv_txt_label);
            this.image = itemView.findViewById(R.id.category_image);
            this.name = itemView.findViewById(R.id.text_category_name);

        }
    }

    /**
     * Receives the merchant, whether it is now selected, and its index in the filtered list.
     */
    public interface MerchantFilterListener {
        public void onFilterSelected(MerchantFilterTypes item, boolean selected,int position  );
    }

}
