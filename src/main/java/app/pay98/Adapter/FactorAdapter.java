/*
 * Binds invoice items to rows whose details area is rebuilt on every bind. The old child views are
 * removed, and one plain TextView is added per entry of the detail array at the row's index. The
 * details list is read from the bound item itself, at the row's own position.
 */
package app.pay98.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.pay98.Model.DetailFactorModel;
import app.pay98.Model.FactorModel;
import app.pay98.R;

/**
 * Invoice item rows: the description, the total and the item's detail rows (title: value). Every
 * row holds the invoice's whole details list; row i shows its own entry, details.get(i).
 */
public class FactorAdapter extends RecyclerView.Adapter<FactorAdapter.Holder> {

    private final List<FactorModel> items;

    public FactorAdapter(List<FactorModel> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_factor, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FactorModel item = items.get(position);
        holder.description.setText(item.getDescription());
        holder.total.setText(item.getTotal());
        // Needed because rows are recycled. Without it, a reused row would keep the previous
        // item's detail lines and add the new ones below them.
        holder.details.removeAllViews();
        List<DetailFactorModel.Datum[]> details = item.getCustom_Data();
        // Guards against a missing list and against a list shorter than the number of rows. For
        // example, 3 items with 2 detail entries leaves row 2 with no detail lines instead of
        // throwing.
        if (details != null && position < details.size() && details.get(position) != null) {
            for (DetailFactorModel.Datum row : details.get(position)) {
                TextView line = new TextView(holder.itemView.getContext());
                // Each line is the title, a colon and the value, for example "Amount: 5000". A
                // null part is printed by string concatenation as "null".
                line.setText(row.getTitle() + ": " + row.getValue());
                holder.details.addView(line);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView description, total;
        final LinearLayout details;

        Holder(View view) {
            super(view);
            description = view.findViewById(R.id.tv_factor_description);
            total = view.findViewById(R.id.tv_factor_total);
            details = view.findViewById(R.id.frm_factor_details);
        }
    }
}
