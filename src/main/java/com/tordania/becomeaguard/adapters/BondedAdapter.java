/*
 * Lists Bonded entries as text rows and keeps single selection across them: tapping a row clears
 * every entry's isSelected flag, sets it on the tapped entry and redraws the list, and
 * onBindViewHolder turns that flag into a coloured label with a tick. Selection state lives only
 * in the model objects of the list handed to the constructor, which is stored as is, so the
 * caller's list sees the changes and getSelected reads them back as ids.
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
import com.tordania.becomeaguard.model.Bonded;
import com.tordania.becomeaguard.utils.AppGlobal;

import java.util.ArrayList;
import java.util.List;

public class BondedAdapter extends RecyclerView.Adapter<BondedAdapter.View_holder> {

    private Context mContext;
    /**
     * The caller's own list; clicks write isSelected into its elements.
     */
    private List<Bonded> list;

    public BondedAdapter(Context mContext, List<Bonded> data) {
        this.mContext = mContext;
        this.list = data;
    }

    @Override
    public View_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_text_view, parent, false);
        return new View_holder(view);
    }

    @Override
    public void onBindViewHolder(View_holder holder, final int position) {
        holder.tvInvetigator.setText(list.get(position).name);

        // Both branches set colour and drawable, because a recycled row may still carry the
        // styling of the entry it showed before.
        if (list.get(position).isSelected) {
            holder.tvInvetigator.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
            holder.tvInvetigator.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick, 0);
        } else {
            holder.tvInvetigator.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lightblack));
            holder.tvInvetigator.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Collects bonded_id of each selected entry as a string, in list order; for example, if only
     * the entry with id 7 is selected the result is ["7"], and it is empty when nothing is
     * selected.
     */
    public List<String> getSelected() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected) {
                selected.add(list.get(i).bonded_id + "");
            }
        }
        return selected;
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
                    int position = getLayoutPosition();

                    // Clearing all flags before setting one is what keeps at most one entry
                    // selected after a tap.
                    for(int i=0;i<list.size();i++){
                        list.get(i).isSelected=false;
                    }

                    list.get(position).isSelected = true;
                    // A full refresh is needed because the row that loses its tick can be anywhere
                    // in the list, not just the tapped one.
                    notifyDataSetChanged();
                }
            });
        }
    }

}
