/*
 * Supplies pager pages that each show one Image entry in a Fresco drawee view, scaled with
 * FIT_CENTER. The pager calls instantiateItem to inflate a page for a position and attach it to
 * the container, and destroyItem to detach it again. The page view itself serves as the key
 * object, which is why isViewFromObject compares by identity. Image strings containing the
 * absolute prefix tested below are loaded as they are; any other string is appended to
 * DataNames.IMAGE_URL.
 */
package com.tordania.becomeaguard.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tordania.becomeaguard.R;
import com.tordania.becomeaguard.model.Image;
import com.tordania.becomeaguard.utils.DataNames;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ImageviewListAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    List<Image> list;

    public ImageviewListAdapter(Context context, List<Image> list) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view as its key, so a view matches its key
        // only when it is the very same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.layout_image1, container, false);
        SimpleDraweeView sdv=itemView.findViewById(R.id.sdv);
        sdv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // A string that already holds the absolute prefix is a full address; any other string is a
        // server path that needs the base URL in front of it.
        if (list.get(position).image.contains("http://graph.facebook.com/")) {
            sdv.setImageURI(Uri.parse(list.get(position).image));
        } else {
            sdv.setImageURI(Uri.parse(DataNames.IMAGE_URL + list.get(position).image));
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This undoes the addView in instantiateItem. The cast requires the root of layout_image1
        // to be a RelativeLayout, or it throws ClassCastException.
        container.removeView((RelativeLayout) object);
    }

}
