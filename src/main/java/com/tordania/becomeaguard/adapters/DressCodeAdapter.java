/*
 * Lists Dress_code entries as text rows where any number can be selected: tapping a row flips that
 * entry's isSelected flag and redraws the list, and onBindViewHolder shows selected entries in the
 * theme colour with a tick. The flags live in the caller's list objects, which the adapter stores
 * without copying, and getSelected reads them back as ids for the caller.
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
import com.tordania.becomeaguard.model.Dress_code;
import com.tordania.becomeaguard.utils.AppGlobal;

import java.util.ArrayList;
import java.util.List;

public class DressCodeAdapter extends RecyclerView.Adapter<DressCodeAdapter.View_holder> {

    private Context mContext;
    /**
     * The caller's own list; clicks change isSelected on its elements.
     */
    private List<Dress_code> list;

    public DressCodeAdapter(Context mContext, List<Dress_code> data) {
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
        holder.tvInvetigator.setText(list.get(position).dress_code_name);

        // Colour and tick are set in both branches so a recycled row never keeps the look of its
        // previous entry.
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
     * Returns dress_code_id of every selected entry as a string, in list order; with entries 2 and
     * 5 selected the result is ["2", "5"], and an empty list when none are.
     */
    public List<String> getSelected() {
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected) {
                selected.add(list.get(i).dress_code_id + "");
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
                    // Toggles only the tapped entry, so other selections stay as they were; a
                    // second tap on the same row deselects it.
                    list.get(getLayoutPosition()).isSelected = !list.get(getLayoutPosition()).isSelected;
                    notifyDataSetChanged();

                }
            });
        }
    }

}
