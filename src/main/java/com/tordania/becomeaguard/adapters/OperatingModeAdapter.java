/*
 * Shows operating modes as a multi-select list. Each row shows a mode name, and a tap flips that
 * mode's isSelected flag and redraws all rows. Selected rows get the theme color and a tick on the
 * right; unselected rows get the light black color and no drawable. getSelected reads the same
 * flags back as id strings, so the selection lives only in the Operating_mode objects passed in.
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
import com.tordania.becomeaguard.model.Operating_mode;
import com.tordania.becomeaguard.utils.AppGlobal;

import java.util.ArrayList;
import java.util.List;

public class OperatingModeAdapter extends RecyclerView.Adapter<OperatingModeAdapter.View_holder> {
    private Context mContext;
    private List<Operating_mode> list;

    public OperatingModeAdapter(Context mContext, List<Operating_mode> list) {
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
        holder.tvInvetigator.setText(list.get(position).mode_name);
        // Both branches set both the color and the drawable, because a recycled row may still
        // carry the look of the other state.
        if (list.get(position).isSelected) {
            holder.tvInvetigator.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
            holder.tvInvetigator.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick, 0);
        } else {
            holder.tvInvetigator.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_lightblack));
            holder.tvInvetigator.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
    /**
     * Walks the list in order and turns the id of each selected mode into a string by
     * concatenating it with "". Modes with ids 2 and 5 selected give ["2", "5"]; with none
     * selected the result is empty.
     */
    public List<String> getSelected() {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected)
                strings.add(list.get(i).operating_mode_id + "");
        }
        return strings;
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

  public class View_holder extends RecyclerView.ViewHolder {
      @BindView(R.id.tvInvetigator)
      TextView tvInvetigator;

      public View_holder(View view) {
          super(view);
          ButterKnife.bind(this, view);
          tvInvetigator.setTypeface(AppGlobal.regular);
          view.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  // The flag changes in the model object, and notifyDataSetChanged then rebinds
                  // the rows so the color and tick follow it.
                  list.get(getLayoutPosition()).isSelected = !list.get(getLayoutPosition()).isSelected;
                  notifyDataSetChanged();
              }
          });
      }
  }

}
