/*
 * Shows square image thumbnails from a list of Image entries. Each thumbnail loads
 * DataNames.IMAGE_URL followed by the image path, with the plus icon of the layout hidden. The
 * item size comes from the screen width on every bind. Tapping an item opens ImageViewActivity
 * with the whole list and the tapped position, using a bounce-in animation.
 */
package com.tordania.becomeaguard.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class ProfilemageAdapter extends RecyclerView.Adapter<ProfilemageAdapter.View_holder> {
    private Context mContext;
    private List<Image> list;

    public ProfilemageAdapter(Context mContext, List<Image> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public View_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.book_image, parent, false);
        return new View_holder(view);
    }

    @Override
    public void onBindViewHolder(View_holder holder, int position) {

        double screenWidth = GeneralFunctions.getScreenWidth(mContext);

        // Width and height are both the screen width divided by 3.3, truncated. On a 1080 pixel
        // wide screen this gives 327 pixels, so three items take 981 of the 1080 pixels.
        int picSize = (int) (screenWidth  / 3.3);
        holder.itemView.getLayoutParams().width = picSize;
        holder.itemView.getLayoutParams().height = picSize;
        // The shared book_image layout has a plus icon that these rows never show.
        holder.ivPlus.setVisibility(View.GONE);
        // The base URL string is concatenated with the string form of the parsed Uri, and the
        // result is passed to the drawee as a string.
        holder.sdvProfile.setImageURI(DataNames.IMAGE_URL + Uri.parse(list.get(position).image));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class View_holder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdvProduct)
        SimpleDraweeView sdvProfile;
        @BindView(R.id.ivPlus)
        ImageView ivPlus;

        public View_holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast needs the constructor's list to be an ArrayList, or it throws
                    // ClassCastException on tap. overridePendingTransition likewise needs mContext
                    // to be an Activity. The position is read at tap time.
                    Intent intent = new Intent(mContext, ImageViewActivity.class).
                            putParcelableArrayListExtra("image_list", (ArrayList<Image>) list).
                            putExtra("position", getAdapterPosition());
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.bounce_in, 0);
                }
            });
        }
    }
}
