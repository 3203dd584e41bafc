/*
 * Shows a grid of square thumbnails for a list of Image entries, loading each from the image
 * server at 100 by 100. Each cell is sized from the screen width so rows fit about three cells.
 * Tapping a cell opens ImageViewActivity with the tapped position and the whole list as
 * parcelables, so the viewer can page through the same images.
 */
package com.tordania.becomeaguard.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.activities.ImageViewActivity;
import com.tordania.becomeaguard.model.Image;
import com.tordania.becomeaguard.utils.DataNames;
import com.tordania.becomeaguard.utils.GeneralFunctions;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.View_holder> {

    private Context mContext;
    private List<Image> list;

    public ImageAdapter(Context mContext, List<Image> data) {
        this.mContext = mContext;
        this.list = data;
    }

    @Override
    public View_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_square, parent, false);
        return new View_holder(view);
    }

    @Override
    public void onBindViewHolder(final View_holder holder, final int position) {
        // Width and height both use a third of the screen width divided by 3.3 and truncated; on a
        // 720 px screen that is 218 px per cell.
        int width = (int) (GeneralFunctions.getScreenWidth(mContext) / 3.3);
        holder.itemView.getLayoutParams().width = width;
        holder.itemView.getLayoutParams().height =width;
        // The image field is a path on the server, so "a.jpg" becomes IMAGE_URL + "a.jpg/100/100".
        holder.sdvProfile.setImageURI(Uri.parse(DataNames.IMAGE_URL + list.get(position).image + "/100/100"));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class View_holder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdvProduct)
        SimpleDraweeView sdvProfile;

        public View_holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The cast requires the list to be an ArrayList whose Image elements are
                    // Parcelable; any other List type throws ClassCastException on tap.
                    Intent intent = new Intent(mContext, ImageViewActivity.class).putExtra("position", getAdapterPosition()).putParcelableArrayListExtra("image_list", (ArrayList<? extends Parcelable>) list);
                    // mContext must be an Activity, since the next line casts it to apply the
                    // bounce_in enter animation after starting the viewer.
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.bounce_in, 0);
                }
            });
        }
    }

}
