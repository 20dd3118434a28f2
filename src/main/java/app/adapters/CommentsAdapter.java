/*
 * Shows complaint comments in a RecyclerView as left- or right-aligned cards. getItemViewType
 * chooses 0 or 1 from the creator's type, and onCreateViewHolder inflates the left layout for 0
 * and the right layout for 1. onBindViewHolder fills the sender type, the message and the
 * formatted time. It colours type-0 cards with the accept colour and all other cards with the
 * company's button colour.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.ComplaintsComments;
import com.mconsumer.app.speedo.R;

import app.settings.LocalSettings;

import java.text.SimpleDateFormat;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {

    /**
     * Held as passed, not copied; getItemCount and every bind read it directly.
     */
    private List<ComplaintsComments> comments;
    private Activity activity;
    private Company company;
    private LocalSettings settings;

    public CommentsAdapter(List<ComplaintsComments> comments, Activity activity, Company company) {
        this.comments = comments;
        this.activity = activity;
        this.company = company;
        settings = new LocalSettings(activity);
    }
    /**
     * Tints only when a company is set and its colour string is non-empty; otherwise the card
     * keeps its current colour. Color.parseColor throws IllegalArgumentException for a string it
     * cannot parse.
     */
    private void applyButtonBackground(CardView cv){
        if(company != null && company.getButtonsBackgroundColour().length() > 0)
            cv.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        ComplaintsComments comment = comments.get(position);

        settings.applyTo(activity);
        // comments may come without a creator (see getItemViewType)
        if (comment.getCreated_by() != null) {
            // The label shows the creator's type value, not a person's name.
            holder.nameText.setText(comment.getCreated_by().getType());
        } else {
            holder.nameText.setText("");
        }
        holder.messageText.setText(comment.getComments());
        // Day, short month name, then 12-hour time with seconds and an AM/PM marker, in the
        // default locale; a new formatter is built on each bind.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM hh:mm:ss a");
        // created_on and its date are read without a null check, so every comment must carry them.
        holder.timeText.setText(sdf.format(comment.getCreated_on().getDate()));
        // Type 0 covers Admin comments and comments with no creator.
        if (this.getItemViewType(position) == 0) {
            holder.cardMain.setCardBackgroundColor(activity.getResources().getColor(R.color.accept));
        }else{
            applyButtonBackground(holder.cardMain);
        }

    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Any type other than 1, including 0, gets the left layout.
        if (viewType == 1) {
            view = LayoutInflater.from(activity).inflate(R.layout.comment_item_right, parent, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.comment_item_left, parent, false);
        }
        return new CommentViewHolder(view);

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView messageText;
        public TextView timeText;
        public CardView cardMain;

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.cardMain = itemView.findViewById(R.id.cvMain);
            this.nameText = itemView.findViewById(R.id.txt_name);
            this.messageText = itemView.findViewById(R.id.show_message);
            this.timeText = itemView.findViewById(R.id.txt_time);
        }
    }


    /**
     * Example: creator type "admin" or "ADMIN" gives 0 because the match ignores case, "Customer"
     * gives 1, and a missing creator gives 0.
     */
    @Override
    public int getItemViewType(int position) {

        if (comments.get(position).getCreated_by() != null) {

            if (comments.get(position).getCreated_by().getType().equalsIgnoreCase("Admin")) {
                return 0; // for left layout
            } else {
                return 1; // for right layout
            }
        }

        return 0;
    }


}
