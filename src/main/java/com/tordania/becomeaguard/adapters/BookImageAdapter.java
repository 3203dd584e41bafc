/*
 * Draws a fixed row of five square cells for picking up to five images, whose URI strings come
 * from the list passed in. With n images where n is below five, cells 0 to n-1 show those images,
 * cell n shows the plus icon on a solid back_rec background, and later cells get the dashed
 * bac_rec_dash background. With five or more images each cell shows the image at its own position.
 * The cell size comes from the screen width, so all cells stay square whatever the device.
 */
package com.tordania.becomeaguard.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BookImageAdapter extends RecyclerView.Adapter<BookImageAdapter.View_holder> {

    private Context mContext;
    /**
     * Image URIs as strings; the adapter only reads the list, so the caller refreshes the adapter
     * after adding images.
     */
    private List<String> list;

    public BookImageAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.list = data;
    }

    @Override
    public View_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.book_image, parent, false);
        return new View_holder(view);
    }

    @Override
    public void onBindViewHolder(View_holder holder, int position) {
        // Each cell is about a third of the screen wide, truncated to int; on a 1080 px wide
        // screen 1080 / 3.3 gives 327, used for both width and height.
        int width = (int) (GeneralFunctions.getScreenWidth(mContext) / 3.3);
        holder.itemView.getLayoutParams().width = width;
        holder.itemView.getLayoutParams().height =width;
        // The plus icon is hidden first so that only the add cell of this bind shows it, even on a
        // recycled holder.
        holder.ivPlus.setVisibility(View.GONE);
        holder.sdvProfile.setImageURI("");
        // The list size picks the layout; for example with two images, positions 0 and 1 load
        // images, position 2 is the add cell and positions 3 and 4 are dashed placeholders.
        switch (list.size()){
            case 0:
                // With no images the first cell is the add cell and the other four are dashed
                // placeholders.
                if(position==0){
                    holder.sdvProfile.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_rec));
                    holder. ivPlus.setVisibility(View.VISIBLE);
                }else{
                    holder.sdvProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.sdvProfile.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bac_rec_dash));
                }

                break;
            case 1:
                if(position==1){
                    holder.sdvProfile.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_rec));
                    holder. ivPlus.setVisibility(View.VISIBLE);
                }else if(position==0){
                    holder.sdvProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.sdvProfile.setImageURI(Uri.parse(list.get(position)));
                }else{
                    holder.sdvProfile.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bac_rec_dash));
                }
                break;

            case 2:
                if(position==2){
                    holder. ivPlus.setVisibility(View.VISIBLE);
                    holder.sdvProfile.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_rec));
                }else if(position<2){
                    holder.sdvProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.sdvProfile.setImageURI(Uri.parse(list.get(position)));
                }else{
                    holder.sdvProfile.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bac_rec_dash));
                }
                break;
            case 3:
                if(position==3){
                    holder. ivPlus.setVisibility(View.VISIBLE);
                    holder.sdvProfile.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_rec));
                }else if(position<3){
                    holder.sdvProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.sdvProfile.setImageURI(Uri.parse(list.get(position)));
                }else{
                    holder.sdvProfile.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bac_rec_dash));
                }
                break;
            case 4:
                if(position==4){
                    holder. ivPlus.setVisibility(View.VISIBLE);
                    holder.sdvProfile.setBackground(ContextCompat.getDrawable(mContext, R.drawable.back_rec));
                }else if(position<4){
                    holder.sdvProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holder.sdvProfile.setImageURI(Uri.parse(list.get(position)));
                }else{
                    holder.sdvProfile.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bac_rec_dash));
                }
                break;
            // Five or more images: every cell loads the image at its position; entries past the
            // fifth are never shown because the count is fixed at five.
            default:
                holder.sdvProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.sdvProfile.setImageURI(Uri.parse(list.get(position)));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Always five cells, whatever the list size, which is why the switch above must handle
        // positions beyond the list.
        return 5;
    }

    public class View_holder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdvProduct)
        SimpleDraweeView sdvProfile;
        @BindView(R.id.ivPlus)
        ImageView ivPlus;

        public View_holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
