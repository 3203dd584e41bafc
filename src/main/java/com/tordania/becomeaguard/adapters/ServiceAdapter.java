/*
 * Displays services as tappable text rows and tracks which are chosen through each Service's
 * isSelected flag. A tap flips the flag on the shared list item and redraws every row.
 * onBindViewHolder turns the flag into theme-colored text with a right-hand tick, or dark text
 * with no icon. getSelected gathers the ids of flagged services for the caller, so selection lives
 * only in the Service objects.
 */
package com.tordania.becomeaguard.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.model.Service;
import com.tordania.becomeaguard.utils.AppGlobal;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.View_holder> {

    private Context mContext;
    /**
     * This is the caller's list, held by reference, so toggling writes isSelected into the
     * caller's Service objects.
     */
    private List<Service> list;

    public ServiceAdapter(Context mContext, List<Service> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public View_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_text_view, parent, false);
        return new View_holder(view);
    }

    @Override
    public void onBindViewHolder(View_holder holder, int position) {

        holder.tvInvetigator.setText(list.get(position).service_name);
        if (list.get(position).isSelected) {
            holder.tvInvetigator.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
            // The arguments are left, top, right and bottom resource ids, with 0 meaning none, so
            // the tick appears to the right of the text.
            holder.tvInvetigator.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick, 0);
        } else {
            holder.tvInvetigator.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lightblack));
            // Clearing the drawable is needed because recycled rows may still carry the tick from
            // a selected item.
            holder.tvInvetigator.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }

    /**
     * Returns the ids in list order, each turned into a string by concatenation. With three
     * services where only the second and third are selected, the result holds those two ids in
     * that order; with none selected it is empty.
     */
    public List<String> getSelected(){
        List<String> services = new ArrayList<>();
        for(int i = 0 ; i<list.size();i++){
            if(list.get(i).isSelected)
                services.add(""+list.get(i).service_id);
        }
        return services;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class View_holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvInvetigator)
        TextView tvInvetigator;

        public View_holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tvInvetigator.setTypeface(AppGlobal.regular);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both reads of getLayoutPosition index the same item. notifyDataSetChanged
                    // rebinds all rows, not just the tapped one.
                    list.get(getLayoutPosition()).isSelected = !list.get(getLayoutPosition()).isSelected;
                    notifyDataSetChanged();
                }
            });
        }
    }
}
