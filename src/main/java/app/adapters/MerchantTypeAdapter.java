/*
 * Shows merchant types as cards in a RecyclerView with a case-insensitive name search and a single
 * highlighted choice. The full list and the shown list start as the same list. getFilter replaces
 * the shown list and moves the highlight index to wherever the selected merchant lands. A click
 * always selects; it never toggles. It stores the position in the static selectedPosition and
 * hands the merchant to the listener. Highlight colours are applied only in onBindViewHolder, and
 * the company's primary colours are applied to each name label when its holder is created.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import com.mconsumer.app.models.MerchantTypes;
import com.mconsumer.app.speedo.R;

import app.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class MerchantTypeAdapter extends RecyclerView.Adapter<MerchantTypeAdapter.MerchantViewHolder> implements Filterable {

    private MerchantSelectListener listener;
    private List<MerchantTypes> allMerchants, filteredMerchants;
    private Context context;
    /**
     * Static, so every instance shares it, and Java starts it at 0. Until a click or a filter
     * changes it, the row at index 0 is highlighted; the constructor does not reset it.
     */
    public static int selectedPosition;
    private Company company;

    public MerchantTypeAdapter(Context context, List<MerchantTypes> allmerchants, Company company, MerchantSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.allMerchants = allmerchants;
        // Both fields refer to the same list until the first filter result is published.
        this.filteredMerchants = allmerchants;
        this.company = company;
    }

    /**
     * Used only when a company is set and its text colour string is non-empty; Color.parseColor
     * throws on a string it cannot parse.
     */
    private void applyPrimaryTextColour(TextView txt) {
        if (company != null && company.getPrimaryTextColour().length() > 0)
            txt.setTextColor(Color.parseColor(company.getPrimaryTextColour()));
    }


    /**
     * Follows the same rule as the text colour, using the company's primary colour as the label
     * background.
     */
    private void applyPrimaryBackground(TextView txt) {
        if (company != null && company.getColorPrimary().length() > 0)
            txt.setBackgroundColor(Color.parseColor(company.getColorPrimary()));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Runs on the filter's own thread, so the displayed list is only replaced in
                // publishResults.
                List<MerchantTypes> results;
                // An empty query brings back the whole unfiltered list.
                if (charString.isEmpty()) {
                    results = allMerchants;
                } else {
                    List<MerchantTypes> filteredList = new ArrayList<>();
                    for (MerchantTypes row : allMerchants) {

                        // Matching lowercases both sides in the default locale; for example,
                        // "cafe" matches "Corner Cafe" but not "Café".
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
                // The values are either allMerchants itself or a new ArrayList from
                // performFiltering. The highlight follows its merchant into the new list, or goes
                // when the merchant is filtered out.
                MerchantTypes selected = selectedPosition >= 0 && selectedPosition < filteredMerchants.size() ? filteredMerchants.get(selectedPosition) : null;
                filteredMerchants = (ArrayList<MerchantTypes>) filterResults.values;
                // Example: merchant at index 5 selected, and the query leaves it second, so
                // selectedPosition becomes 1; if it is filtered out, it becomes -1.
                selectedPosition = filteredMerchants.indexOf(selected);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredMerchants.size();
    }

    @Override
    public void onBindViewHolder(MerchantViewHolder holder, final int position) {

        final MerchantTypes merchant = filteredMerchants.get(position);
        // The raw merchant name is shown with no label lookup.
        holder.name.setText(merchant.getMerchant_name());

        // Only a non-empty URL containing "http" is loaded; otherwise the app icon or a bundled
        // drawable is used.
        if (merchant.getImage_url() != null && !merchant.getImage_url().isEmpty() && merchant.getImage_url().contains("http")) {
            Glide.with(context).load(merchant.getImage_url()).into(holder.image);
        } else {
            // A load still pending for this holder's earlier merchant must not replace the icon.
            Glide.with(context).clear(holder.image);
            try {
                String appPackageName = context.getApplicationContext().getPackageName(); // getPackageName() from Context or Activity object
                Drawable icon = context.getPackageManager().getApplicationIcon(appPackageName);
                holder.image.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // The fallback drawable is chosen by the two AppHelper flags, the same way the
                // filter adapter chooses it.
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

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    // The position is the index at bind time, in the list as filtered then.
                    // Without a listener the click changes nothing.
                    selectedPosition = position;
                    listener.onMerchantSelected(filteredMerchants.get(position), position);
                }
            }
        });
        // deliver_bg marks the selected card, and white marks every other card.
        if (selectedPosition == position) {
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.deliver_bg));
        } else {
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.white));

        }
    }

    @Override
    public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchants, parent, false);
        return new MerchantViewHolder(row);
    }

    public class MerchantViewHolder extends RecyclerView.ViewHolder {

        CardView card;
        ImageView image;
        TextView name;

        public MerchantViewHolder(View itemView) {
            super(itemView);
            this.card = itemView.findViewById(R.id.cv_txt_label);
            this.image = itemView.findViewById(R.id.category_image);
            this.name = itemView.findViewById(R.id.text_category_name);
            // Applied once per holder rather than per bind, because the colours are the same for
            // every row.
            applyPrimaryBackground(name);
            applyPrimaryTextColour(name);

        }
    }

    /**
     * Receives the clicked merchant and its index in the filtered list.
     */
    public interface MerchantSelectListener {
        public void onMerchantSelected(MerchantTypes item, int position);
    }

}
