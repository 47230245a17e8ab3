/*
 * Fills each history row from a stored result: an icon chosen by the parsed type, the first line
 * of text, the scan source and the creation time. The adapter keeps the list it was given, and
 * both getItemCount and onBindViewHolder read that same list. Clicks and long clicks go to the
 * optional public listeners, with the row's position at the time of the tap.
 */
package adapter;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.scanner.R;
import com.prisalin.scanner.entity.BaseResult;

import java.util.List;

/**
 * The history list, over the store's own list: type icon, first line, source and time per row.
 */
public final class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(ResultAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(ResultAdapter adapter, View view, int position);
    }

    public final List<BaseResult> results;
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;

    public ResultAdapter(List<BaseResult> results) {
        this.results = results;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent so its layout params resolve, but it is not
        // attached, because RecyclerView attaches rows itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BaseResult result = results.get(position);
        holder.icon.setImageResource(typeIcon(result));
        holder.text.setText(result.getFirstLine());
        holder.source.setText(result.getScanTypeText());
        // The pattern gives a 24-hour time to the minute, with no seconds.
        holder.time.setText(DateFormat.format("yyyy-MM-dd HH:mm", result.getCreateTime()));
        // The listener field is read when the tap happens, so a listener set after binding still
        // works, and a null listener ignores the tap.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // getAdapterPosition reports where the row is now, not where it was bound, because
                // rows can move after binding. It returns RecyclerView.NO_POSITION (-1) for a row
                // that has been removed.
                onItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
        // With no long-click listener this returns false, so the long press is not consumed.
        holder.itemView.setOnLongClickListener(v -> onItemLongClickListener != null
                && onItemLongClickListener.onItemLongClick(this, v, holder.getAdapterPosition()));
    }

    /**
     * The same type icons as the result popup and the detail screen.
     */
    public static int typeIcon(BaseResult result) {
        // Any type not listed below, including plain text, gets the text icon.
        switch (result.getType()) {
            case ADDRESSBOOK:
                return R.drawable.ic_result_contact;
            case EMAIL_ADDRESS:
                return R.drawable.ic_result_mail;
            case PRODUCT:
                return R.drawable.ic_result_barcode;
            case URI:
                return R.drawable.ic_result_url;
            case GEO:
                return R.drawable.ic_result_location;
            case TEL:
                return R.drawable.ic_result_phone;
            case SMS:
                return R.drawable.ic_result_sms;
            case WIFI:
                return R.drawable.ic_result_wifi;
            default:
                return R.drawable.ic_result_text;
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not search the view tree
     * again.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;
        final TextView source;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            text = itemView.findViewById(R.id.item_text);
            source = itemView.findViewById(R.id.item_source);
            time = itemView.findViewById(R.id.item_time);
        }
    }
}
