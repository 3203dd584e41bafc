/*
 * Builds a referral form in a RecyclerView: each row shows a "Referral N" heading and four edit
 * fields. The row count is the size of the string list passed in, while the entered text goes into
 * three ReferData entries created in the constructor, one per position. Text watchers added on
 * each bind copy edits back into those entries. getReferList hands out the entries, and isFlag
 * reports whether any of their fields holds text.
 */
package com.tordania.becomeaguard.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.model.ReferData;
import com.tordania.becomeaguard.utils.AppGlobal;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ReferAdapter  extends RecyclerView.Adapter<ReferAdapter.View_holder> {
    private Context mContext;
    /**
     * Only the size of this list is used, as the row count; its strings are never shown.
     */
    private List<String> list;
    /**
     * One entry per row; a row reads from and writes to the entry at its adapter position.
     */
    private  List<ReferData> referDatas=new ArrayList<>();

    public ReferAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
        // Three entries are created here, giving storage for rows 0 to 2; isFlag reads exactly
        // these three indices.
        referDatas.add(new ReferData());
        referDatas.add(new ReferData());
        referDatas.add(new ReferData());
    }

    @Override
    public View_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_step_4, parent, false);
        return new View_holder(view);
    }

    @Override
    public void onBindViewHolder(final View_holder holder, int position) {
        // MessageFormat puts the one-based position right after "Referral" with no space, so
        // position 0 shows "Referral1".
        holder.tvCurrentEmployer.setText(MessageFormat.format("Referral{0}", (position + 1)));
        // The fields show this position's entry, as a holder may have shown another row before.
        holder.etSName.setText(referDatas.get(position).referal_name);
        holder.etAddress.setText(referDatas.get(position).referal_address);
        holder.etContact.setText(referDatas.get(position).referal_contact);
        holder.etRelationship.setText(referDatas.get(position).referal_relationship);
        // Each watcher writes the trimmed text into the entry for the row the holder shows when the
        // text changes, so watchers left from an earlier bind write to the same entry.
        holder.etSName.addTextChangedListener(new TextWatcher() {
                                                  @Override
                                                  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                  }

                                                  @Override
                                                  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                  }

                                                  @Override
                                                  public void afterTextChanged(Editable editable) {
                                                      // Only the trimmed text is stored, so typing " Ann "
                                                      // into the name field stores "Ann".
                                                      referDatas.get(holder.getAdapterPosition()).referal_name = editable.toString().trim();
                                                  }
                                              });
        holder.etAddress.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable editable) {
                                                        referDatas.get(holder.getAdapterPosition()).referal_address = editable.toString().trim();
                                                    }
                                                });
        holder.etContact.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable editable) {
                                                        referDatas.get(holder.getAdapterPosition()).referal_contact = editable.toString().trim();
                                                    }
                                                });
        holder.etRelationship.addTextChangedListener(new TextWatcher() {
                                                         @Override
                                                         public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                         }

                                                         @Override
                                                         public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                         }

                                                         @Override
                                                         public void afterTextChanged(Editable editable) {
                                                             referDatas.get(holder.getAdapterPosition()).referal_relationship = editable.toString().trim();
                                                         }
                                                     });
    }
    @Override
    public int getItemCount() {
        // The row count comes from list, not from referDatas.
        return list.size();
    }

    public class View_holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCurrentEmployer)
        TextView tvCurrentEmployer;
        @BindView(R.id.etSName)
        EditText etSName;
        @BindView(R.id.etAddress)
        EditText etAddress;
        @BindView(R.id.etContact)
        EditText etContact;
        @BindView(R.id.etRelationship)
        EditText etRelationship;

        public View_holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Typefaces do not depend on the row, so they are set once when the holder is created
            // rather than on each bind.
            tvCurrentEmployer.setTypeface(AppGlobal.medium);
            etSName.setTypeface(AppGlobal.regular);
            etAddress.setTypeface(AppGlobal.regular);
            etContact.setTypeface(AppGlobal.regular);
            etRelationship.setTypeface(AppGlobal.regular);
        }
    }
    /**
     * Returns the list held by the adapter, not a copy, so later typing shows up in it and changes
     * made through it reach the rows on their next bind.
     */
    public List<ReferData> getReferList(){
        return  referDatas;
    }
    /**
     * Returns true when referDatas is non-empty and at least one of the twelve fields in entries
     * 0, 1 and 2 has text. Name, relationship and contact count only if they hold something other
     * than whitespace, while address counts whenever its raw length is above zero. If only entry
     * 1's contact is "x", the result is true. If every field is empty, apart from whitespace in
     * names, relationships or contacts, the result is false.
     */
    public boolean isFlag(){
        return  referDatas.size()!=0&&(
                referDatas.get(0).referal_name.trim().length()!=0||
                        referDatas.get(0).referal_relationship.trim().length()!=0||
                        referDatas.get(0).referal_contact.trim().length()!=0||
                        referDatas.get(0).referal_address.length()!=0||
                        referDatas.get(1).referal_name.trim().length()!=0||
                        referDatas.get(1).referal_relationship.trim().length()!=0||
                        referDatas.get(1).referal_contact.trim().length()!=0||
                        referDatas.get(1).referal_address.length()!=0||
                        referDatas.get(2).referal_name.trim().length()!=0||
                        referDatas.get(2).referal_relationship.trim().length()!=0||
                        referDatas.get(2).referal_contact.trim().length()!=0||
                        referDatas.get(2).referal_address.length()!=0);
    }
}
